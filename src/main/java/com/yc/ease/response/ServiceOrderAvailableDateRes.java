/*
 * Builds the list of bookable dates. Each element of the "dts" array in the data from
 * JsonUtil.parseBaseResponse becomes a ServicePreOrderDate, kept in array order.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.ServicePreOrderDate;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceOrderAvailableDateRes extends AbsResponse {
	
	public List<ServicePreOrderDate> mDateAndTimes;

	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {
			JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);
			// The list is allocated ahead of the lookup, so a reply without "dts" leaves an empty
			// list rather than null.
			mDateAndTimes = new ArrayList<ServicePreOrderDate>();
			JSONArray jDates = datas.optJSONArray("dts");
			
			if (null != jDates) {			
				for (int index = 0; index < jDates.length(); index++) {
					// optJSONObject gives null for a non-object element, and the constructor
					// receives that null.
					JSONObject jDate = jDates.optJSONObject(index);
					ServicePreOrderDate preOrderInfos = new ServicePreOrderDate(jDate);
					this.mDateAndTimes.add(preOrderInfos);
				}
			}
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
