/*
 * Reads one news item by handing the "n" object of the data returned by JsonUtil.parseBaseResponse
 * to the NewsInfo constructor.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.NewsInfo;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailRes extends AbsResponse {

	public NewsInfo mNews;
	
	@Override
	public boolean parseCorrectMsg(String jObject) {
		
		try {
		    JSONObject datas  = JsonUtil.parseBaseResponse(this, jObject);
		    // optJSONObject gives null when "n" is missing, and that null is passed to NewsInfo as
		    // is.
		    mNews = new NewsInfo(datas.optJSONObject("n"));
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}

}
