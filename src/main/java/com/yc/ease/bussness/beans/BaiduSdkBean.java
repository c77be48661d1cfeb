package com.yc.ease.bussness.beans;

import com.mobile.log.Logger;
import com.mobile.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the push registration reply parsed from a JSON string.
 */
public class BaiduSdkBean {

	public String mRequestId;
	public String mAppId;
	public String mUserId;
	public String mChannelId;

	public BaiduSdkBean() {
		super();
	}

	/**
	 * The argument is the whole JSON response text. A parse failure is
	 * logged, and the fields parsed before it keep their values.
	 */
	public BaiduSdkBean(String responseText) {
		super();
		if (!StringUtil.isNull(responseText)) {
			try {
				JSONObject json = new JSONObject(responseText);
				mRequestId = json.optString("request_id");
				JSONObject responseJson = json.getJSONObject("response_params");
				mAppId = responseJson.optString("appid");
				mUserId = responseJson.optString("user_id");
				mChannelId = responseJson.optString("channel_id");
			} catch (JSONException e) {
				Logger.w(getClass(), e);
			}
		}

	}

	@Override
	public String toString() {
		// This is a readable dump for logging, not JSON.
		return "request_id:" + this.mRequestId + ",appId:" + this.mAppId
				+ ",channelId:" + this.mChannelId + ",userId:" + this.mUserId;
	}

}
