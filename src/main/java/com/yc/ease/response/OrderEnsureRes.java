/*
 * Handles a confirmation reply that carries no payload. JsonUtil.parseBaseResponse parses it, and
 * errors are only logged.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;

public class OrderEnsureRes extends AbsResponse {
	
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
