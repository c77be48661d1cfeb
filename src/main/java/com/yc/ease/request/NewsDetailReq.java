/*
 * Request for one news, notice or activity item at "/yc/news_detail": mNewsId goes out as "id" and
 * mType, 0, 1 or 2 per its comment, as "type".
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class NewsDetailReq extends AbsRequst{

	public String mNewsId;
	public int mType;// 0 :资讯  1：公告   2：活动



	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("id", mNewsId);
		mRequestJson.put("type", mType);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/news_detail";
	}
}
