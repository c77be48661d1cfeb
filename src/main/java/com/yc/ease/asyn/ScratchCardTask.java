/*
 * Loads the scratch-card advertisement list and hands it to a Handler under the generic SUCCESS
 * and ERROR_CODE codes. Neighbouring tasks forward a single field; here the success message
 * carries the whole ScratchCardRes as obj, so receivers cast obj to ScratchCardRes.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.ScratchCardReq;
import com.yc.ease.response.ScratchCardRes;

/**
 * 获取刮刮卡广告信息列表
 * 
 */
public class ScratchCardTask extends YcAsyncTask {

	public Handler mHandler;
	
	@Override
	protected void doInBackground() {

		ScratchCardReq cardReq = new ScratchCardReq();
		cardReq.mAccessToken = YcApplication.mInstance.mAccessTocken;

		AbsResponseParse<ScratchCardRes> res = new AbsResponseParse<ScratchCardRes>(HttpProxy
				.post(YcApplication.mInstance.getApplicationContext(),
						YcApplication.mInstance.getServerUrl(), cardReq),
				StateCodes.ERROR_CODE, mHandler) {
			@Override
			public void doRightLogic(ScratchCardRes absRes) {
				Message msg = handler.obtainMessage();
				msg.what = StateCodes.SUCCESS;
				msg.obj = absRes;
				msg.sendToTarget();
			}
		};
		res.parseRes(new ScratchCardRes());
	}
}
