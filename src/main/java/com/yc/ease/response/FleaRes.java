/*
 * Parses an item detail response by building mFlea from the "fi" object of the root that the base
 * parser returns.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.Flea;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 物品详情
 * 
 */
public class FleaRes extends AbsResponse {

    public Flea mFlea;

    @Override
    public boolean parseCorrectMsg(String jObject) {
        try {
            JSONObject root = JsonUtil.parseBaseResponse(this, jObject);
            // optJSONObject passes null to Flea when "fi" is absent or not an object.
            mFlea = new Flea(root.optJSONObject("fi"));
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        return true;
    }

}
