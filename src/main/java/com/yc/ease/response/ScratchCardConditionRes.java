/*
 * Reads a count from a reply by storing key "c" of the data object from JsonUtil.parseBaseResponse
 * in mCount.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ScratchCardConditionRes extends AbsResponse {
	
	public int mCount;

	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {
			JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);
			// optInt gives 0 when "c" is missing or cannot be read as a number, so 0 also covers
			// an absent count.
			mCount = datas.optInt("c");
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
