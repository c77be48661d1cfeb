/*
 * Request to "/yc/trusteeship/owner": mServiceId is sent as "sid" and mBeId as "bid"; this path is
 * the only one here with a second segment.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class TrusteeshiperServiceReq extends AbsRequst {
	public String mServiceId;
	public String mBeId;

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("sid", mServiceId);
		mRequestJson.put("bid", mBeId);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/trusteeship/owner";
	}
}
