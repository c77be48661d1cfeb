/*
 * Response for setting the default address: passes this object and the reply text to
 * JsonUtil.parseBaseResponse.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;

/**
 * 
 * 设置默认地址
 * 
 */
public class DefaultUserInfoRes extends AbsResponse {

    @Override
    public boolean parseCorrectMsg(String jObject) {
        try {
            JsonUtil.parseBaseResponse(this, jObject);
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        // True is returned even when parsing threw and the exception was only logged.
        return true;
    }

}
