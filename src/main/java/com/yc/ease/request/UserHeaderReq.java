/*
 * Request to "/yc/header" with no fields of its own; the body is the inherited request JSON as
 * text.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class UserHeaderReq extends AbsRequst {

	@Override
	protected String packetMsgBody() throws JSONException {
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/header";
	}
}
