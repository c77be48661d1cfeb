/*
 * Holds one purchase record, its price, date, buyer nickname and the value under "r", all kept as
 * strings read from JSON.
 */
package com.yc.ease.bussness.beans;

import org.json.JSONObject;

/**
 * 大家加价
 * 
 * 
 */
public class FamilyExpensive {
	/**
	 * ID 
	 */
	public String mId;
	
	/**
	 * 购买价格
	 */
	public String mPrice; 
	
	/**
	 * 购买日期
	 */
	public String mDate;
	
	
	/**
	 * 买家昵称
	 */
	public String mNick;
	
	/**
	 * 是否有效
	 */
	public String mReferenced;
	
	public FamilyExpensive() {
		super();
	}

	public FamilyExpensive(JSONObject json) {
		if (json != null) {
			mId = json.optString("id");
			mPrice = json.optString("p");
			mDate = json.optString("d");
			mNick = json.optString("n");
			mReferenced = json.optString("r");
		}
	}
}
