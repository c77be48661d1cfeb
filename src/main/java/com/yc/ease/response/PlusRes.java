/*
 * Parses a reply and stores its "msg" string, taken from the data object
 * JsonUtil.parseBaseResponse returns, in mOrderMsg. A missing key leaves an empty string.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PlusRes extends AbsResponse {

	public String mOrderMsg;
	
	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {
			
			JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);
			this.mOrderMsg = datas.optString("msg");
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
