/*
 * Parses the order confirmation response by wrapping the "oes" object of the root, returned by the
 * base parser, into mOrderEnsureInfos.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.OrderEnsureInfos;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 订单确认
 * 
 */
public class GoodsOrderEnsureRes extends AbsResponse {

    public OrderEnsureInfos mOrderEnsureInfos;

    @Override
    public boolean parseCorrectMsg(String jObject) {
        try {
            JSONObject root = JsonUtil.parseBaseResponse(this, jObject);
            // If the base parser throws, this line is skipped and mOrderEnsureInfos keeps its
            // previous value.
            mOrderEnsureInfos = new OrderEnsureInfos(root.optJSONObject("oes"));
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        return true;
    }

}
