/*
 * Builds the news list from a reply. Each element of the "n" array in the data from
 * JsonUtil.parseBaseResponse becomes a TimePointNewsInfo, in array order.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.TimePointNewsInfo;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListRes extends AbsResponse {

	public List<TimePointNewsInfo> mNewss;
	
	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {
			JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);
			// The list is created before the array lookup, so a reply without "n" yields an empty
			// list.
			mNewss = new ArrayList<TimePointNewsInfo>();
			JSONArray jNews = datas.optJSONArray("n");
			
			if (null != jNews) {			
				for (int index = 0; index < jNews.length(); index++) {
				    // optJSONObject returns null for a non-object element, and that null still
				    // reaches the TimePointNewsInfo constructor.
				    mNewss.add(new TimePointNewsInfo(jNews.optJSONObject(index)));
				}
			}
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
