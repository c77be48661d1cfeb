/*
 * Sends a caller-built service-order confirmation request and forwards the returned
 * mOrderEnsureInfos to a Handler. mParams gets the current access token and property id at run
 * time. Failures are tied to ERROR_CODE and success to SUCCESS.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.ServiceOrderEnsureReq;
import com.yc.ease.response.ServiceOrderEnsureRes;

/**
 * 确认服务订单task
 * 
 */
public class ServiceOrderEnsureTask extends YcAsyncTask {

	/**
	 * Must be set before running. It is changed in place, so reusing it across tasks keeps the
	 * credentials written last.
	 */
	public ServiceOrderEnsureReq mParams;

	public Handler mHandler;

	@Override
	protected void doInBackground() {

		mParams.mAccessToken = YcApplication.mInstance.mAccessTocken;
		mParams.mPropertyId = YcApplication.mInstance.mPropertyId;

		AbsResponseParse<ServiceOrderEnsureRes> res = new AbsResponseParse<ServiceOrderEnsureRes>(
				HttpProxy.post(
						YcApplication.mInstance.getApplicationContext(),
						YcApplication.mInstance.getServerUrl(), mParams),
				StateCodes.ERROR_CODE, mHandler) {
			@Override
			public void doRightLogic(ServiceOrderEnsureRes absRes) {
				Message msg = handler.obtainMessage();
				msg.what = StateCodes.SUCCESS;
				msg.obj = absRes.mOrderEnsureInfos;
				msg.sendToTarget();
			}
		};
		res.parseRes(new ServiceOrderEnsureRes());
	}

}
