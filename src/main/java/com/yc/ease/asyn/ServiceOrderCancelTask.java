/*
 * Cancels the service order identified by mId and reports back through a Handler. Only the access
 * token and the id go on a new request; no property id is added. Errors use the generic
 * ERROR_CODE, while success uses CANCEL_SERVICE_ORDER_SUCCESS with the response's mR field as obj.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.ServiceOrderCancelReq;
import com.yc.ease.response.ServiceOrderCancelRes;

/**
 * 服务取消订单task
 * 
 */
public class ServiceOrderCancelTask extends YcAsyncTask {

	/**
	 * Id of the order to cancel, copied into the request as is.
	 */
	public String mId;

	public Handler mHandler;

	@Override
	protected void doInBackground() {
		ServiceOrderCancelReq orderReq = new ServiceOrderCancelReq();
		orderReq.mAccessToken = YcApplication.mInstance.mAccessTocken;

		orderReq.mId = mId;

		AbsResponseParse<ServiceOrderCancelRes> res = new AbsResponseParse<ServiceOrderCancelRes>(
				HttpProxy.post(
						YcApplication.mInstance.getApplicationContext(),
						YcApplication.mInstance.getServerUrl(), orderReq),
				StateCodes.ERROR_CODE, mHandler) {
			@Override
			public void doRightLogic(ServiceOrderCancelRes absRes) {
				Message msg = handler.obtainMessage();
				msg.what = StateCodes.CANCEL_SERVICE_ORDER_SUCCESS;
				msg.obj = absRes.mR;
				msg.sendToTarget();
			}
		};
		res.parseRes(new ServiceOrderCancelRes());
	}

}
