/*
 * Builds mCarGoodsInfos from the "ci" array of the response, one GoodsCarsInfo per element, once
 * the base parser has returned the root object.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.GoodsCarsInfo;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 购物车
 * 
 */
public class GoodsCarsRes extends AbsResponse {

    public List<GoodsCarsInfo> mCarGoodsInfos;

    @Override
    public boolean parseCorrectMsg(String jObject) {
        try {
            JSONObject root = JsonUtil.parseBaseResponse(this, jObject);
            // Created before reading "ci", so a missing or empty array returns true with an empty
            // list; a JSONException from the base parser leaves the field as it was.
            mCarGoodsInfos = new ArrayList<GoodsCarsInfo>();
            JSONArray jsonArray = root.optJSONArray("ci");
            if (jsonArray == null || jsonArray.length() <= 0) {
                return true;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                mCarGoodsInfos.add(new GoodsCarsInfo(jsonArray.optJSONObject(i)));
            }
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        return true;
    }

}
