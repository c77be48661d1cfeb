/*
 * Sends a payment request on a background task and reports the result through a Handler. The
 * caller fills mPayReq and mHandler first. doInBackground then stamps the current access token and
 * property id onto the request, logs it and posts it to the server URL. On the success path it
 * sends a SUCCESS message whose obj is the pay key string.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.mobile.log.Logger;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.PayReq;
import com.yc.ease.response.PayRes;

/**
 * 支付task
 * 
 */
public class PayTask extends YcAsyncTask {

	/**
	 * Must be set before the task runs: doInBackground writes into it directly, and it is also
	 * what gets logged and posted.
	 */
	public PayReq mPayReq;

	public Handler mHandler;

	@Override
	protected void doInBackground() {
		// Credentials are read when the task runs, not when the request was built, so the latest
		// values in the application singleton apply.
		mPayReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		mPayReq.mPropertyId = YcApplication.mInstance.mPropertyId;
		Logger.e(getClass(), mPayReq.toString());
		AbsResponseParse<PayRes> res = new AbsResponseParse<PayRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), mPayReq), StateCodes.ERROR_CODE, mHandler) {
			@Override
			public void doRightLogic(PayRes absRes) {
				// The message comes from the parser's handler, so sendToTarget delivers it to that
				// handler's thread.
				Message msg = handler.obtainMessage();
				msg.what = StateCodes.SUCCESS;
				msg.obj = absRes.mPayKeyString;
				msg.sendToTarget();
			}
		};
		res.parseRes(new PayRes());

	}
}
