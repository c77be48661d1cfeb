/*
 * Request to "/yc/service_detail_person" whose body is built exactly like the by-date request, mId
 * under "id" and mPropertyId under "cid"; only the URI differs.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 具体信息/按人查询-查看详细请求
 */
public class ServiceDetailByPersonReq extends AbsRequst {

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
		return "/yc/service_detail_person";
	}
}
