/*
 * Parses reply text into a JSONObject, copies its "r" and "m" values onto the given AbsResponse,
 * and returns the object so callers can read further keys.
 */
package com.yc.ease.util;

import com.evnodor.base.AbsResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil
{
    /**
     * 解析基本的返回{r,m}
     * @param response
     * @param jObject
     * @return
     * @throws JSONException
     */
    public  final static JSONObject parseBaseResponse(
            AbsResponse response, String jObject) throws JSONException
    {
        JSONObject json = null;
        // Null or empty text yields an empty JSONObject and leaves mR and mM untouched; text that
        // is not a JSON object makes the constructor throw JSONException to the caller.
        if (jObject != null && !"".equals(jObject))
        {
            json = new JSONObject(jObject);
            // A missing "r" gives 0 and a missing "m" gives an empty string.
            response.mR = json.optInt("r");
            response.mM = json.optString("m");
        }
        else
        {
            //防止空指针
            json = new JSONObject();
        }
       
        return json;
    }
}
