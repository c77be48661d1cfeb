/*
 * Looks up login redirect information for the community number in mCommulityNo and returns the
 * whole response to mHandler. The request goes to Configurations.SERVER_URL rather than the
 * application's getServerUrl(), and no access token is sent.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.evnodor.conf.Configurations;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.LoginRedirectReq;
import com.yc.ease.response.LoginRedirectRes;

/**
 * 根据小区编号获取登录重定向信息
 */
public class LoginRedirectTask extends YcAsyncTask {

	public Handler mHandler;
	/**
	 * Must be set before the task runs, because it is the only field put into the request.
	 */
	public String mCommulityNo;

	@Override
	protected void doInBackground() {
		LoginRedirectReq req = new LoginRedirectReq();
		req.mCommulityNo = mCommulityNo;
		// The server address comes from a configuration constant instead of the per-application
		// URL that the other tasks use.
		new AbsResponseParse<LoginRedirectRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				Configurations.SERVER_URL, req),
				StateCodes.LOGIN_REDIRECT_FAILED, mHandler) {

			@Override
			public void doRightLogic(LoginRedirectRes options) {
				Message ms = handler.obtainMessage();
				ms.what = StateCodes.LOGIN_REDIRECT_SUCEESS;
				// The whole response object is passed on, so the receiver can read whichever
				// redirect fields it needs.
				ms.obj = options;
				ms.sendToTarget();
			}
		}.parseRes(new LoginRedirectRes());
	}
}
