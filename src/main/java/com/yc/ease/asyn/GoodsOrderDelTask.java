/*
 * Deletes the order whose id is in mId and tells mHandler the outcome. doInBackground builds the
 * request with the application's access token, posts it, and passes the reply to an anonymous
 * AbsResponseParse with DELETE_GOODS_ORDER_FAILED; on success doRightLogic sends
 * DELETE_GOODS_ORDER_SUCCESS.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.GoodsOrderDelReq;
import com.yc.ease.response.GoodsOrderDelRes;

/**
 * 删除订单
 * 
 */
public class GoodsOrderDelTask extends YcAsyncTask {

	/**
	 * Read twice, once into the request and again in doRightLogic, so it should not change while
	 * the task runs.
	 */
	public String mId;
	public Handler mHandler;
	
	@Override
	protected void doInBackground() {
		GoodsOrderDelReq req = new GoodsOrderDelReq();
		req.mAccessToken = YcApplication.mInstance.mAccessTocken;
		req.mOrderId = mId;
		new AbsResponseParse<GoodsOrderDelRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), req),
				StateCodes.DELETE_GOODS_ORDER_FAILED, mHandler) {

			@Override
			public void doRightLogic(GoodsOrderDelRes res) {
				Message ms = handler.obtainMessage();
				ms.what = StateCodes.DELETE_GOODS_ORDER_SUCCESS;
				// Echoing the id back tells the receiver which order was deleted.
				ms.obj = mId;
				ms.sendToTarget();
			}
		}.parseRes(new GoodsOrderDelRes());
	}

}
