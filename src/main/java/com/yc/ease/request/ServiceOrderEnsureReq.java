/*
 * Recheck request to "/yc/order_service_ensure": property, service and sub-item ids plus the count
 * are sent as "cid", "id", "did" and "count", the same keys the create request uses for these
 * fields.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 管家服务 -再次确保是否日期能够预定
 */
public class ServiceOrderEnsureReq extends AbsRequst {

	public String mPropertyId;
	public String mServiceId;
	public String mDicareId;
	public int mCount;


	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("cid", mPropertyId);
		mRequestJson.put("id", mServiceId);
		mRequestJson.put("did", mDicareId);
		mRequestJson.put("count", mCount);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/order_service_ensure";
	}
}
