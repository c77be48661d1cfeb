/*
 * Reads one seller by passing the "pi" object from the data returned by JsonUtil.parseBaseResponse
 * to the SellerInfo constructor.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.SellerInfo;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerRes extends AbsResponse {
	
	public SellerInfo mSeller;

	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {
			JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);
			// Here "pi" is read as an object, and a missing or non-object value reaches SellerInfo
			// as null.
			this.mSeller = new SellerInfo(datas.optJSONObject("pi"));
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
