/*
 * Parses the goods detail response, wrapping the "c" object of the root returned by the base
 * parser into mCommodity.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.GoodsInfos;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 商品详情
 * 
 */
public class GoodsDetailRes extends AbsResponse {

    public GoodsInfos mCommodity;

    @Override
    public boolean parseCorrectMsg(String jObject) {
        try {
            JSONObject root = JsonUtil.parseBaseResponse(this, jObject);
            // A missing or non-object "c" reaches GoodsInfos as null; a base parser failure skips
            // this line and leaves mCommodity unchanged.
            mCommodity  = new GoodsInfos(root.optJSONObject("c"));
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        return true;
    }

}
