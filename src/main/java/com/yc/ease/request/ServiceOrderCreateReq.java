/*
 * Booking request to "/yc/service_order_create": packetMsgBody nests the orderer's data from
 * UserInfo.toJsonObject under "ui", then adds shipper, message, property, service, seller, date,
 * time slot, sub-item, count and total price under short keys.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;
import com.yc.ease.bussness.beans.UserInfo;

import org.json.JSONException;

/**
 * 管家服务 -创建预定信息请求
 */
public class ServiceOrderCreateReq extends AbsRequst {

	public UserInfo mUserInfo;//	下单人信息
	public String mShipperId;
	public String mMessage;//	留言
	public String mPropertyId;// 社区id

	public String mServiceId;// 服务id
	public String mServerId;// 商家id
	public String mDate;// 时间
	public int mTimeIndex;// 时间段
	public String mDicareId;// 具体的服务子项
	public int mCount;
	public String mTotalPrice;// 总价

	@Override
	protected String packetMsgBody() throws JSONException {
		// mUserInfo must be set before the body is built, since toJsonObject is called on it and a
		// null reference throws NullPointerException.
		mRequestJson.put("ui", mUserInfo.toJsonObject());
		mRequestJson.put("shipperid", mShipperId);
		mRequestJson.put("msg", mMessage);
		mRequestJson.put("cid", mPropertyId);


		mRequestJson.put("id", mServiceId);
		mRequestJson.put("sid", mServerId);
		mRequestJson.put("date", mDate);
		mRequestJson.put("time", mTimeIndex);
		mRequestJson.put("did", mDicareId);
		mRequestJson.put("count", mCount);// 数量
		mRequestJson.put("price", mTotalPrice);// 价格
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/service_order_create";
	}
}
