/*
 * Reads the user info response: the base parser returns the root, and its "infos" object is
 * wrapped into mUserInfo.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.UserInfo;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 获取用户信息
 * 
 */
public class GetUserInfosRes extends AbsResponse {

    public UserInfo mUserInfo;

    @Override
    public boolean parseCorrectMsg(String jObject) {
        try {
            JSONObject root = JsonUtil.parseBaseResponse(this, jObject);
            // Null when "infos" is absent or not an object; UserInfo receives it unchanged.
            JSONObject jsonObject = root.optJSONObject("infos");
            mUserInfo = new UserInfo(jsonObject);
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        return true;
    }

}
