/*
 * Loads the summary of one service and posts it to a Handler. A fresh request gets the access
 * token and mServiceId as its id. The application's property id goes under the field mCommulityId
 * rather than mPropertyId as in the other tasks. Success sends SUCCESS with mService as obj.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.ServiceDetailSummayReq;
import com.yc.ease.response.ServiceDetailSummayRes;

/**
 * 获取服务简介task
 * 
 */
public class ServiceSummaryTask extends YcAsyncTask {
	
	/**
	 * Id of the service whose summary is requested; set it before the task runs.
	 */
	public String mServiceId;
	
	public Handler mHandler;

	@Override
	protected void doInBackground() {
		ServiceDetailSummayReq serviceReq = new ServiceDetailSummayReq();
		serviceReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		serviceReq.mId = mServiceId;
		serviceReq.mCommulityId = YcApplication.mInstance.mPropertyId;

		AbsResponseParse<ServiceDetailSummayRes> res = new AbsResponseParse<ServiceDetailSummayRes>(
				HttpProxy.post(YcApplication.mInstance.getApplicationContext(),
						YcApplication.mInstance.getServerUrl(), serviceReq),
				StateCodes.ERROR_CODE, mHandler) {
			@Override
			public void doRightLogic(ServiceDetailSummayRes absRes) {
				Message msg = handler.obtainMessage();
				msg.what = StateCodes.SUCCESS;
				msg.obj = absRes.mService;
				msg.sendToTarget();
			}
		};
		res.parseRes(new ServiceDetailSummayRes());
	}

}
