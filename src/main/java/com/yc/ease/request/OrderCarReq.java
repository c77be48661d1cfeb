/*
 * Request to "/yc/order_cars" whose body holds only the search condition mCondition under key "s",
 * read when packetMsgBody runs, not when the field is set.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class OrderCarReq extends AbsRequst {

	public String mCondition;// 条件 搜索

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("s", mCondition);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/order_cars";
	}
}
