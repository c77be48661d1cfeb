/*
 * Share request to "/yc/share": mId, mType and mContent go out as "id", "tp" and "c"; here the
 * type is a string, unlike the int mType in the other requests.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class ShareReq extends AbsRequst {

	public String mId;
	public String mType;
	public String mContent;


	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("id", mId);
		mRequestJson.put("tp", mType);
		mRequestJson.put("c", mContent);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/share";
	}
}
