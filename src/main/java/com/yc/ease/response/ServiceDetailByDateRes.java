/*
 * Reads a per-date service detail by handing the "detail" object inside the data from
 * JsonUtil.parseBaseResponse to the ServiceDetailByDate constructor.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.ServiceDetailByDate;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailByDateRes extends AbsResponse {

	public ServiceDetailByDate mServiceDetails;

	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {
			JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);

			// A missing "detail" key gives null, which is passed on unchanged.
			mServiceDetails = new ServiceDetailByDate(datas.optJSONObject("detail"));

		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}
}
