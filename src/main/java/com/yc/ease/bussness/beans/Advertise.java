/*
 * Holds one home-page advertisement, filled from a server JSON object whose short keys map onto
 * the public string fields.
 */
package com.yc.ease.bussness.beans;

import org.json.JSONObject;

/**
 * 首页广告信息
 * 
 * 
 */
public class Advertise {

	/**
	 * 信息ID
	 */
	public String mId;

	/**
	 * 信息描述
	 */
	public String mContent;

	/**
	 * 信息类型
	 */
	public String mType;

	/**
	 * 图片地址
	 */
	public String mUrl;

	/**
	 * 关联信息ID
	 */
	public String mInfoId;

	/**
	 * 创建日期
	 */
	public String mDate;

	/**
	 * 所属企业
	 */
	public String mEnterprise;

	public Advertise() {
		super();
	}

	/**
	 * A null object leaves every field null; otherwise any missing key yields an empty string from
	 * optString.
	 */
	public Advertise(JSONObject json) {
		if (json != null) {
			mId = json.optString("id");
			mContent = json.optString("c");
			mUrl = json.optString("b");
			mDate = json.optString("t");
			mEnterprise = json.optString("e");
			mType = json.optString("type");
			mInfoId = json.optString("inid");
		}
	}

}
