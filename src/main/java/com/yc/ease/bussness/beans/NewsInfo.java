/*
 * Builds a news entry from a JSON object. It copies the id, icon, title, time and type, and turns
 * each element of the "cc" array into a CommonDetailInfo in array order.
 */
package com.yc.ease.bussness.beans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsInfo {
	public String mId;
	public String mNewsTitle;
	public String mIcon;
	public List<CommonDetailInfo> mDetails;
	public String mNewsTime;
	public int mType;
	
	public NewsInfo() {
		super();
	}

	/**
	 * With a null object every field stays at its default, so mDetails is null. Otherwise mDetails
	 * is always a list, empty when "cc" is absent or not an array.
	 */
	public NewsInfo(JSONObject jsonObject) {
		if(jsonObject != null) {
			mId = jsonObject.optString("id");
			mIcon = jsonObject.optString("ci");
			mNewsTitle = jsonObject.optString("ct");
			mNewsTime = jsonObject.optString("time");
			mDetails = new ArrayList<CommonDetailInfo>();
			JSONArray detail = jsonObject.optJSONArray("cc");
			if(detail != null) {
				for(int i=0;i<detail.length();i++) {
					CommonDetailInfo detailInfo = new CommonDetailInfo(detail.optJSONObject(i));
					mDetails.add(detailInfo);
				}
			}
			mType = jsonObject.optInt("type");
		}
	}
}
