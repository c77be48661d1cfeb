/*
 * Builds the list of preferential entries. The data from JsonUtil.parseBaseResponse supplies the
 * "ps" array, and each element is wrapped in a PreferentialInfos in array order.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.PreferentialInfos;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferentialRes extends AbsResponse {

	public List<PreferentialInfos> mPeferentialInfos;
	
	@Override
	public boolean parseCorrectMsg(String jObject) {
		
		try {
		    JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);
		
		    // The list is assigned before the array lookup, so a reply lacking "ps" still gives an
		    // empty list.
		    mPeferentialInfos = new ArrayList<PreferentialInfos>();
			
			JSONArray jPreferentials = datas.optJSONArray("ps");
			if (null != jPreferentials) {
				for (int index = 0; index < jPreferentials.length(); index++) {
					// optJSONObject returns null for an element that is not an object, and that
					// null goes to the constructor unchanged.
					JSONObject jPreferential = jPreferentials.optJSONObject(index);
					mPeferentialInfos.add(new PreferentialInfos(jPreferential));
				}
			}
			
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
