/*
 * Request for the info list at "/yc/infos": packetMsgBody maps its five fields onto short keys, so
 * the max id goes out as "m", area as "e", type as "type", search text as "s" and search type as
 * "st".
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class InfosReq extends AbsRequst{

	public String mMaxId;// 最大id
	public int mErea;//1 全国 2：本社区
	public int mType;//1：二手物品  2：房屋租赁
	public String mSearch;//搜索的内容
	public int mSearchType;


	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("m", mMaxId);
		mRequestJson.put("e", mErea);
		mRequestJson.put("type", mType);
		mRequestJson.put("s", mSearch);
		mRequestJson.put("st", mSearchType);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/infos";
	}
}
