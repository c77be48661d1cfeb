/*
 * Reads the "b" string of a server reply into mHeader after JsonUtil.parseBaseResponse has stored
 * the shared "r" and "m" values.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHeaderRes extends AbsResponse
{
    public String mHeader;
    
    @Override
    public boolean parseCorrectMsg(String jObject)
    {
        try
        {
            JSONObject json = JsonUtil.parseBaseResponse(UserHeaderRes.this, jObject);
            // Empty string when "b" is absent or the reply text was null or empty.
            mHeader = json.optString("b");
        }
        catch (JSONException e)
        {
            Logger.w(getClass(), e);
        }
        return true;
    }
}
