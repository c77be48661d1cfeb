/*
 * Top-up request to "/yc/plus": packetMsgBody writes mPrice, mName, mType and mDesc under "p",
 * "n", "tp" and "desc", with the price carried as a string rather than a number.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/** 物业充值请求  */
public class PlusReq extends AbsRequst {

	public String mPrice;// 价格
	public String mName;
	public int mType;// 如果不是直接输入的暂时设为0
	public String mDesc;// 描述


	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("p", mPrice);
		mRequestJson.put("n", mName);
		mRequestJson.put("tp", mType);
		mRequestJson.put("desc", mDesc);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/plus";
	}
}
