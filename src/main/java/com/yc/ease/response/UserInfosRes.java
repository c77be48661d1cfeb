/*
 * Builds mUserInfos from the "uds" array of a server reply, one UserInfo per element, after
 * JsonUtil.parseBaseResponse has stored the shared "r" and "m" values.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.UserInfo;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UserInfosRes extends AbsResponse
{
    public List<UserInfo> mUserInfos;
    
    @Override
    public boolean parseCorrectMsg(String jObject)
    {
        try
        {
            // getJSONArray throws when "uds" is missing or is not an array, including for a null
            // or empty reply; mUserInfos is then not assigned, and true is returned anyway.
            JSONArray array = JsonUtil.parseBaseResponse(UserInfosRes.this, jObject).getJSONArray("uds");
            mUserInfos = new ArrayList<UserInfo>();
            if (array != null)
            {
                for (int i = 0; i < array.length(); i++)
                {
                    mUserInfos.add(new UserInfo(array.optJSONObject(i)));
                }
                return true;
            }
        }
        catch (JSONException e)
        {
            Logger.w(getClass(), e);
        }
        return true;
    }
    
}
