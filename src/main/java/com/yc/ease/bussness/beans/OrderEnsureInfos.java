/*
 * Top of the order-confirmation data: buyer details from "bis" and one OrderEnsureSellerInfos per
 * element of "os". Each of those in turn parses that seller's goods lines.
 */
package com.yc.ease.bussness.beans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderEnsureInfos {
	public UserInfo mUserInfo;
	public List<OrderEnsureSellerInfos> mOrderDetails;
	
	public OrderEnsureInfos(JSONObject result) {
		if(result != null) {
			mUserInfo = new UserInfo(result.optJSONObject("bis"));
			// The list exists, possibly empty, whenever the input is non-null. It stays null after
			// the no-arg constructor.
			mOrderDetails = new ArrayList<OrderEnsureSellerInfos>();
			JSONArray details = result.optJSONArray("os");
			if(details != null && details.length() > 0) {
				for(int i=0;i<details.length();i++) {
					OrderEnsureSellerInfos sellerInfos = new OrderEnsureSellerInfos(details.optJSONObject(i));
					mOrderDetails.add(sellerInfos);
				}
			}
		}
	}

	public OrderEnsureInfos() {
		super();
	}
}
