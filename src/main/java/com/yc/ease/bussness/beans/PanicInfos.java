/*
 * An item read from JSON. "price" fills the discounted price, "orgp" the original price and "pid"
 * the category id. Type and count default to 0 when absent.
 */
package com.yc.ease.bussness.beans;

import org.json.JSONObject;

public class PanicInfos {
	public String mId;
	public String mCategoryId;
	public int mType;
	public String mName;
	public String mDesc;
	public String mIcon;
	public String mDisCountPrice;
	public String mOriginalPrice;
	public int mCount;
	
	public PanicInfos() {
		super();
	}

	public PanicInfos(JSONObject jsonObject) {
		if(jsonObject != null) {
			mId = jsonObject.optString("id");
			mCategoryId = jsonObject.optString("pid");
			mType = jsonObject.optInt("type");
			mName = jsonObject.optString("name");
			mDesc = jsonObject.optString("desc");
			mIcon = jsonObject.optString("icon");
			mDisCountPrice = jsonObject.optString("price");
			mOriginalPrice = jsonObject.optString("orgp");
			mCount = jsonObject.optInt("count");
		}
	}
}
