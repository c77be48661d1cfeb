/*
 * Paged request to "/yc/ad". packetMsgBody writes the type, the start offset and the count into
 * mRequestJson and returns it through StringUtil.parseStr.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 测试用例：
{
    "type":0,
    "start":0,
    "count":10
}
 *
 */  
public class AdOrNotificationReq extends AbsRequst {
    public int mType;
    /**
     * Sent as "start", while mCount is sent as "count". All three fields are ints, so each key is
     * always present and is 0 when unset.
     */
    public int mStarIndex;
    public int mCount;

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("type", mType);
        mRequestJson.put("start", mStarIndex);
        mRequestJson.put("count", mCount);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/ad";
    }
}
