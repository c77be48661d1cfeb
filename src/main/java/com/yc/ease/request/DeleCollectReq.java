/*
 * Sends mId as the only body key, "id", to "/yc/conllect_del". The path string must match the
 * server route character for character.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 测试用例：
{ 
    "id":1
}
 *
 */  
public class DeleCollectReq extends AbsRequst {
    public String mId;

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("id", mId);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/conllect_del";
    }
}
