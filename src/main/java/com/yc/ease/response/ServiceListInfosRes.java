/*
 * Builds the service summary list. Each element of the "s_infos" array in the data from
 * JsonUtil.parseBaseResponse becomes a ServiceSummaryInfos.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.ServiceSummaryInfos;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceListInfosRes extends AbsResponse {

	public List<ServiceSummaryInfos> mServices;
	
	@Override
	public boolean parseCorrectMsg(String jsonObject) {

		try {

			JSONObject datas = JsonUtil.parseBaseResponse(this, jsonObject);
			JSONArray jInfos = datas.optJSONArray("s_infos");
			
			// The list is created before the null check, so an absent array gives an empty list.
			mServices = new ArrayList<ServiceSummaryInfos>();
			
			if (null != jInfos) {
				int len = jInfos.length();
				for (int index = 0; index <len; index++) {
					// Unlike the opt calls elsewhere, getJSONObject throws on a non-object
					// element. That ends the loop and keeps only the entries already added.
					JSONObject jInfo = jInfos.getJSONObject(index);
					ServiceSummaryInfos bean = new ServiceSummaryInfos(jInfo);
					mServices.add(bean);
				}
			}	
			
			
						
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}
}
