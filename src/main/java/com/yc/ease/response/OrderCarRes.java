/*
 * Builds the order list from a reply. The data from JsonUtil.parseBaseResponse supplies the "os"
 * array, and each element is wrapped in an Order and appended in array order.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.Order;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCarRes extends AbsResponse {
	
	public List<Order> mOrders;
	
	@Override
	public boolean parseCorrectMsg(String jObject) {
		
		try {
		    JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);
		    
		    mOrders = new ArrayList<Order>();
			
			// optJSONArray returns null when "os" is missing or not an array; the list then stays
			// empty.
			JSONArray jOrders = datas.optJSONArray("os");
			// The null check sits in the loop condition, so a missing array skips the loop without
			// a separate if.
			for (int index = 0; jOrders != null && index < jOrders.length(); index++) {
				// A non-object element comes back as null and is still passed to Order.
				JSONObject jOrder = jOrders.optJSONObject(index);
				Order order = new Order(jOrder);
				this.mOrders.add(order);
			}
			
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
