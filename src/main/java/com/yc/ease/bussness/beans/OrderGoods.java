/*
 * One goods line inside a parsed Order: the count from "cn" (0 when missing), plus name, price and
 * icon as strings. Order uses its first line's icon as the order icon.
 */
package com.yc.ease.bussness.beans;

import org.json.JSONObject;

public class OrderGoods {
	public String mId;
	public int mCount;
	public String mName;
	public String mPrice;
	public String mIcon;
	
	public OrderGoods() {
		super();
	}

	public OrderGoods(JSONObject jsonObject) {
		if(jsonObject != null) {
			mId = jsonObject.optString("id");
			mCount = jsonObject.optInt("cn");
			mName = jsonObject.optString("n");
			mPrice = jsonObject.optString("p");
			mIcon = jsonObject.optString("i");
		}
	}
}
