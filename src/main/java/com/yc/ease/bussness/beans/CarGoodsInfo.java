/*
 * Holds one shopping-cart line item parsed from JSON; GoodsCarsInfo builds these from its
 * per-seller array and copies them into GoodsCar rows.
 */
package com.yc.ease.bussness.beans;

import org.json.JSONObject;

/**
 * 购物车商品信息
 * 
 * 
 */
public class CarGoodsInfo {
	/**
	 * 商品信息ID
	 */
	public String mGoodsId;
	/**
	 * 购物车ID
	 */
	public String mCarId;
	/**
	 * 商品图标地址
	 */
	public String mGoodsIcon;
	/**
	 * 商品名称
	 */
	public String mGoodsName;
	/**
	 * 配置信息id
	 */
	public String mDicareId;
	/**
	 * 配置信息描述
	 */
	public String mDicareDesc;
	/**
	 * 商品数量
	 */
	public int mCount;
	/**
	 * 优惠后信息
	 */
	public String mDicountPrice;
	/**
	 * 总金额
	 */
	public String mPrice;

	public CarGoodsInfo() {
	}

	public CarGoodsInfo(JSONObject json) {
		if (json != null) {
			mGoodsId = json.optString("gid");
			mCarId = json.optString("cid");
			mGoodsIcon = json.optString("gic");
			mGoodsName = json.optString("gn");
			mDicareId = json.optString("did");
			mDicareDesc = json.optString("dn");
			// Prices stay strings exactly as sent, while the count is read as an int and falls
			// back to 0 when missing.
			mCount = json.optInt("count");
			mDicountPrice = json.optString("discount");
			mPrice = json.optString("price");
		}
	}

}
