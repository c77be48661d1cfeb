/*
 * Paged cart query for "/yc/order_cars" that sends the search text as "s", the offset as "si" and
 * the page size as "count".
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 获取购物车数据
 * 测试用例：
{
    "s":"豪华之家拉米伦酒店8#",
    "si":0,
    "count":10
}
 *
 */  
public class GoodsCarsReq extends AbsRequst {
    public String mCondition;
    public int mStartIndex;
    public int mCount;

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("s", mCondition);
        // This request names its offset key "si", while the other list requests here use "start".
        // Keep the key as it is.
        mRequestJson.put("si", mStartIndex);
        mRequestJson.put("count", mCount);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/order_cars";
    }
}
