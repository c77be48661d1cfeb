/*
 * Request to "/yc/state" that adds no fields of its own; its body is the inherited request JSON
 * returned as text.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/** 刮刮卡次数请求   */
public class ScratchCardConditionReq extends AbsRequst {

	@Override
	protected String packetMsgBody() throws JSONException {
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/state";
	}
}
