/*
 * Paged order-list query for "/yc/orders" that sends the search text as "s", the offset as "start"
 * and the page size as "count".
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 获取订单列表
 * 测试用例：
{
    "s":"",
    "start":0,
    "count":10
}
 *
 */  
public class GoodsOrderListReq extends AbsRequst {
    public String mCondition;
    public int mStartIndex;
    public int mCount;

    @Override
    protected String packetMsgBody() throws JSONException {
        // An empty condition, as in the sample, is still sent as "s":"". Only a null condition
        // drops the key.
        mRequestJson.put("s", mCondition);
        mRequestJson.put("start", mStartIndex);
        mRequestJson.put("count", mCount);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/orders";
    }
}
