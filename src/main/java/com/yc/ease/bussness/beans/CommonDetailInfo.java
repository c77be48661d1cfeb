/*
 * Holds one item of mixed text-and-image content, a type number and its content string, as read
 * from JSON by the post and goods beans.
 */
package com.yc.ease.bussness.beans;

import org.json.JSONObject;

/**
 * 图文内容项
 * 
 * 
 */
public class CommonDetailInfo {
	/**
	 * 文字类型
	 */
	public int mType;
	/**
	 * 内容
	 */
	public String mContent;

	public CommonDetailInfo() {
		super();
	}

	public CommonDetailInfo(JSONObject json) {
		if (json != null) {
			mType = json.optInt("type");
			mContent = json.optString("content");
		}
	}

}
