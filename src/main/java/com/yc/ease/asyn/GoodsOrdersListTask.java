package com.yc.ease.asyn;

import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.GoodsOrderListReq;
import com.yc.ease.response.GoodsOrderListRes;
import com.yc.ease.view.beans.GoodsOrderListQueryParams;

/**
 * 获取商品订单列表
 * 
 */
public class GoodsOrdersListTask extends YcAsyncTask {

	/**
	 * mParams supplies both the paging values and the handler, so one object must be fully filled
	 * before the task runs.
	 */
	public GoodsOrderListQueryParams mParams;
	@Override
	protected void doInBackground() {
		GoodsOrderListReq req = new GoodsOrderListReq();
		req.mAccessToken = YcApplication.mInstance.mAccessTocken;
		req.mCondition = mParams.mCondition;
		req.mStartIndex = mParams.mStartIndex;
		req.mCount = mParams.mCount;
		new AbsResponseParse<GoodsOrderListRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), req),
				StateCodes.ERROR_CODE, mParams.mHandler) {

			@Override
			public void doRightLogic(GoodsOrderListRes res) {
				// Success posts what 1 with the order list and the start index it was asked for in
				// arg1; the handler comes from mParams, not from a field of this task.
				Message ms = handler.obtainMessage();
				ms.what = StateCodes.SUCCESS;
				ms.arg1 = mParams.mStartIndex;
				ms.obj = res.mOrders;
				ms.sendToTarget();
			}
		}.parseRes(new GoodsOrderListRes());
	}

}
