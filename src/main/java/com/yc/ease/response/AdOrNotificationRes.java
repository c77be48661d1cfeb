/*
 * Turns the "c" array of the response into mAdvertises, one Advertise per element, after the base
 * parser has produced the root object.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.Advertise;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告和健康关爱返回数据
 * 
 */
public class AdOrNotificationRes extends AbsResponse {

	public List<Advertise> mAdvertises;

	@Override
	public boolean parseCorrectMsg(String jsonObject) {
		try {
			JSONObject jObject = JsonUtil.parseBaseResponse(this, jsonObject);
			Advertise advertise;
			// The list is created only after the base parser succeeds, so a JSONException there
			// leaves mAdvertises unchanged; a missing "c" array yields an empty list.
			mAdvertises = new ArrayList<Advertise>();
			JSONArray jsonArray = jObject.optJSONArray("c");
			if (jsonArray == null) {
				return true;
			}
			for (int i = 0; i < jsonArray.length(); i++) {

				advertise = new Advertise(jsonArray.optJSONObject(i));
				mAdvertises.add(advertise);
			}
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
