/*
 * Paged list request to "/yc/news": packetMsgBody writes mStartIndex, mCount and mType under
 * "start", "count" and "type" and returns the JSON as text; unset ints go out as 0.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class NewsListReq extends AbsRequst{

	public int mStartIndex;
	public int mCount;
	public int mType;//  0:资讯    1: 公告 2：活动

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("start", mStartIndex);
		mRequestJson.put("count", mCount);
		mRequestJson.put("type", mType);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/news";
	}
}
