/*
 * Request to "/yc/header_mo" whose body carries only the header string mHeader, under key "b",
 * read when packetMsgBody runs.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class UserHeaderMoReq extends AbsRequst {

	public String mHeader;

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("b", mHeader);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/header_mo";
	}
}
