/*
 * Paging, filter and reply handler for one goods-order list query.
 */
package com.yc.ease.view.beans;

import android.os.Handler;

public class GoodsOrderListQueryParams {
	public int mStartIndex;
	public int mCount;
	public String mCondition;
	public Handler mHandler;
}
