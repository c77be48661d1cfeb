/*
 * Request to "/yc/submit" that sends no fields of its own, only the inherited request JSON turned
 * into text.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/** 刮刮卡 -提交随机中奖请求  */
public class ScratchCardSubmitReq extends AbsRequst {

	@Override
	protected String packetMsgBody() throws JSONException {
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/submit";
	}
}
