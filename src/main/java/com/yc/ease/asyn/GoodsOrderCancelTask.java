/*
 * Cancels the order whose id is in mId, using the access token held by YcApplication.mInstance,
 * and reports back through mHandler. doInBackground posts the request and hands the reply to an
 * anonymous AbsResponseParse together with CANCEL_GOODS_ORDER_FAILED and mHandler; its
 * doRightLogic posts CANCEL_GOODS_ORDER_SUCCESS.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.GoodsOrderCancelReq;
import com.yc.ease.response.GoodsOrderCancelRes;

/**
 * 取消订单
 * 
 */
public class GoodsOrderCancelTask extends YcAsyncTask {

	/**
	 * Must be set before the task runs, because it is copied into the request's mOrderId.
	 */
	public String mId;
	public Handler mHandler;
	
	@Override
	protected void doInBackground() {
		GoodsOrderCancelReq req = new GoodsOrderCancelReq();
		req.mAccessToken = YcApplication.mInstance.mAccessTocken;
		req.mOrderId = mId;
		// HttpProxy.post is evaluated first, as a constructor argument, so the network call
		// finishes before parseRes is reached.
		new AbsResponseParse<GoodsOrderCancelRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), req),
				StateCodes.CANCEL_GOODS_ORDER_FAILED, mHandler) {

			@Override
			public void doRightLogic(GoodsOrderCancelRes res) {
				// obtainMessage binds the message to the parser's handler, so sendToTarget
				// delivers it there; obj carries a fixed text the receiver can show.
				Message ms = handler.obtainMessage();
				ms.obj = "取消订单成功";
				ms.what = StateCodes.CANCEL_GOODS_ORDER_SUCCESS;
				ms.sendToTarget();
			}
		}.parseRes(new GoodsOrderCancelRes());
	}

}
