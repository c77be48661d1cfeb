/*
 * Fetches the user information list for the current property and posts it to mHandler. The access
 * token and property id come from the application instance, so both must be set before the task
 * runs. The parser callback sends SUCCESS with the response's user info list as the message
 * object.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.UserInfosReq;
import com.yc.ease.response.UserInfosRes;

public class UserInfosTask extends YcAsyncTask{
	
	public Handler mHandler;
	
	@Override
	protected void doInBackground() {
		UserInfosReq userInfosReq = new UserInfosReq();
		userInfosReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		userInfosReq.mCommulityId = YcApplication.mInstance.mPropertyId;
		
		new AbsResponseParse<UserInfosRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), userInfosReq), StateCodes.ERROR_CODE, mHandler) {
			@Override
			public void doRightLogic(final UserInfosRes absRes) {
				Message msg = this.handler.obtainMessage();
				msg.what = StateCodes.SUCCESS;
				msg.obj = absRes.mUserInfos;
				msg.sendToTarget();
			}
		}.parseRes(new UserInfosRes());
	}
}
