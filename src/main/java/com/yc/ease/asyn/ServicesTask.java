/*
 * Fetches a page of service listings on the worker thread and posts them to a Handler.
 * doInBackground builds the request from the application-wide access token and property id plus
 * the paging and filter values in mParams. It posts the request synchronously and hands the reply
 * to a response parser whose callback sends a SUCCESS message carrying the service list.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.ServiceListInfosReq;
import com.yc.ease.response.ServiceListInfosRes;
import com.yc.ease.view.beans.ServiceReqParams;

public class ServicesTask extends YcAsyncTask{
	
	public Handler mHandler;
	
	public ServiceReqParams mParams;

	@Override
	protected void doInBackground() {
		ServiceListInfosReq serviceListReq = new ServiceListInfosReq();
		serviceListReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		serviceListReq.mCommulityId = YcApplication.mInstance.mPropertyId;
		// mParams is read here, so it must be assigned before the task runs; a null mParams fails
		// before any network call is made.
		serviceListReq.mStartIndex = mParams.mStartIndex;
		serviceListReq.mCondition = mParams.mCondition;
		serviceListReq.mCount = mParams.mCount;
		
		new AbsResponseParse<ServiceListInfosRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), serviceListReq), StateCodes.ERROR_CODE, mHandler) {
			@Override
			public void doRightLogic(final ServiceListInfosRes absRes) {
				Message msg = this.handler.obtainMessage();
				msg.what = StateCodes.SUCCESS;
				msg.obj = absRes.mServices;
				msg.sendToTarget();
			}
		}.parseRes(new ServiceListInfosRes());
	}
}
