/*
 * Paging, filter and reply-handler values for one commodity list query.
 */
package com.yc.ease.view.beans;

import android.os.Handler;

public class CommodityListQueryParams {
	public int mStartIndex;
	public int mCount;
	public String mTocken;
	public String mCondition;
	public Handler mHandler;
	
	public String mType;
	public String mSellerName;
}
