/*
 * Serializes one seller's part of an order: shopper id, cost, message, and the goods list under
 * "gis", each goods item converted by its own toJsonObject.
 */
package com.yc.ease.bussness.beans;

import com.mobile.log.Logger;
import com.yc.ease.view.beans.OrderGoodsInfos;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSeller {
	public String mShopperId;
	public List<OrderGoodsInfos> mGoodss;
	public String mCost;
	public String mMessage;

	public JSONObject toJsonObject() {
		JSONObject result = new JSONObject();

		// org.json drops a key whose value is null, so an unset mShopperId, mCost or mMessage is
		// simply missing. "gis" is always written, as an empty array when mGoodss is null.
		try {
			result.put("shopperid", mShopperId);
			result.put("cost", mCost);

			JSONArray goodss = new JSONArray();
			if (mGoodss != null) {
				int index = 0;
				for (OrderGoodsInfos goods : mGoodss) {
					goodss.put(index++, goods.toJsonObject());
				}
			}

			result.put("gis", goodss);
			result.put("msg", mMessage);
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}

		return result;
	}
}
