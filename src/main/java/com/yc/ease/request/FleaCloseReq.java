/*
 * Request to "/yc/flea_co" whose body is the single key "id" taken from mId. A null mId leaves
 * that key out.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 测试用例：
{
    "id":"3"
}
 *
 */  
public class FleaCloseReq extends AbsRequst {
    public String mId;

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("id", mId);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/flea_co";
    }
}
