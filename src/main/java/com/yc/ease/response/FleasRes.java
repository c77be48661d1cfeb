/*
 * Fills mFleas from the "fis" array of the response, one Flea per element, after the base parser
 * yields the root object.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.Flea;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 获取物品列表
 * 
 */
public class FleasRes extends AbsResponse {

    public List<Flea> mFleas;

    @Override
    public boolean parseCorrectMsg(String jObject) {
        try {
            JSONObject root = JsonUtil.parseBaseResponse(this, jObject);
            JSONArray jsonArray = root.optJSONArray("fis");
            // Assigned before the checks so that a missing or empty "fis" array leaves an empty
            // list, not null.
            mFleas = new ArrayList<Flea>();
            if (jsonArray == null || jsonArray.length() <= 0) {
                return true;
            }
            Flea flea;
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for a non-object entry, which is still handed to Flea
                // and added.
                flea = new Flea(jsonArray.optJSONObject(i));
                mFleas.add(flea);
            }
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        return true;
    }

}
