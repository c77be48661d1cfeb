/*
 * Paged, filtered board-list query for "/yc/bbs_list". packetMsgBody maps the fields to JSON keys,
 * and toString returns a readable summary of the same values with Chinese labels.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class BbsListReq extends AbsRequst {
	public int mStartIndex;
	public int mCount;
	public int mAreaType;
	public int mDateType;
	public int mCategoryType;
	public String mSearchCondition;
	
	@Override
	protected String packetMsgBody() throws JSONException {
		// Only "s" can be dropped, when it is null. The int fields are always written, and
		// mDateType goes out under the key "ct".
		mRequestJson.putOpt("s", mSearchCondition);
		mRequestJson.putOpt("area_type", mAreaType);
		mRequestJson.putOpt("ct", mDateType);
		mRequestJson.putOpt("category", mCategoryType);
		mRequestJson.putOpt("start", mStartIndex);
		mRequestJson.put("count", mCount);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/bbs_list";
	}
	
	@Override
	public String toString() {
		return "起始位置："+mStartIndex+",获取数量："+mCount+",板块类型："+mAreaType+
				",创建时间:"+mDateType+",帖子类型："+mCategoryType+",搜索条件："+mSearchCondition;
	}

}
