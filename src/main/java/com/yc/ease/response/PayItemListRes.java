/*
 * Builds the payment item list. Every element of the "infos" array in the data from
 * JsonUtil.parseBaseResponse becomes a PayItemBean.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.PayItemBean;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayItemListRes extends AbsResponse {
	
	public List<PayItemBean> mPayItems;

	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {
			JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);
			JSONArray infos = datas.optJSONArray("infos");
			// The list is created even when "infos" is absent, so once the base parse succeeds
			// mPayItems is not null.
			mPayItems = new ArrayList<PayItemBean>();
			if (null != infos) {
				for (int index = 0; index < infos.length(); index++) {
					// A non-object element is passed to PayItemBean as null.
					mPayItems.add(new PayItemBean(infos.optJSONObject(index)));
				}
			}
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
