/*
 * Reads one goods line for order confirmation: id, icon, name, price, discounted price, count and
 * the "did"/"dname" pair. Prices stay as strings exactly as sent, and a missing "gc" gives a count
 * of 0.
 */
package com.yc.ease.bussness.beans;

import org.json.JSONObject;

public class OrderEnsureGoodsInfos {
	public String mGoodsId;
	public String mIcon;
	public String mGoodsName;
	public String mGoodsPrice;
	public int mGoodsCount;
	public String mGoodsDiscountPrice;
	public String mDicareId;
	public String mDicareDesc;
	
	public OrderEnsureGoodsInfos(JSONObject orderGoods) {
		if(orderGoods != null) {
			mGoodsId = orderGoods.optString("id");
			mIcon = orderGoods.optString("gi");
			mGoodsName = orderGoods.optString("gn");
			mGoodsPrice = orderGoods.optString("gp");
			mGoodsDiscountPrice = orderGoods.optString("gdp");
			mGoodsCount = orderGoods.optInt("gc");
			mDicareId = orderGoods.optString("did");
			mDicareDesc = orderGoods.optString("dname");
		}
	}

	public OrderEnsureGoodsInfos() {
		super();
	}
}
