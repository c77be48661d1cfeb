/*
 * Turns the good, middle and bad review counts from JSON into whole-number percentages, computed
 * once at construction; only the percentages are public.
 */
package com.yc.ease.bussness.beans;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 评论比例
 * 
 * 
 */
public class CommentPersent {

	private double mWellCount;
	private double mMiddleCount;
	private double mBadCount;
	public double mPersentWell;
	public double mPersentMiddle;
	public double mPersentBad;

	public CommentPersent() {
		super();
	}

	/**
	 * All three percentages use the counts, so the counts must be read first; a missing count is 0.
	 */
	public CommentPersent(JSONObject json) {
		if (json != null) {
			mWellCount = json.optDouble("wc", 0);
			mMiddleCount = json.optDouble("mc", 0);
			mBadCount = json.optDouble("bc", 0);
			mPersentWell = this.getPersent(1).doubleValue();
			mPersentMiddle = this.getPersent(2).doubleValue();
			mPersentBad = this.getPersent(3).doubleValue();
		}
	}

	/**
	 * Flag 1, 2 or 3 selects the good, middle or bad share; any other flag gives 0. Each share is
	 * rounded half-up on its own, so the three need not sum to 100: counts 1, 1, 1 each give
	 * 33.33, rounded to 33, totalling 99.
	 */
	private BigDecimal getPersent(int flag) {
		BigDecimal persent = null;
		// 没有任何评论时比例为0，避免除零得到NaN
		if (mWellCount + mMiddleCount + mBadCount == 0) {
			return new BigDecimal(0);
		}
		switch (flag) {
		case 1:
			persent = new BigDecimal(100 * (mWellCount / (mWellCount
					+ mMiddleCount + mBadCount)))
					.setScale(0, BigDecimal.ROUND_HALF_UP);
			break;
		case 2:
			persent = new BigDecimal(100 * (mMiddleCount / (mWellCount
					+ mMiddleCount + mBadCount)))
					.setScale(0, BigDecimal.ROUND_HALF_UP);
			break;
		case 3:
			persent = new BigDecimal(100 * (mBadCount / (mWellCount
					+ mMiddleCount + mBadCount)))
					.setScale(0, BigDecimal.ROUND_HALF_UP);
			break;
		default:
			persent = new BigDecimal(0);
		}
		return persent;
	}

}
