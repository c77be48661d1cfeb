/*
 * Parses the goods home page response by handing the "cs" object of the root, taken from the base
 * parser, to GoodsMain.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.GoodsMain;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商品主页
 * 
 */
public class GoodsMainRes extends AbsResponse {

    public GoodsMain mGoodsMain;

    @Override
    public boolean parseCorrectMsg(String jObject) {
        try {
            JSONObject root = JsonUtil.parseBaseResponse(this, jObject);
            // optJSONObject yields null if "cs" is absent or not an object.
            mGoodsMain = new GoodsMain(root.optJSONObject("cs"));
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        return true;
    }

}
