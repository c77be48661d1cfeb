/*
 * Request to "/yc/pay_item" sending the id as "id" and the fee, kept as a string rather than a
 * number, as "tf"; both are added through putOpt instead of put.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class PayItemReq extends AbsRequst {

	public String mId;// 社区id
	public String mPayFee;// 缴纳费用

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.putOpt("id", mId);
		mRequestJson.putOpt("tf", mPayFee);
		return StringUtil.parseStr(mRequestJson);
	}
	@Override
	public String getUri() {
		return "/yc/pay_item";
	}

}
