/*
 * Sends mId to the server with the application's access token and property id. The reply goes to
 * an anonymous AbsResponseParse with ERROR_CODE and mHandler, but doRightLogic is empty, so a
 * successful reply produces no message from this class.
 */
package com.yc.ease.asyn;

import android.os.Handler;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.DefaultUserInfoReq;
import com.yc.ease.response.DefaultUserInfoRes;

/**
 * 告诉服务器想要修改那项属性
 */
public class ModifyDefaultUserInfoTask extends YcAsyncTask {

	/**
	 * Copied into the request's mId, so it must be set before the task runs.
	 */
	public String mId;
	public Handler mHandler;
	@Override
	protected void doInBackground() {
		DefaultUserInfoReq req = new DefaultUserInfoReq();
		req.mAccessToken = YcApplication.mInstance.mAccessTocken;
		req.mId = mId;
		req.mPropertyId = YcApplication.mInstance.mPropertyId;
		new AbsResponseParse<DefaultUserInfoRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), req),
				StateCodes.ERROR_CODE, mHandler) {

			// Empty, so a successful reply sends nothing to mHandler from this override.
			@Override
			public void doRightLogic(DefaultUserInfoRes res) {
			}
		}.parseRes(new DefaultUserInfoRes());
	}

}
