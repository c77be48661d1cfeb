/*
 * Holds one reply to a question and converts it from and to JSON with the matching keys "c", "d",
 * "id", "n" and "o".
 */
package com.yc.ease.bussness.beans;

import com.mobile.log.Logger;
import com.mobile.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复信息
 * 
 * 
 */
public class InfoAnswer {

	/**
	 * 回复者昵称
	 */
	public String mNick;

	/**
	 * ID,标识
	 */
	public String mId;

	/**
	 * 所属账号
	 */
	public String mOwnerId;

	/**
	 * 回复内容
	 */
	public String mContent;

	/**
	 * 回复日期
	 */
	public String mDate;

	public InfoAnswer() {
		super();
	}

	public InfoAnswer(JSONObject json) {
		if (json != null) {
			mContent = json.optString("c");
			mDate = json.optString("d");
			mId = json.optString("id");
			mNick = json.optString("n");
			mOwnerId = json.optString("o");
		}
	}

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			// The id is added only when StringUtil.isNull(mId) is false; the other four keys are
			// put unconditionally.
			if (!StringUtil.isNull(mId)) {
				json.put("id", mId);
			}
			json.put("c", mContent);
			json.put("d", mDate);
			json.put("n", mNick);
			json.put("o", mOwnerId);
		} catch (JSONException e) {
			// A failed put is logged and the partly built object is still turned into text.
			Logger.w(getClass(), e);
		}
		return StringUtil.parseStr(json);
	}
}
