/*
 * Parses a reply that holds tip text, start and end strings and a list. The data object from
 * JsonUtil.parseBaseResponse supplies "tip", "st" and "et", and each element of "pi" becomes a
 * PanicInfos.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.PanicInfos;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PanicRes extends AbsResponse {
	
	public String mPanicTips;
	public String mStartTime;
	public String mEndTime;
	public List<PanicInfos> mPanicInfos;
	
	@Override
	public boolean parseCorrectMsg(String jObject) {
		
		try {
		    JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);
		    
		    mPanicTips = datas.optString("tip");
		    // The start and end values are kept as raw strings with no date parsing here. A
		    // missing key gives an empty string.
		    mStartTime = datas.optString("st");
		    mEndTime = datas.optString("et");
		    // The list is built before "pi" is read, so it is empty, not null, when the array is
		    // absent.
		    mPanicInfos = new ArrayList<PanicInfos>();
			JSONArray jPanicInfos = datas.optJSONArray("pi");
			if (null != jPanicInfos) {
				for (int index = 0; index < jPanicInfos.length(); index++) {
					mPanicInfos.add(new PanicInfos(jPanicInfos.optJSONObject(index)));
				}
			}
			
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
