/*
 * Builds the upgrade-check request body: the caller sets mType and mVersion, then packetMsgBody
 * writes them as "tp" and "v" for "/yc/upgrade".
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 客户端升级请求
 * 
 */
public class VersionCheckReq extends AbsRequst {

	public String mVersion;
	public int mType;

	@Override
	public String packetMsgBody() throws JSONException {

		mRequestJson.put("tp", mType);
		mRequestJson.put("v", mVersion);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/upgrade";
	}

}
