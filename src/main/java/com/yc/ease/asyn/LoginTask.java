/*
 * Logs in with a request the caller fills in and sends the returned token to mHandler. Nothing is
 * added to mLoginReq here. The reply is parsed with LOGIN_FAILED, and doRightLogic posts
 * LOGIN_SUCCESS with res.mTocken.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.LoginReq;
import com.yc.ease.response.LoginRes;

/**
 * 登陆
 * 
 */
public class LoginTask extends YcAsyncTask {

	/**
	 * Sent unchanged, so every credential field must be set by the caller before the task runs.
	 */
	public LoginReq mLoginReq;
	public Handler mHandler;

	@Override
	protected void doInBackground() {
		new AbsResponseParse<LoginRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), mLoginReq),
				StateCodes.LOGIN_FAILED, mHandler) {

			@Override
			public void doRightLogic(LoginRes res) {
				Message ms = handler.obtainMessage();
				ms.what = StateCodes.LOGIN_SUCCESS;
				// This task does not store the token in YcApplication.mInstance.mAccessTocken,
				// which the other tasks read.
				ms.obj = res.mTocken;
				ms.sendToTarget();
			}
		}.parseRes(new LoginRes());
	}

}
