/*
 * Request to "/yc/user_addresss" that sends only the community id mCommulityId under "cid", read
 * when packetMsgBody runs.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 管家服务-管家个人信息请求
 */
public class UserInfosReq extends AbsRequst {

	public String mCommulityId;

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("cid", mCommulityId);
		return StringUtil.parseStr(mRequestJson);
	}
	@Override
	public String getUri() {
		return "/yc/user_addresss";
	}
}
