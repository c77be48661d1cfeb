/*
 * Request to "/yc/cards" with no fields; the body text is produced from the inherited request JSON
 * alone.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/** 刮刮乐 - 随机奖项 请求  */
public class ScratchCardReq extends AbsRequst {

	@Override
	protected String packetMsgBody() throws JSONException {
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/cards";
	}
}
