/*
 * Builds the list of available service persons. Each element of the "persons" array in the data
 * from JsonUtil.parseBaseResponse becomes a ServicePersonInfo.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.ServicePersonInfo;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceOrderAvailablePersonRes extends AbsResponse {

	public List<ServicePersonInfo> mPersonInfos;

	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {
			JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);

			this.mPersonInfos = new ArrayList<ServicePersonInfo>();

			JSONArray jArray = datas.optJSONArray("persons");
			// A missing array and an empty one both leave mPersonInfos as the empty list created
			// above.
			if (null != jArray && jArray.length() > 0) {
				for (int index = 0; index < jArray.length(); index++) {
					JSONObject jPerson = jArray.optJSONObject(index);
					// A non-object element reaches ServicePersonInfo as null.
					this.mPersonInfos.add(new ServicePersonInfo(jPerson));
				}
			}

		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}
}
