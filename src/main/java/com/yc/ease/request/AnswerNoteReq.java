/*
 * Request to "/yc/info/note_re" that carries an id, an int type and, when one is set, the answer
 * under "c".
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;
import com.yc.ease.bussness.beans.InfoAnswer;

import org.json.JSONException;

/**
 * 测试用例：
{ 
    "id":1,
    "c":"只能回答一句话!",
    "type":1
}

 *
 */  
public class AnswerNoteReq extends AbsRequst {
    public String mId;
    public int mType;
    public InfoAnswer answer;

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("id", mId);
        mRequestJson.put("type", mType);
        // A null answer omits "c". Otherwise the string form of InfoAnswer is sent, so its
        // toString defines the wire format of the reply content.
        if(answer != null){
            mRequestJson.put("c", answer.toString());
        }
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/info/note_re";
    }
}
