/*
 * An entry with its own id, a "pid" value and a numeric type (0 when missing), plus an icon and an
 * end date kept as text.
 */
package com.yc.ease.bussness.beans;

import org.json.JSONObject;

public class PreferentialInfos {
	public String mId;
	public String mPreferencialId;
	public int mType;
	public String mIcon;
	public String mEndDate;
	
	public PreferentialInfos() {
		super();
	}

	public PreferentialInfos(JSONObject jsonObject) {
		if(jsonObject != null) {
			mId = jsonObject.optString("id");
			mPreferencialId = jsonObject.optString("pid");
			mType = jsonObject.optInt("type");
			mIcon = jsonObject.optString("i");
			mEndDate = jsonObject.optString("date");
		}
	}
}
