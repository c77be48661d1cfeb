/*
 * Parses the balance response: the base parser yields the root object, and its "rest" value is
 * copied into mRest as text.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业账户实时余额查询
 * 
 */
public class AccountRestRes extends AbsResponse {
	
	public String mRest;

	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {
			JSONObject root = JsonUtil.parseBaseResponse(this, jObject);
			// An absent "rest" gives an empty string, not null.
			mRest = root.optString("rest");
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
