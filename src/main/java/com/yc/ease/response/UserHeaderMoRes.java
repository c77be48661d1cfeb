/*
 * Handles a reply that carries only the shared "r" and "m" values, which
 * JsonUtil.parseBaseResponse stores; a JSONException is logged and true is still returned.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;

public class UserHeaderMoRes extends AbsResponse
{
    @Override
    public boolean parseCorrectMsg(String jObject)
    {
        try
        {
            JsonUtil.parseBaseResponse(UserHeaderMoRes.this, jObject);
        }
        catch (JSONException e)
        {
            Logger.w(getClass(), e);
        }
        return true;
    }
}
