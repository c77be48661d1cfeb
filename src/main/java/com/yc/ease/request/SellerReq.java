/*
 * Seller detail request to "/yc/peddler": the seller service id goes as "id" and the paging pair
 * as "start" and "count", all read from the public fields when the body is built.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/** 商家详情请求 */
public class SellerReq extends AbsRequst {

	public String mId;// 商家服务id
	public int mStartIndex;// 所处拉取下标
	public int mCount;// 数量

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("id", mId);
		mRequestJson.put("start", mStartIndex);
		mRequestJson.put("count", mCount);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/peddler";
	}
}
