/*
 * Confirms completion of the order in mId and reports to mHandler. The request holds the
 * application's access token and mId. The parser is given the generic ERROR_CODE, while success
 * posts ENSURE_ORDER_SUCCESS with the confirmed id as obj.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.OrderEnsureReq;
import com.yc.ease.response.OrderEnsureRes;

/**
 * 确认订单完成
 */
public class OrderCompleteEnsureTask extends YcAsyncTask {

	/**
	 * Read again in doRightLogic, so it should stay unchanged until the reply arrives.
	 */
	public String mId;
	public Handler mHandler;
	
	@Override
	protected void doInBackground() {
		OrderEnsureReq req = new OrderEnsureReq();
		req.mAccessToken = YcApplication.mInstance.mAccessTocken;
		req.mId = mId;
		new AbsResponseParse<OrderEnsureRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), req),
				StateCodes.ERROR_CODE, mHandler) {

			@Override
			public void doRightLogic(OrderEnsureRes res) {
				Message ms = handler.obtainMessage();
				ms.what = StateCodes.ENSURE_ORDER_SUCCESS;
				// The id tells the receiver which order was confirmed.
				ms.obj = mId;
				ms.sendToTarget();
			}
		}.parseRes(new OrderEnsureRes());
	}

}
