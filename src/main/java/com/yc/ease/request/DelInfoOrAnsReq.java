/*
 * Request to "/yc/info/note_del" identified by "id" plus an int "type". The type is always sent,
 * as 0 when it is unset.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 测试用例：
{ 
    "id":1,
    "type":0
}
 *
 */  
public class DelInfoOrAnsReq extends AbsRequst {
    public String mId;
    public int mType;

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("id", mId);
        mRequestJson.put("type", mType);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/info/note_del";
    }
}
