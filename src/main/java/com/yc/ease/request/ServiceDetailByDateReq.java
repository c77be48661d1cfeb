/*
 * Request to "/yc/service_detail_date" carrying the item id as "id" and the property id as "cid";
 * it builds the same body as the by-person request.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class ServiceDetailByDateReq extends AbsRequst {

	public String mPropertyId;
	public String mId;

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("id", mId);
		mRequestJson.put("cid", mPropertyId);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/service_detail_date";
	}
}
