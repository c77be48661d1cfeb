/*
 * Checks with the server whether the user may enter the scratch card, reusing the condition
 * request and response types of the count task. The outcome reaches the Handler as a bare message
 * code. CANT_SCRATCH is the error code handed to the parser, and CAN_SCRATCH is sent with no obj
 * on success.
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
 * 确认进入刮刮卡task
 * 
 */
public class ScratchCardEnterTask extends YcAsyncTask {

	public Handler mHandler;
	
	@Override
	protected void doInBackground() {

		ScratchCardConditionReq conditionReq = new ScratchCardConditionReq();
		conditionReq.mAccessToken = YcApplication.mInstance.mAccessTocken;

		AbsResponseParse<ScratchCardConditionRes> res = new AbsResponseParse<ScratchCardConditionRes>(
				HttpProxy.post(
						YcApplication.mInstance.getApplicationContext(),
						YcApplication.mInstance.getServerUrl(), conditionReq),
				StateCodes.CANT_SCRATCH, mHandler) {
			@Override
			public void doRightLogic(ScratchCardConditionRes absRes) {
				// No payload is attached, so receivers must branch on what alone.
				Message msg = handler.obtainMessage();
				msg.what = StateCodes.CAN_SCRATCH;
				msg.sendToTarget();
			}

		};
		res.parseRes(new ScratchCardConditionRes());
	}

}
