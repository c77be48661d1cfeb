package com.yc.ease.bussness.beans;

import org.json.JSONObject;

/**
 * A staff member summary; mStar keeps a fractional rating such as 4.5.
 */
public class ServicePersonInfo {
	public String mId;
	public String mName;
	public double mStar;
	public String mDesc;
	public String mIcon;

	public ServicePersonInfo() {
		super();
	}

	public ServicePersonInfo(JSONObject jsonObject) {
		if (jsonObject != null) {
			mId = jsonObject.optString("id");
			mName = jsonObject.optString("name");
			// A missing or non-numeric star value reads as 0.
			mStar = jsonObject.optDouble("star", 0);
			mDesc = jsonObject.optString("desc");
			mIcon = jsonObject.optString("icon");
		}
	}

	@Override
	public String toString() {
		return "id:" + mId + " name:" + mName + " star:" + mStar + " desc:" + mDesc;
	}
}
