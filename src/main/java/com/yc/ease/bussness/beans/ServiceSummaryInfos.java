/*
 * A service summary parsed from JSON: name, icon, top icons from "ti", price, area, phone, summary
 * text, detail blocks from "c" and an integer from "sh". Both lists are created, possibly empty,
 * whenever the input is non-null.
 */
package com.yc.ease.bussness.beans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceSummaryInfos {
	public String mId;
	public String mName;
	public String mIcon;
	public List<String> mTopIcons;
	public String mPrice;
	public String mArea;
	public String mPhone;
	public String mSummary;
	public List<CommonDetailInfo> mDetails;
	public int mShowHalfTime;
	
	public ServiceSummaryInfos(JSONObject jsonObject) {
		if(jsonObject != null) {
			mId = jsonObject.optString("id");
			mName = jsonObject.optString("n");
			mIcon = jsonObject.optString("i");
			mTopIcons = new ArrayList<String>();
			JSONArray topicons = jsonObject.optJSONArray("ti");
			if(topicons != null && topicons.length() > 0) {
				for(int i=0;i<topicons.length();i++) {
					// Adds one entry per array slot, with non-string values converted to text.
					mTopIcons.add(topicons.optString(i));
				}
			}
			mPrice = jsonObject.optString("p");
			mArea = jsonObject.optString("a");
			mDetails = new ArrayList<CommonDetailInfo>();
			JSONArray details = jsonObject.optJSONArray("c");
			if(details != null) {
				for(int i=0;i<details.length();i++) {
					CommonDetailInfo info = new CommonDetailInfo(details.optJSONObject(i));
					mDetails.add(info);
				}
			}
			mPhone = jsonObject.optString("phone");
			mSummary = jsonObject.optString("summary");
			mShowHalfTime = jsonObject.optInt("sh");
		}
	}

	public ServiceSummaryInfos() {
		super();
	}
}
