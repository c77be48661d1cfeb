/*
 * Request to "/yc/loading" with no fields of its own; its body is the inherited request JSON,
 * unchanged, turned into text.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class LoadingIconReq extends AbsRequst {

	@Override
	protected String packetMsgBody() throws JSONException {
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/loading";
	}
}
