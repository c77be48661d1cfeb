/*
 * Queries the staff available for a service booking and hands the list to a Handler. The
 * caller-built mAvailableReq gets the current access token and property id stamped on at run time.
 * Failure is reported with SERIVCE_QUERY_FAILED; success sends SERIVCE_QUERY_SUCCESS with
 * mPersonInfos as obj. The available-date task uses the same codes, so a shared Handler cannot
 * tell the two apart by what.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.ServiceOrderAvailablePersonReq;
import com.yc.ease.response.ServiceOrderAvailablePersonRes;

/**
 * 服务预约可用人员task
 * 
 */
public class ServiceOrderAvailablePersonTask extends YcAsyncTask {

	/**
	 * Must be set before running, because doInBackground writes the credentials straight into it.
	 */
	public ServiceOrderAvailablePersonReq mAvailableReq;

	public Handler mHandler;

	@Override
	protected void doInBackground() {

		mAvailableReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		mAvailableReq.mPropertyId = YcApplication.mInstance.mPropertyId;

		AbsResponseParse<ServiceOrderAvailablePersonRes> res = new AbsResponseParse<ServiceOrderAvailablePersonRes>(
				HttpProxy.post(
						YcApplication.mInstance.getApplicationContext(),
						YcApplication.mInstance.getServerUrl(), mAvailableReq),
				StateCodes.SERIVCE_QUERY_FAILED, mHandler) {
			@Override
			public void doRightLogic(ServiceOrderAvailablePersonRes absRes) {
				Message msg = handler.obtainMessage();
				msg.what = StateCodes.SERIVCE_QUERY_SUCCESS;
				msg.obj = absRes.mPersonInfos;
				msg.sendToTarget();
			}
		};
		res.parseRes(new ServiceOrderAvailablePersonRes());
	}

}
