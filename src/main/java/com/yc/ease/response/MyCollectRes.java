/*
 * Builds the user's collected items from a reply. The data object from JsonUtil.parseBaseResponse
 * supplies the "collect_infos" array, and each element becomes an Info in array order.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.Info;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectRes extends AbsResponse {

	public List<Info> mMyCollects;
	
	@Override
	public boolean parseCorrectMsg(String jsonObject) {

		try {

			JSONObject datas = JsonUtil.parseBaseResponse(this, jsonObject);
			// optJSONArray returns null when "collect_infos" is absent or not an array: no items.
			JSONArray jInfos = datas.optJSONArray("collect_infos");
			
			// The list is created before the loop, so a reply without the array still leaves an
			// empty list rather than null.
			mMyCollects = new ArrayList<Info>();
			int len = jInfos == null ? 0 : jInfos.length();
			for (int index = 0; index <len; index++) {
				// getJSONObject throws when an element is not an object. The catch then ends
				// parsing, and mMyCollects keeps only the items read so far.
				JSONObject jInfo = jInfos.getJSONObject(index);
				Info bean = new Info(jInfo);
				mMyCollects.add(bean);
			}
			
						
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
