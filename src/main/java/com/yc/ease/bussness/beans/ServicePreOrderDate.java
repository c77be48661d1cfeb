/*
 * One bookable date with its times as a single unparsed string. mAvaliableTimes is a TreeMap, so
 * any entries added later iterate in ascending key order; the constructor leaves it empty.
 */
package com.yc.ease.bussness.beans;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class ServicePreOrderDate {
	public String mDate;
	public String mTimes;
	public Map<Integer, String> mAvaliableTimes;
	
	public ServicePreOrderDate() {
		super();
	}

	public ServicePreOrderDate(JSONObject jsonObject) {
		if(jsonObject != null) {
			mDate = jsonObject.optString("date");
			mTimes = jsonObject.optString("times");
			mAvaliableTimes = new TreeMap<Integer, String>();
		}
	}
}
