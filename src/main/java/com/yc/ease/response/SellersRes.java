/*
 * Parses a reply holding two arrays from the data returned by JsonUtil.parseBaseResponse: "is"
 * becomes Advertise entries and "pi" becomes SellerInfo entries. Each list is created before its
 * array is read, so an absent array leaves that list empty.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.Advertise;
import com.yc.ease.bussness.beans.SellerInfo;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellersRes extends AbsResponse {

	public List<Advertise> mAdvertises;
	
	public List<SellerInfo> mSellerInfos;
	
	@Override
	public boolean parseCorrectMsg(String jObject) {
		
		try {
		    JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);
		
		    mAdvertises = new ArrayList<Advertise>();
			
			JSONArray imgs = datas.optJSONArray("is");
			if (null != imgs) {
				for (int index = 0; index < imgs.length(); index++) {
					JSONObject img = imgs.optJSONObject(index);
					mAdvertises.add(new Advertise(img));
				}
			}
			
            mSellerInfos = new ArrayList<SellerInfo>();
			
			// The same key "pi" holds a single object in the reply that SellerRes reads, but an
			// array here.
			JSONArray jSellerInfos = datas.optJSONArray("pi");
			if (null != jSellerInfos) {
				for (int index = 0; index < jSellerInfos.length(); index++) {
					// Non-object elements come back as null from optJSONObject and are passed on
					// to SellerInfo.
					JSONObject jSellerInfo = jSellerInfos.optJSONObject(index);
					SellerInfo peddler = new SellerInfo(jSellerInfo);
					mSellerInfos.add(peddler);
				}
			}
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
