/*
 * Turns a server reply into a list of Trusteeshiper objects: JsonUtil.parseBaseResponse first
 * stores the shared "r" and "m" values on this response, then each element of the "as" array is
 * wrapped in a Trusteeshiper.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.Trusteeshiper;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TrusteeshiperRes extends AbsResponse
{
    public List<Trusteeshiper> mTrusteeshipers;
    
    @Override
    public boolean parseCorrectMsg(String jsonObject)
    {
        try
        {
            // optJSONArray gives null when "as" is missing or is not an array, which leaves
            // mTrusteeshipers as an empty list rather than null.
            JSONArray array = JsonUtil.parseBaseResponse(TrusteeshiperRes.this, jsonObject).optJSONArray("as");
            mTrusteeshipers = new ArrayList<Trusteeshiper>();
            if (array != null)
            {
                for (int i = 0; i < array.length(); i++)
                {
                    // getJSONObject throws when an element is not an object; the catch keeps the
                    // entries already added, and true is returned on every path.
                    Trusteeshiper trusteeshiper = new Trusteeshiper(array.getJSONObject(i));
                    mTrusteeshipers.add(trusteeshiper);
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
