/*
 * Fills mOrders from the "os" array of the response, one Order per element, after the base parser
 * has returned the root object.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.Order;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 订单列表
 * 
 */
public class GoodsOrderListRes extends AbsResponse {

    public List<Order> mOrders;

    @Override
    public boolean parseCorrectMsg(String jObject) {
        try {
            JSONObject root = JsonUtil.parseBaseResponse(this, jObject);
            // Created before the null check so a missing "os" gives an empty list; an empty array
            // simply skips the loop.
            mOrders = new ArrayList<Order>();
            JSONArray jsonArray = root.optJSONArray("os");
            if(jsonArray == null){
                return true;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object entry reaches Order as null.
                mOrders.add(new Order(jsonArray.optJSONObject(i)));
            }
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        return true;
    }

}
