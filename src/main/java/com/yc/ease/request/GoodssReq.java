/*
 * Paged list query for "/yc/commoditys" that sends the search text "s", the offset "start", the
 * page size "count" and a string "type". The seller name "sn" is added only when it is non-empty.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 楼盘列表
 * 测试用例：
{
    "s":"",
    "start":0,
    "count":3,
    "type":0,
    "sn":"sds"
}
 *
 */  
public class GoodssReq extends AbsRequst {
    public String mCondition;
    public int mStartIndex;
    public int mCount;
    public String mType;
    public String mSellerName;//卖家名，为空时不发送

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("s", mCondition);
        // Both null and "" skip "sn", so the server sees no key rather than an empty name. Note
        // that mType is a String here, unlike the int types in the other requests.
        if(null != mSellerName && !"".equals(mSellerName)){
        	mRequestJson.put("sn", mSellerName);
        }
        mRequestJson.put("start", mStartIndex);
        mRequestJson.put("count", mCount);
        mRequestJson.put("type", mType);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/commoditys";
    }
}
