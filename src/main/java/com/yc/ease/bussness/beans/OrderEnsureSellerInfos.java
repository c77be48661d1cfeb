/*
 * Groups one seller's goods on the order confirmation with the seller's id, name, "act" text and
 * total discount. Each "goods" element is parsed into an OrderEnsureGoodsInfos.
 */
package com.yc.ease.bussness.beans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderEnsureSellerInfos {
	public String mId;
	public String mSellerName;
	public List<OrderEnsureGoodsInfos> mGoodsInfos;
	public String mAcitivity;
	public String mTotalDiscountPrice;
	/**
	 * Not read by the JSON constructor, so it stays null until set directly.
	 */
	public String mMessage;

	public OrderEnsureSellerInfos() {
		super();
	}

	public OrderEnsureSellerInfos(JSONObject jsonObject) {
		if (jsonObject != null) {
			mId = jsonObject.optString("id");
			mSellerName = jsonObject.optString("sn");
			mAcitivity = jsonObject.optString("act");
			mTotalDiscountPrice = jsonObject.optString("discount");
			mGoodsInfos = new ArrayList<OrderEnsureGoodsInfos>();
			JSONArray details = jsonObject.optJSONArray("goods");
			// A missing or empty "goods" leaves the list empty. An element that is not an object
			// still adds an entry whose fields are all null.
			if (details != null && details.length() > 0) {
				for (int i = 0; i < details.length(); i++) {
					OrderEnsureGoodsInfos goodsInfos = new OrderEnsureGoodsInfos(details.optJSONObject(i));
					mGoodsInfos.add(goodsInfos);
				}
			}
		}
	}

}
