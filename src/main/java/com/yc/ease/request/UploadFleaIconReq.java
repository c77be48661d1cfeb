/*
 * Upload request to "/yc/flea_ima": the item id goes as "id" and the icon, held as a string in
 * mIconBytesStr, as "ib".
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class UploadFleaIconReq extends AbsRequst {

	public String mId;
	public String mIconBytesStr;


	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("id", mId);
		mRequestJson.put("ib", mIconBytesStr);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/flea_ima";
	}
}
