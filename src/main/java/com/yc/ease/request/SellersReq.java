/*
 * Seller list request to "/yc/peddlers": the search text mCondition is sent as "s" together with
 * the paging values "start" and "count", which go out as 0 when left unset.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/** 商家列表请求 */
public class SellersReq extends AbsRequst {

	public String mCondition;// 搜索内容
	public int mStartIndex;
	public int mCount;

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("s", mCondition);
		mRequestJson.put("start", mStartIndex);
		mRequestJson.put("count", mCount);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/peddlers";
	}
}
