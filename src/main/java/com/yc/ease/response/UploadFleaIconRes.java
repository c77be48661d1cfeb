/*
 * Reads the "i" string of a server reply into mUrl after JsonUtil.parseBaseResponse has stored the
 * shared "r" and "m" values.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFleaIconRes extends AbsResponse
{
    public String mUrl;
    
    @Override
    public boolean parseCorrectMsg(String jObject)
    {
        try
        {
            JSONObject json = JsonUtil.parseBaseResponse(UploadFleaIconRes.this, jObject);
            // Empty string when "i" is absent or the reply text was null or empty.
            mUrl = json.optString("i");
        }
        catch (JSONException e)
        {
            Logger.w(getClass(), e);
        }
        return true;
    }
}
