/*
 * A record with an id, a nickname from "n" and relationship text from "re", each empty when
 * absent.
 */
package com.yc.ease.bussness.beans;

import org.json.JSONObject;

public class Trusteeshiper {
	public String mId;
	public String mNick;
	public String mRelationShip;
	
	public Trusteeshiper(JSONObject jsonObject) {
		if(jsonObject != null) {
			mId = jsonObject.optString("id");
			mNick = jsonObject.optString("n");
			mRelationShip = jsonObject.optString("re");
		}
	}

	public Trusteeshiper() {
		super();
	}
}
