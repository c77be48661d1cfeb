package com.yc.ease.request;

import com.evnodor.base.AbsRequst;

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

    /**
     * Only the "id" key is added to the request JSON here.
     */
    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("id", mId);
        return null;
    }

    @Override  
    public String getUri() {
        return "/yc/conllect_del";
    }
}
