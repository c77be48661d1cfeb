/*
 * Request for one info item: packetMsgBody copies mId and mType, which callers set first, into the
 * request JSON under "id" and "type", sent to "/yc/info".
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class InfoDetailReq extends AbsRequst {

	public String mId;
	public int mType;//信息类型 1；二手物品  2：房屋租赁

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("id", mId);
		mRequestJson.put("type", mType);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/info";
	}
}
