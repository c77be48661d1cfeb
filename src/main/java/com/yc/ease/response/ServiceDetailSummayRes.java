/*
 * Reads one service summary by turning the "s_info" object of the data returned by
 * JsonUtil.parseBaseResponse into a ServiceSummaryInfos.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.ServiceSummaryInfos;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailSummayRes extends AbsResponse {
	
	public ServiceSummaryInfos mService;

	@Override
	public boolean parseCorrectMsg(String jsonObject) {

		try {
			JSONObject datas = JsonUtil.parseBaseResponse(this, jsonObject);
			// The list form of this reply in ServiceListInfosRes uses "s_infos". Here a missing
			// "s_info" passes null to the constructor.
			mService = new ServiceSummaryInfos(datas.optJSONObject("s_info"));
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}

		return true;
	}

}
