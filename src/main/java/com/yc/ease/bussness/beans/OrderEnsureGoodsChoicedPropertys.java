/*
 * Holds one chosen property of a goods item from keys "rid", "rn", "cid" and "cn". Absent keys
 * become empty strings, and a null object leaves all four fields null.
 */
package com.yc.ease.bussness.beans;

import org.json.JSONObject;

public class OrderEnsureGoodsChoicedPropertys {
	public String mPropertyId;
	public String mPropertyName;
	public String mPropertyValueId;
	public String mPropertyValue;
	
	public OrderEnsureGoodsChoicedPropertys() {
		super();
	}

	public OrderEnsureGoodsChoicedPropertys(JSONObject jsonObject) {
		if(jsonObject != null) {
			mPropertyId = jsonObject.optString("rid");
			mPropertyName = jsonObject.optString("rn");
			mPropertyValueId = jsonObject.optString("cid");
			mPropertyValue = jsonObject.optString("cn");
		}
	}
}
