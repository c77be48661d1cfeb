/*
 * Turns a server reply into an icon string. JsonUtil.parseBaseResponse reads the reply and returns
 * a data object, from which key "i" is copied.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingIconRes extends AbsResponse {
	
	public String mIcon;

	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {
			JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);
			// optString yields an empty string, not null, when "i" is absent.
			mIcon = datas.optString("i");
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
