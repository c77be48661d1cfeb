/*
 * Builds the welcome-image request body: the caller sets mCommulityId, and packetMsgBody sends it
 * under "cid" for the "/yc/welcome" path.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 欢迎页图片请求
 * 
 */
public class WelcomeReq extends AbsRequst{

	public String mCommulityId;

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("cid", mCommulityId);
		return StringUtil.parseStr(mRequestJson);
	}


	@Override
	public String getUri() {
		return "/yc/welcome";
	}

}
