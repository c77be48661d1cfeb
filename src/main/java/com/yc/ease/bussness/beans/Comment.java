/*
 * Holds one product review parsed from JSON and derives its star level as the lowest of its three
 * ratings.
 */
package com.yc.ease.bussness.beans;

import org.json.JSONObject;

/**
 * 商品评价
 * 
 * 
 */
public class Comment {

	/**
	 * ID,标识
	 */
	public String mId;

	/**
	 * 评论内容
	 */
	public String mContent;

	/**
	 * 服务态度
	 */
	public int mServiceAttitude;
	/**
	 * 送货速度
	 */
	public int mDeliverySpeed;
	/**
	 * 描述相符
	 */
	public int mDescribeMatch;

	/**
	 * 评论日期
	 */
	public String mDate;

	/**
	 * 买家用户昵称
	 */
	public String mNick;

	/**
	 * 买家用户ID
	 */
	public String mAccountId;

	/**
	 * 买家购买日期
	 */
	public String mBuyDate;

	/**
	 * 评论等级（三项评分中的最低值）
	 */
	public int mStar;

	public Comment() {
		super();
	}

	public Comment(JSONObject json) {
		if (json != null) {
			mId = json.optString("id");
			mContent = json.optString("c");
			mDate = json.optString("d");
			mNick = json.optString("n");
			mAccountId = json.optString("aid");
			mDescribeMatch = json.optInt("dm");
			mServiceAttitude = json.optInt("sa");
			mDeliverySpeed = json.optInt("ds");
			mBuyDate = json.optString("bd");
			// Must run after the three ratings are read, because getCommentStar compares those
			// fields.
			mStar = this.getCommentStar();
		}
	}

	/**
	 * Returns the minimum of the three ratings; ties fall to the earlier branch, which yields the
	 * same value. Example: speed 4, attitude 3, match 5 fails the first test and passes the
	 * second, giving 3.
	 */
	private int getCommentStar() {
		int star = 0;
		if (mDeliverySpeed <= mServiceAttitude
				&& mDeliverySpeed <= mDescribeMatch) {
			star = mDeliverySpeed;
		} else if (mServiceAttitude <= mDeliverySpeed
				&& mServiceAttitude <= mDescribeMatch) {
			star = mServiceAttitude;
		} else {
			star = mDescribeMatch;
		}
		return star;
	}

}
