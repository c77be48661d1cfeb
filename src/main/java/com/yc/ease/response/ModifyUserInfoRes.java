/*
 * Handles a reply that carries no payload of its own. Only JsonUtil.parseBaseResponse runs on it,
 * and any JSONException is logged.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;

public class ModifyUserInfoRes extends AbsResponse {

	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {
			JsonUtil.parseBaseResponse(this, jObject);
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
