/*
 * Creates a service order from a caller-built ServiceOrderCreateReq. The current access token and
 * property id are written onto that request when the task runs, so the caller need not set them.
 * The parser gets CREATE_ORDER_FAILED as its error code, and success sends CREATE_ORDER_SUCEESS
 * with no obj.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.ServiceOrderCreateReq;
import com.yc.ease.response.ServiceOrderCreateRes;

/**
 * 服务创建订单task
 * 
 */
public class ServiceOrderCreateTask extends YcAsyncTask {

	public ServiceOrderCreateReq mOrderCreateReq;

	public Handler mHandler;

	@Override
	protected void doInBackground() {

		mOrderCreateReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		mOrderCreateReq.mPropertyId = YcApplication.mInstance.mPropertyId;

		AbsResponseParse<ServiceOrderCreateRes> res = new AbsResponseParse<ServiceOrderCreateRes>(
				HttpProxy.post(
						YcApplication.mInstance.getApplicationContext(),
						YcApplication.mInstance.getServerUrl(), mOrderCreateReq),
				StateCodes.CREATE_ORDER_FAILED, mHandler) {
			@Override
			public void doRightLogic(ServiceOrderCreateRes absRes) {
				// The parsed ServiceOrderCreateRes is not forwarded; receivers learn only that
				// creation succeeded.
				Message msg = handler.obtainMessage();
				msg.what = StateCodes.CREATE_ORDER_SUCEESS;
				msg.sendToTarget();
			}
		};
		res.parseRes(new ServiceOrderCreateRes());
	}

}
