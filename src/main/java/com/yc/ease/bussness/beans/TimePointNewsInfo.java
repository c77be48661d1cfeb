/*
 * Groups the news of one date: the date string from "d" and each element of "c" parsed into a
 * NewsInfo, kept in array order. With a null input, mNewsInfos stays null.
 */
package com.yc.ease.bussness.beans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimePointNewsInfo {
	public String mDate;
	public List<NewsInfo> mNewsInfos;
	
	public TimePointNewsInfo() {
		super();
	}

	public TimePointNewsInfo(JSONObject jsonObject) {
		if(jsonObject != null) {
			mDate = jsonObject.optString("d");
			mNewsInfos = new ArrayList<NewsInfo>();
			JSONArray info = jsonObject.optJSONArray("c");
			if(info != null) {
				for(int i=0;i<info.length();i++) {
					NewsInfo newsInfo = new NewsInfo(info.optJSONObject(i));
					mNewsInfos.add(newsInfo);
				}
			}
		}
	}
}
