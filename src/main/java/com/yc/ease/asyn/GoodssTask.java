/*
 * Loads a page of goods matching the caller's query and sends the list to the handler that came
 * with that query. The access token comes from mCommoditys.mTocken instead of the application.
 * Condition, seller name, paging and type are copied one by one into the request.
 */
package com.yc.ease.asyn;

import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.GoodssReq;
import com.yc.ease.response.GoodssRes;
import com.yc.ease.view.beans.CommodityListQueryParams;

/**
 * 获取商品列表
 * 
 */
public class GoodssTask extends YcAsyncTask {

	/**
	 * Holds both the query and the handler, and must be set before the task runs; its mHandler is
	 * the target of the reply.
	 */
	public CommodityListQueryParams mCommoditys;
	@Override
	protected void doInBackground() {
		GoodssReq req = new GoodssReq();
		// The token is taken from the query, not from YcApplication.mInstance, so whatever token
		// the query holds is sent as is.
		req.mAccessToken = mCommoditys.mTocken;
		req.mCondition = mCommoditys.mCondition;
		req.mSellerName = mCommoditys.mSellerName;
		req.mStartIndex = mCommoditys.mStartIndex;
		req.mCount = mCommoditys.mCount;
		req.mType = mCommoditys.mType;
		new AbsResponseParse<GoodssRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), req),
				StateCodes.ERROR_CODE, mCommoditys.mHandler) {

			@Override
			public void doRightLogic(GoodssRes res) {
				// The start index is not echoed back in arg1, so the receiver must track which
				// page it asked for.
				Message ms = handler.obtainMessage();
				ms.what = StateCodes.SUCCESS;
				ms.obj = res.mCommoditys;
				ms.sendToTarget();
			}
		}.parseRes(new GoodssRes());
	}

}
