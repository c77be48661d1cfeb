/*
 * Parses one order detail response: the "o" object of the root returned by the base parser becomes
 * mOrder.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.Order;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 订单详情
 * 
 */
public class GoodsOrderDetailRes extends AbsResponse {

    public Order mOrder;

    @Override
    public boolean parseCorrectMsg(String jObject) {
        try {
            JSONObject root = JsonUtil.parseBaseResponse(this, jObject);
            // Order receives null when "o" is missing or not an object.
            mOrder = new Order(root.optJSONObject("o"));
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        return true;
    }

}
