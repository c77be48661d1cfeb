/*
 * Fetches the welcome text for a community and delivers it as a SUCCESS message whose obj is a
 * String. The community id comes from the mCommulityId field that the caller sets, not from the
 * application's property id used by other tasks. The access token still comes from the application
 * instance.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.WelcomeReq;
import com.yc.ease.response.WelcomeRes;

public class WelcomeInfoTask extends YcAsyncTask{
	
	public Handler mHandler;
	
	public String mCommulityId;

	@Override
	protected void doInBackground() {
		WelcomeReq welcomeReq = new WelcomeReq();
		welcomeReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		welcomeReq.mCommulityId = mCommulityId;
		
		new AbsResponseParse<WelcomeRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), welcomeReq), StateCodes.ERROR_CODE, mHandler) {
			@Override
			public void doRightLogic(final WelcomeRes absRes) {
				String welcomeInfo = absRes.mWelcome;
				Message msg = this.handler.obtainMessage();
				msg.what = StateCodes.SUCCESS;
				msg.obj = welcomeInfo;
				msg.sendToTarget();
			}
		}.parseRes(new WelcomeRes());
	}
}
