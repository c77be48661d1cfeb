/*
 * Reads the "c" string of a server reply into mWelcome after JsonUtil.parseBaseResponse has stored
 * the shared "r" and "m" values.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeRes extends AbsResponse
{
    public String mWelcome;
    
    @Override
    public boolean parseCorrectMsg(String jsonObject)
    {
        try
        {
            JSONObject json = JsonUtil.parseBaseResponse(WelcomeRes.this, jsonObject);
            // Empty string when "c" is absent or the reply text was null or empty.
            mWelcome = json.optString("c");
        }
        catch (JSONException e)
        {
            Logger.w(getClass(), e);
        }
        return true;
    }
    
}
