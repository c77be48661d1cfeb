/*
 * Paged request to "/yc/preferential": mStartIndex, mCount and mPropertyId are sent as "start",
 * "count" and "pid", the last key differing from the "cid" the service requests use.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class PreferentialReq extends AbsRequst {
	public int mStartIndex;
	public int mCount;
	public String mPropertyId;

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("start", mStartIndex);
		mRequestJson.put("count", mCount);
		mRequestJson.put("pid", mPropertyId);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/preferential";
	}
}
