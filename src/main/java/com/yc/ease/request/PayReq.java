/*
 * Payment request to "/yc/pay": packetMsgBody writes order id, seller id, total, pay type, order
 * type and property id under "id", "sid", "p", "pt", "type" and "cid" with putOpt, and toString
 * gives a labelled one-line summary of the same six fields.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class PayReq extends AbsRequst{

	public String mOrderId;// 订单id
	public String mSellerId;// 商家id
	public int mPayType;
	public int mType;//订单类型  1 物业费   2 充值  3  商品 4 服务
	/**
	 * The total price is held as a string and sent as-is under "p", so no number formatting
	 * happens here.
	 */
	public String mTotalPay;// 支付总价
	public String mPropertyId;


	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.putOpt("id", mOrderId);
		mRequestJson.putOpt("sid", mSellerId);// 商家id
		mRequestJson.putOpt("p", mTotalPay);// 支付总价
		mRequestJson.putOpt("pt", mPayType);
		mRequestJson.putOpt("type", mType);
		mRequestJson.putOpt("cid", mPropertyId);
		return StringUtil.parseStr(mRequestJson);
	}
	@Override
	public String getUri() {
		return "/yc/pay";
	}


	@Override
	public String toString() {
		return "订单支付："+
		"--服务ID："+mOrderId+
				" 商家ID:"+mSellerId+
				" 支付类型："+mPayType+
				"  订单类型："+mType+
				" 支付总价:"+mTotalPay+
				" 社区ID："+mPropertyId;
	}
}
