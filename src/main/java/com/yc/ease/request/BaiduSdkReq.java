/*
 * Sends the app, channel, user and request ids to "/yc/push_message" under the short keys appid,
 * cid, uid and rid.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class BaiduSdkReq extends AbsRequst{
	public String mAppId;
	public String mUserId;
	public String mChannelId;
	public String mRequestId;

	@Override
	protected String packetMsgBody() throws JSONException {
		// putOpt drops any id left null, so unset ids are absent from the body rather than sent
		// empty.
		mRequestJson.putOpt("appid", mAppId);
		mRequestJson.putOpt("cid", mChannelId);
		mRequestJson.putOpt("uid", mUserId);
		mRequestJson.putOpt("rid", mRequestId);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/push_message";
	}

}
