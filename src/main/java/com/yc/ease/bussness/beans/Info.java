/*
 * Holds one user question and converts it from and to JSON using the same short keys.
 */
package com.yc.ease.bussness.beans;

import com.mobile.log.Logger;
import com.mobile.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户问题咨询
 * 
 * 
 */
public class Info {

	/**
	 * ID,标识
	 */
	public String mId;

	/**
	 * 所属账号
	 */
	public String mAccount;

	/**
	 * 标题
	 */
	public String mTitle;

	/**
	 * 用户头像
	 */
	public String mHeader;

	/**
	 * 咨询内容
	 */
	public String mContent;

	/**
	 * 日期
	 */
	public String mDate;

	public String mCt;

	public Info() {
		super();
	}

	public Info(JSONObject json) {
		if (json != null) {
			mAccount = json.optString("a");
			mContent = json.optString("c");
			// Read here only; toString does not write "ct" back.
			mCt = json.optString("ct");
			mDate = json.optString("d");
			mHeader = json.optString("h");
			mId = json.optString("id");
			mTitle = json.optString("t");
		}
	}

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			// The id key is added only when StringUtil.isNull(mId) is false; the other fields are
			// put unconditionally.
			if (!StringUtil.isNull(mId)) {
				json.put("id", mId);
			}
			json.put("c", mContent);
			json.put("a", mAccount);
			json.put("h", mHeader);
			json.put("t", mTitle);
			json.put("d", mDate);
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		// If a put throws, the exception is logged and the object built so far is still passed to
		// StringUtil.parseStr.
		return StringUtil.parseStr(json);
	}
}
