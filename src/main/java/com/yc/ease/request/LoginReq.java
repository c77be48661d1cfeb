/*
 * Login request to "/yc/login": packetMsgBody writes the community number, password and account
 * under the short keys "cn", "p" and "n", so each must be set before the body is built.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class LoginReq extends AbsRequst {
	public String mCommulityNO;// 开启的小区号码
	public String mPassword;
	public String mAccount;

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("cn", mCommulityNO);
		mRequestJson.put("p", mPassword);
		mRequestJson.put("n", mAccount);
		return StringUtil.parseStr(mRequestJson);
	}
	@Override
	public String getUri() {
		return "/yc/login";
	}
}
