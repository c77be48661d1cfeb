/*
 * Reads an order confirmation reply directly with new JSONObject instead of
 * JsonUtil.parseBaseResponse, and passes its top-level "oes" object to OrderEnsureInfos.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.OrderEnsureInfos;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceOrderEnsureRes extends AbsResponse {
	
	public OrderEnsureInfos mOrderEnsureInfos;

	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {
			// Invalid JSON text makes this constructor throw, and the catch leaves
			// mOrderEnsureInfos null on a fresh object.
			JSONObject datas = new JSONObject(jObject);
			mOrderEnsureInfos = new OrderEnsureInfos(datas.optJSONObject("oes"));
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
