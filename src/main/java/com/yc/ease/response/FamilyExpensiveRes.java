/*
 * Builds mFamilyExpensives from the "pi" array of the response, one FamilyExpensive per element,
 * after the base parser returns the root object.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.FamilyExpensive;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *       家庭组成员待缴费列表
 * 
 */
public class FamilyExpensiveRes extends AbsResponse {

    public List<FamilyExpensive> mFamilyExpensives;

    @Override
    public boolean parseCorrectMsg(String jObject) {
        try {
            JSONObject root = JsonUtil.parseBaseResponse(this, jObject);
            JSONArray jsonArray = root.optJSONArray("pi");
            mFamilyExpensives = new ArrayList<FamilyExpensive>();
            // A missing or empty "pi" array returns at once, with the empty list already assigned.
            if (jsonArray == null || jsonArray.length() <= 0) {
                return true;
            }
            FamilyExpensive familyExpensive = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws JSONException on a non-object entry; the catch logs it and
                // keeps the entries added so far, so the list may be partial.
                familyExpensive = new FamilyExpensive(jsonArray.getJSONObject(i));
                mFamilyExpensives.add(familyExpensive);

            }
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        return true;
    }

}
