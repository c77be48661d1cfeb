/*
 * Groups the cart items of one seller: the constructor parses seller data and the "sgs" item array
 * into CarGoodsInfo objects, and getAdapterViewData flattens them into GoodsCar rows that each
 * carry the seller's name, activity and discount.
 */
package com.yc.ease.bussness.beans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车中按卖家分组的商品
 * 
 * 
 */
public class GoodsCarsInfo {
	/**
	 * 卖家ID
	 */
	public String mSellerId;
	/**
	 * 卖家名字
	 */
	public String mSellerName;
	/**
	 * 卖家活动标识
	 */
	public String mSellerActivity;
	/**
	 * 卖家折扣后信息
	 */
	public String mDiscount;
	/**
	 * 该卖家下的所有商品
	 */
	public List<CarGoodsInfo> mGoodss;

	public GoodsCarsInfo() {
	}

	public GoodsCarsInfo(JSONObject json) {
		if (json != null) {
			mSellerId = json.optString("sid");
			mSellerName = json.optString("sname");
			mSellerActivity = json.optString("sa");
			mDiscount = json.optString("sd");
			// Created before the array is read, so it is empty, not null, when "sgs" is missing or
			// empty.
			mGoodss = new ArrayList<CarGoodsInfo>();
			JSONArray goodsArray = json.optJSONArray("sgs");
			if (goodsArray != null && goodsArray.length() > 0) {
				for (int i = 0; i < goodsArray.length(); i++) {
					JSONObject goodsJson = goodsArray.optJSONObject(i);
					mGoodss.add(new CarGoodsInfo(goodsJson));
				}
			}
		}
	}

	/**
	 * Returns a new list on every call, one row per parsed item in order, with mSelected left
	 * false. If mGoodss is null, as after the no-argument constructor, the list is empty.
	 */
	public List<GoodsCar> getAdapterViewData() {
		List<GoodsCar> goodsCars = new ArrayList<GoodsCar>();
		if (mGoodss != null) {
			for (CarGoodsInfo carGoodsInfo : mGoodss) {
				GoodsCar goodsCar = new GoodsCar();
				goodsCar.mCarId = carGoodsInfo.mCarId;
				goodsCar.mChoiceDicareDesc = carGoodsInfo.mDicareDesc;
				goodsCar.mChoiceDicarId = carGoodsInfo.mDicareId;
				goodsCar.mCount = carGoodsInfo.mCount;
				goodsCar.mGoodsIcon = carGoodsInfo.mGoodsIcon;
				goodsCar.mGoodsName = carGoodsInfo.mGoodsName;
				goodsCar.mGoodsId = carGoodsInfo.mGoodsId;
				goodsCar.mPrice = carGoodsInfo.mPrice;
				goodsCar.mDiscountPrice = carGoodsInfo.mDicountPrice;
				// Seller-level values are copied onto every row so a flat list can show them
				// without the enclosing group.
				goodsCar.mSellerName = this.mSellerName;
				goodsCar.mSellerActivity = this.mSellerActivity;
				goodsCar.mTotalDiscountPrice = this.mDiscount;
				goodsCars.add(goodsCar);
			}
			return goodsCars;
		} else {
			return goodsCars;
		}
	}
}
