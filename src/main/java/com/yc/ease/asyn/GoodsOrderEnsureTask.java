/*
 * Sends an order confirmation request built by the caller and returns the server's confirmation
 * entries to mHandler. Only the access token is added here, and every other field of mParams comes
 * from the caller. Parsing uses the generic ERROR_CODE, and doRightLogic posts SUCCESS with
 * res.mOrderEnsureInfos.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.GoodsOrderEnsureReq;
import com.yc.ease.response.GoodsOrderEnsureRes;

/**
 * 订单确认接口
 * 
 */
public class GoodsOrderEnsureTask extends YcAsyncTask {

	/**
	 * Changed in place, because mAccessToken is overwritten at run time; a null value throws
	 * before any request is sent.
	 */
	public GoodsOrderEnsureReq mParams;
	public Handler mHandler;
	
	@Override
	protected void doInBackground() {
		mParams.mAccessToken = YcApplication.mInstance.mAccessTocken;
		new AbsResponseParse<GoodsOrderEnsureRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), mParams),
				StateCodes.ERROR_CODE, mHandler) {

			@Override
			public void doRightLogic(GoodsOrderEnsureRes res) {
				Message ms = handler.obtainMessage();
				ms.what = StateCodes.SUCCESS;
				// obj holds only the confirmation entries, and the rest of the response is
				// dropped.
				ms.obj = res.mOrderEnsureInfos;
				ms.sendToTarget();
			}
		}.parseRes(new GoodsOrderEnsureRes());
	}

}
