/*
 * Submits the coupon claim from a scratch card in the background. Only the access token is set on
 * the request here. Failures are tied to SCRATCH_SUBMIT_FAILED in the parser, and success sends
 * SCRATCH_SUBMIT_SUCCESS with no obj.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.ScratchCardSubmitReq;
import com.yc.ease.response.ScratchCardSubmitRes;

/**
 * 提交领券信息task
 * 
 */
public class ScratchCardSubmitTask extends YcAsyncTask {

	public Handler mHandler;
	
	@Override
	protected void doInBackground() {

		ScratchCardSubmitReq submitReq = new ScratchCardSubmitReq();
		submitReq.mAccessToken = YcApplication.mInstance.mAccessTocken;

		AbsResponseParse<ScratchCardSubmitRes> res = new AbsResponseParse<ScratchCardSubmitRes>(
				HttpProxy.post(
						YcApplication.mInstance.getApplicationContext(),
						YcApplication.mInstance.getServerUrl(), submitReq),
				StateCodes.SCRATCH_SUBMIT_FAILED, mHandler) {
			@Override
			public void doRightLogic(ScratchCardSubmitRes absRes) {
				// The parsed ScratchCardSubmitRes is not forwarded; receivers learn only that the
				// submit succeeded.
				Message msg = handler.obtainMessage();
				msg.what = StateCodes.SCRATCH_SUBMIT_SUCCESS;
				msg.sendToTarget();
			}

		};
		res.parseRes(new ScratchCardSubmitRes());
	}

}
