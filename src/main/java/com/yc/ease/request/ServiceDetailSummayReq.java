/*
 * Summary request to "/yc/service_summary": mId is sent as "id" and the community id mCommulityId
 * as "cid", the same key the property id uses in the detail requests.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 具体信息/列表请求-查看详细请求
 */
public class ServiceDetailSummayReq extends AbsRequst {

	public String mId;
	public String mCommulityId;

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("id", mId);
		mRequestJson.put("cid", mCommulityId);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/service_summary";
	}
}
