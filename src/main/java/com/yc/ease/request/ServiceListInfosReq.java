/*
 * List request to "/yc/services": packetMsgBody writes the start index, search text, count and
 * community id under "start", "s", "count" and "cid"; an unset start or count goes out as 0.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 管家服务 -列表请求
 */
public class ServiceListInfosReq extends AbsRequst {

	public int mStartIndex;
	public int mCount;
	public String mCommulityId;
	public String mCondition;

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("start", mStartIndex);
		mRequestJson.put("s", mCondition);
		mRequestJson.put("count", mCount);
		mRequestJson.put("cid", mCommulityId);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/services";
	}
}
