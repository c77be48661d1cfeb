/*
 * Reads a redirect reply. After JsonUtil.parseBaseResponse returns the data object, keys "lr" and
 * "cid" are copied into mLoginUrl and mPropertyId.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRedirectRes extends AbsResponse {
	
	public String mLoginUrl;
	public String mPropertyId;
	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {
			JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);
			// A missing key gives an empty string. If a JSONException is thrown, neither field is
			// assigned, so both stay null on a fresh instance.
			mLoginUrl = datas.optString("lr");
			mPropertyId = datas.optString("cid");
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
