/*
 * Only JsonUtil.parseBaseResponse runs on the reply, so no fields of this class are filled.
 * Failures are logged and true is returned.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;

/**
 *      支付返回信息
 */
public class PayItemRes extends AbsResponse {

	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {
			
			JsonUtil.parseBaseResponse(this, jObject);
			
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		
		return true;
	}
}
