/*
 * Requests the trustee list using only the access token and reports it to mHandler. The reply from
 * the synchronous post goes to a response parser built with ERROR_CODE and the handler. Its
 * callback sends a SUCCESS message whose obj is the response's trustee list.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.TrusteeshiperReq;
import com.yc.ease.response.TrusteeshiperRes;

public class TrustShipperTask extends YcAsyncTask{
	
	public Handler mHandler;

	@Override
	protected void doInBackground() {
		TrusteeshiperReq shipperReq = new TrusteeshiperReq();
		shipperReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		
		new AbsResponseParse<TrusteeshiperRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), shipperReq), StateCodes.ERROR_CODE, mHandler) {
			@Override
			public void doRightLogic(final TrusteeshiperRes absRes) {
				
				Message msg = this.handler.obtainMessage();
				msg.what = StateCodes.SUCCESS;
				msg.obj = absRes.mTrusteeshipers;
				msg.sendToTarget();
			}
		}.parseRes(new TrusteeshiperRes());
	}
}
