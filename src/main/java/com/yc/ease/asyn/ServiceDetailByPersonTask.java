/*
 * Fetches a service's booking details by staff member and passes them to a Handler. doInBackground
 * builds a new request from the current access token, property id and mServiceId, then posts it.
 * On success it sends SUCCESS with mServiceDetails as obj. Unlike the by-date task, it does no
 * slot decoding on the result.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.ServiceDetailByPersonReq;
import com.yc.ease.response.ServiceDetailByPersonRes;

/**
 * 获取服务可用人员信息task
 * 
 */
public class ServiceDetailByPersonTask extends YcAsyncTask {
	
	/**
	 * Id of the service to query. It is copied into the request's mId, so set it before the task
	 * runs.
	 */
	public String mServiceId;
	
	public Handler mHandler;

	@Override
	protected void doInBackground() {
		ServiceDetailByPersonReq detailPropertyReq = new ServiceDetailByPersonReq();
		detailPropertyReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		detailPropertyReq.mPropertyId = YcApplication.mInstance.mPropertyId;
		detailPropertyReq.mId = mServiceId;

		AbsResponseParse<ServiceDetailByPersonRes> res = new AbsResponseParse<ServiceDetailByPersonRes>(
				HttpProxy.post(
						YcApplication.mInstance.getApplicationContext(),
						YcApplication.mInstance.getServerUrl(), detailPropertyReq),
				StateCodes.ERROR_CODE, mHandler) {
			@Override
			public void doRightLogic(ServiceDetailByPersonRes absRes) {
				Message msg = handler.obtainMessage();
				msg.what = StateCodes.SUCCESS;
				msg.obj = absRes.mServiceDetails;
				msg.sendToTarget();
			}
		};
		res.parseRes(new ServiceDetailByPersonRes());
	}

}
