/*
 * Asks the server for the scratch-card count and reports it to a Handler. Only the access token
 * goes on the request. The parser is given GET_SCRATCH_CARD_COUNT_FAILED as its error code, and
 * the success override sends GET_SCRATCH_CARD_COUNT_SUCCESS carrying mCount as obj.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.ScratchCardConditionReq;
import com.yc.ease.response.ScratchCardConditionRes;

/**
 * 获取刮刮卡次数task
 * 
 */
public class ScratchCardCountTask extends YcAsyncTask {

	public Handler mHandler;

	@Override
	protected void doInBackground() {

		ScratchCardConditionReq conditionReq = new ScratchCardConditionReq();
		conditionReq.mAccessToken = YcApplication.mInstance.mAccessTocken;

		AbsResponseParse<ScratchCardConditionRes> res = new AbsResponseParse<ScratchCardConditionRes>(
				HttpProxy.post(
						YcApplication.mInstance.getApplicationContext(),
						YcApplication.mInstance.getServerUrl(), conditionReq),
				StateCodes.GET_SCRATCH_CARD_COUNT_FAILED, mHandler) {
			@Override
			public void doRightLogic(ScratchCardConditionRes absRes) {
				// mCount is the only response field forwarded; the rest of ScratchCardConditionRes
				// is dropped.
				Message msg = handler.obtainMessage();
				msg.what = StateCodes.GET_SCRATCH_CARD_COUNT_SUCCESS;
				msg.obj = absRes.mCount;
				msg.sendToTarget();
			}

		};
		res.parseRes(new ScratchCardConditionRes());
	}
}
