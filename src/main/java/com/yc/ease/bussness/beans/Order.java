/*
 * Parses an order from JSON by handing the goods ("cns"), status steps ("s"), seller ("sn") and
 * buyer ("bis") to their own bean constructors. The order icon is then taken from the first goods
 * line, so goods must be parsed before mOrderIcon is set.
 */
package com.yc.ease.bussness.beans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order {
	public String mId;
	public String mAccountId;
	public String mOrderTime;
	public String mPrice;
	public List<OrderGoods> mOrderGoodss;
	public SellerInfo mSellerInfo;
	public UserInfo mUserInfo;
	public List<OrderStatus> mStatus;
	public int mOrderType;
	public String mOrderIcon;

	public Order() {
		super();
	}

	public Order(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			mId = jsonObject.optString("id");
			mAccountId = jsonObject.optString("aid");
			mOrderGoodss = new ArrayList<OrderGoods>();
			JSONArray goodss = jsonObject.optJSONArray("cns");
			if (goodss != null) {
				for (int i = 0; i < goodss.length(); i++) {
					OrderGoods orderGoods = new OrderGoods(goodss.optJSONObject(i));
					mOrderGoodss.add(orderGoods);
				}
			}
			// Only a non-empty goods list yields an icon; with no goods mOrderIcon stays null.
			if (mOrderGoodss.size() > 0) {
				mOrderIcon = mOrderGoodss.get(0).mIcon;
			}
			mOrderTime = jsonObject.optString("d");
			mPrice = jsonObject.optString("p");
			// A missing "sn" passes null to SellerInfo, giving a seller object whose fields are
			// all null rather than a null field.
			mSellerInfo = new SellerInfo(jsonObject.optJSONObject("sn"));
			mUserInfo = new UserInfo(jsonObject.optJSONObject("bis"));
			mStatus = new ArrayList<OrderStatus>();
			JSONArray status = jsonObject.optJSONArray("s");
			if (status != null) {
				for (int i = 0; i < status.length(); i++) {
					OrderStatus orderStatus = new OrderStatus(status.optJSONObject(i));
					mStatus.add(orderStatus);
				}
			}
			mOrderType = jsonObject.optInt("type");
		}
	}
}
