/*
 * One step of an order's status history: a numeric id (0 when absent), plus a name and change time
 * kept as raw strings.
 */
package com.yc.ease.bussness.beans;

import org.json.JSONObject;

public class OrderStatus {
	public int mId;
	public String mStatusName;
	public String mStatusChangeTime;
	
	public OrderStatus() {
		super();
	}

	public OrderStatus(JSONObject jsonObject) {
		if(jsonObject != null) {
			mId = jsonObject.optInt("id");
			mStatusName = jsonObject.optString("n");
			mStatusChangeTime = jsonObject.optString("scd");
		}
	}
}
