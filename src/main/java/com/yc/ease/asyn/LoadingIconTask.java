/*
 * Asks the server for the splash icon and hands it to mHandler as a string. The request carries
 * only the access token from the application. The reply is parsed with LOADING_ICON_ERROR, and
 * doRightLogic posts LOADING_ICON_SUCCESS with options.mIcon.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.LoadingIconReq;
import com.yc.ease.response.LoadingIconRes;

/**
 * 获取开屏图标
 */
public class LoadingIconTask extends YcAsyncTask {

	/**
	 * The only input, and it must be set before the task runs because it is passed to the parser
	 * as the target for replies.
	 */
	public Handler mHandler;

	@Override
	protected void doInBackground() {
		LoadingIconReq req = new LoadingIconReq();
		req.mAccessToken = YcApplication.mInstance.mAccessTocken;
		new AbsResponseParse<LoadingIconRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), req),
				StateCodes.LOADING_ICON_ERROR, mHandler) {

			@Override
			public void doRightLogic(LoadingIconRes options) {
				// The icon is forwarded as is, so a null mIcon arrives as a null obj.
				String icon = options.mIcon;
				Message ms = handler.obtainMessage();
				ms.what = StateCodes.LOADING_ICON_SUCCESS;
				ms.obj = icon;
				ms.sendToTarget();
			}
		}.parseRes(new LoadingIconRes());
	}

}
