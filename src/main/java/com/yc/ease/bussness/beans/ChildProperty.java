/*
 * Holds one sub-option of a product configuration, with its id, name and the id under "s", read
 * from JSON.
 */
package com.yc.ease.bussness.beans;

import org.json.JSONObject;

/**
 * 商品配制子类型
 * 
 * 
 */
public class ChildProperty {
	public String mId;
	public String mName;
	public String mSuperId;

	public ChildProperty() {
		super();
	}

	public ChildProperty(JSONObject json) {
		if (json != null) {
			mId = json.optString("id");
			mName = json.optString("n");
			mSuperId = json.optString("s");
		}
	}

}
