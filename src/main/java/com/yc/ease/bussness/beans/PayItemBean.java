/*
 * One fee record: id, fee name from "fn", time from "ym" and cost from "tf". All four are kept as
 * strings and are empty when absent.
 */
package com.yc.ease.bussness.beans;

import org.json.JSONObject;

public class PayItemBean {

	public String mId;
	public String mFeeName;
	public String mTime;
	public String mCost;

	public PayItemBean() {
		super();
	}

	public PayItemBean(JSONObject jsonObject) {
		if (jsonObject != null) {
			mId = jsonObject.optString("id");
			mFeeName = jsonObject.optString("fn");
			mTime = jsonObject.optString("ym");
			mCost = jsonObject.optString("tf");
		}
	}
}
