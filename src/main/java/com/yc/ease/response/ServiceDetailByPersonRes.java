/*
 * Reads a per-person service detail by handing the "detail" object of the data from
 * JsonUtil.parseBaseResponse to the ServiceDetailByPerson constructor.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.ServiceDetailByPerson;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailByPersonRes extends AbsResponse {

	public ServiceDetailByPerson mServiceDetails;

	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {
			JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);

			// optJSONObject returns null when "detail" is absent, and the constructor receives
			// that null.
			mServiceDetails = new ServiceDetailByPerson(datas.optJSONObject("detail"));

		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}
}
