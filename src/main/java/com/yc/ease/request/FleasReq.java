/*
 * Search request to "/yc/fleas" that sends the condition string as "s". A null mCondition leaves
 * the body without "s", while an empty string is still sent.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 测试用例：
{
    "s":"双拥"
}
 *
 */  
public class FleasReq extends AbsRequst {

    public String mCondition;

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("s", mCondition);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/fleas";
    }
}
