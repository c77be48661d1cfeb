/*
 * Reads a login reply by passing the text through JsonUtil.parseBaseResponse and storing key "t"
 * of the returned data object in mTocken.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRes extends AbsResponse {
	
	public String mTocken;

	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {
			JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);
			this.mTocken = datas.optString("t");
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		// True is returned whether or not parsing threw. A failure shows only as a null mTocken on
		// a fresh object.
		return true;
	}

}
