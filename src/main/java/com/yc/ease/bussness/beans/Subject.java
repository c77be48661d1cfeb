/*
 * A named entry whose icon comes from the "url" key. A null object leaves all three fields null.
 */
package com.yc.ease.bussness.beans;

import org.json.JSONObject;

public class Subject {
	
	public String mId;
	public String mName;
	public String mIcon;
	
	public Subject(JSONObject jsonObject) {
		if(jsonObject != null) {
			mId = jsonObject.optString("id");
			mName = jsonObject.optString("name");
			mIcon = jsonObject.optString("url");
		}
	}
	
}
