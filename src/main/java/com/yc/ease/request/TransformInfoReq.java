/*
 * Request to "/yc/info_transform": the item id, item type, contact method and phone go out as
 * "id", "tp", "m" and "p", so the key "m" here carries the method, not a max id.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class TransformInfoReq extends AbsRequst{

	public String mId;
	public int mType;//1：二手物品  2：房屋租赁
	public int mMethod;//1:手机  2：短信  3：邮箱
	public String mPhone;// 电话




	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("id", mId);
		mRequestJson.put("tp", mType);
		mRequestJson.put("m", mMethod);
		mRequestJson.put("p", mPhone);

		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/info_transform";
	}
}
