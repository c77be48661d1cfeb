/*
 * Reads the reply to a pay request and keeps the "ps" string from the data object returned by
 * JsonUtil.parseBaseResponse in mPayKeyString.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRes extends AbsResponse {

	/** 支付密钥 */
	public String mPayKeyString;

	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {

			JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);
			// 赋值
			mPayKeyString = datas.optString("ps");

		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		// True comes back even after the JSONException path, in which case mPayKeyString stays
		// unset.
		return true;
	}

}
