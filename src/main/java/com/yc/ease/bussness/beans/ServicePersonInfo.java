package com.yc.ease.bussness.beans;

import org.json.JSONObject;

/**
 * A staff member summary; mStar is a double but filled from an int.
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
			// optInt truncates a fractional star value, so 4.5 is stored as 4.0.
			mStar = jsonObject.optInt("star");
			mDesc = jsonObject.optString("desc");
			mIcon = jsonObject.optString("icon");
		}
	}

	@Override
	public String toString() {
		return "id:" + mId + " name:" + mName + " star:" + mStar + " desc:" + mDesc;
	}
}
