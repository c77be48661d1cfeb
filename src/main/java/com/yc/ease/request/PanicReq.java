/*
 * Range request to "/yc/panic": packetMsgBody writes mStartIndex as "start" and mCount as "count";
 * both are ints, so values left unset go out as 0.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class PanicReq extends AbsRequst {
	public int mStartIndex;
	public int mCount;

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("start", mStartIndex);
		mRequestJson.put("count", mCount);
		return StringUtil.parseStr(mRequestJson);
	}
	@Override
	public String getUri() {
		return "/yc/panic";
	}
}
