/*
 * Request to "/yc/login_re" carrying only the community number, which must be set in mCommulityNo
 * before the body is built and is sent under key "cn".
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class LoginRedirectReq extends AbsRequst {
	public String mCommulityNo;

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("cn", mCommulityNo);
		return StringUtil.parseStr(mRequestJson);
	}
	@Override
	public String getUri() {
		return "/yc/login_re";
	}
}
