/*
 * Request to "/yc/goods_receive_ensure" that sends only the order id mId under "id", read at the
 * moment the body is built.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class OrderEnsureReq extends AbsRequst {

	public String mId;

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("id", mId);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/goods_receive_ensure";
	}
}
