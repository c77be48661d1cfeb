/*
 * Holds one flea-market listing and converts it both ways: the constructor reads it from JSON, and
 * toString writes the same keys back out as JSON text. Fields map one-to-one between the two, so
 * adding a field means updating both.
 */
package com.yc.ease.bussness.beans;

import com.mobile.log.Logger;
import com.mobile.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳蚤市场
 * 
 * 
 */
public class Flea {
	public String mId;
	public String mName;
	public int mStatus;
	public String mDate;
	public List<String> mUrls;
	public String mNick;
	public String mPrice;
	public String mLocation;
	public String mPhone;
	public String mDesc;

	public Flea() {
		super();
	}

	/**
	 * Image URLs are copied in order from "is"; without it the list is empty. Non-string items are
	 * stored as empty strings.
	 */
	public Flea(JSONObject json) {
		if (json != null) {
			mId = json.optString("id");
			mName = json.optString("n");
			mStatus = json.optInt("s");
			mDate = json.optString("d");
			JSONArray array = json.optJSONArray("is");
			mUrls = new ArrayList<String>();
			for (int i = 0; array != null && i < array.length(); i++) {
				mUrls.add(array.optString(i));
			}
			mNick = json.optString("nick");
			mPrice = json.optString("p");
			mLocation = json.optString("l");
			mPhone = json.optString("phone");
			mDesc = json.optString("desc");
		}
	}

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			// The id is written only when non-empty, so a listing without an id serializes without
			// the "id" key.
			if (mId != null && !"".equals(mId)) {
				json.put("id", mId);
			}
			json.put("n", mName);
			json.put("s", mStatus);
			json.put("d", mDate);
			// The array is built from mUrls, so "is" holds the URLs in list order.
			JSONArray array = new JSONArray(mUrls);
			json.put("is", array);
			json.put("nick", mNick);
			json.put("p", mPrice);
			json.put("l", mLocation);
			json.put("phone", mPhone);
			json.put("desc", mDesc);
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		// If a put throws, the exception is logged and the object built so far is still passed to
		// StringUtil.parseStr.
		return StringUtil.parseStr(json);
	}
}
