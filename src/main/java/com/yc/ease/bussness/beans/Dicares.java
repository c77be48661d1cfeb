/*
 * Holds one product configuration: six property ids, a price, a stock count and a description,
 * read from JSON.
 */
package com.yc.ease.bussness.beans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 配置信息
 * 
 * 
 */
public class Dicares {
	public String mId;
	public String mPId1;
	public String mPId2;
	public String mPId3;
	public String mPId4;
	public String mPId5;
	public String mPId6;
	public String mPrice;
	public int mCount;
	public String mDesc;
	private List<String> mPropertyIds = null;

	public Dicares() {
		super();
	}

	public Dicares(JSONObject json) {
		if (json != null) {
			mId = json.optString("id");
			mPId1 = json.optString("pid1");
			mPId2 = json.optString("pid2");
			mPId3 = json.optString("pid3");
			mPId4 = json.optString("pid4");
			mPId5 = json.optString("pid5");
			mPId6 = json.optString("pid6");
			mPrice = json.optString("price");
			mCount = json.optInt("count");
			mDesc = json.optString("desc");
		}
	}

	/**
	 * Builds the six property ids into a list on the first call and returns that same cached list
	 * afterwards, so later changes to mPId1 through mPId6 do not show; ids from absent keys appear
	 * as empty strings rather than being skipped.
	 */
	public List<String> getDicareParams() {
		if (mPropertyIds == null) {
			mPropertyIds = new ArrayList<String>();
			mPropertyIds.add(mPId1);
			mPropertyIds.add(mPId2);
			mPropertyIds.add(mPId3);
			mPropertyIds.add(mPId4);
			mPropertyIds.add(mPId5);
			mPropertyIds.add(mPId6);
		}
		return mPropertyIds;
	}
}
