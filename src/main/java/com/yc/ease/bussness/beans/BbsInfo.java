/*
 * Holds one forum post built from a JSON object, with its body kept as an ordered list of
 * CommonDetailInfo items parsed from the "c" array.
 */
package com.yc.ease.bussness.beans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 论坛帖子信息
 * 
 * 
 */
public class BbsInfo {
	/**
	 * 信息ID
	 */
	public String mBbsId;
	/**
	 * 区域类型，顶，或者热评
	 */
	public int mBbsAreaType;
	/**
	 * 普通或者热门
	 */
	public int mIsTopOrHot;
	/**
	 * 帖子类型
	 */
	public int mBbsType;
	/**
	 * 标题
	 */
	public String mBbsTitle;
	/**
	 * 内容
	 */
	public List<CommonDetailInfo> mBbsContent;
	/**
	 * 创建时间
	 */
	public String mCreateTime;
	/**
	 * 创建者昵称
	 */
	public String mCreateUser;
	/**
	 * 回复条数
	 */
	public int mReplayCount;

	public BbsInfo() {
		super();
	}

	public BbsInfo(JSONObject json) {
		if (json != null) {
			mBbsId = json.optString("id");
			mBbsAreaType = json.optInt("area_type");
			mIsTopOrHot = json.optInt("th");
			mBbsType = json.optInt("bt");
			mBbsTitle = json.optString("title");
			// The content list is created whenever json is non-null, so it is empty rather than
			// null when "c" is absent.
			mBbsContent = new ArrayList<CommonDetailInfo>();
			JSONArray array = json.optJSONArray("c");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					// A non-object element gives null here, and CommonDetailInfo then keeps type 0
					// and null content, so list positions still match the array.
					JSONObject articleJson = array.optJSONObject(i);
					mBbsContent.add(new CommonDetailInfo(articleJson));
				}
			}
			mCreateTime = json.optString("d");
			mCreateUser = json.optString("cu");
			// Missing numeric keys such as "rc" read as 0 through optInt.
			mReplayCount = json.optInt("rc");

		}
	}

}
