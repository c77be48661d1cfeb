/*
 * Request to "/yc/modify_address" that sends mPropertyId as "cid" and mId as "uid".
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 测试用例：
{
    "cid":"12",
    "uid":"65dsadcdg6465sadw8"
}
 *
 */  
public class DefaultUserInfoReq extends AbsRequst {
    /**默认用户cid*/
    public String mPropertyId;
    /**默认用户地址id*/
    public String mId;

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("cid", mPropertyId);
        // Mind the key mapping: the field named mId goes out under "uid", not under "id".
        mRequestJson.put("uid", mId);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/modify_address";
    }
}
