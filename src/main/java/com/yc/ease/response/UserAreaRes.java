/*
 * Parses a server reply into three strings, "l", "desc" and "i", after JsonUtil.parseBaseResponse
 * has stored the shared "r" and "m" values.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAreaRes extends AbsResponse
{
    public String mCity;
    
    public String mWeather;
    
    public String mIcon;
    
    @Override
    public boolean parseCorrectMsg(String jsonObject)
    {
        try
        {
            JSONObject json = JsonUtil.parseBaseResponse(UserAreaRes.this, jsonObject);
            // Missing keys become empty strings; on malformed JSON the exception fires before
            // these lines, so all three fields keep their earlier values.
            mCity = json.optString("l");
            mWeather = json.optString("desc");
            mIcon = json.optString("i");
        }
        catch (JSONException e)
        {
            Logger.w(getClass(), e);
        }
        return true;
    }
}
