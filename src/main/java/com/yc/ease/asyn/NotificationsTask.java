/*
 * Loads a page of advertisements or notifications and sends the list to mHandler, with mType
 * passed through to the server. Type, count and start index go into an AdOrNotificationReq
 * together with the application's access token. The parser is given GET_NOTIFICATION_FAILED, and
 * doRightLogic posts GET_NOTIFICATION_SUCCEESS with res.mAdvertises.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.AdOrNotificationReq;
import com.yc.ease.response.AdOrNotificationRes;

/**
 * 获取广告或通知列表
 * 
 */
public class NotificationsTask extends YcAsyncTask {

	/**
	 * These are ints that default to 0, and mStarIndex keeps the request's own spelling.
	 */
	public int mType;
	public int mStarIndex;
	public int mCount;
	public Handler mHandler;

	@Override
	protected void doInBackground() {
		AdOrNotificationReq advertiseReq = new AdOrNotificationReq();
		advertiseReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		advertiseReq.mType = mType;
		advertiseReq.mCount = mCount;
		advertiseReq.mStarIndex = mStarIndex;
		new AbsResponseParse<AdOrNotificationRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), advertiseReq),
				StateCodes.GET_NOTIFICATION_FAILED, mHandler) {

			@Override
			public void doRightLogic(AdOrNotificationRes res) {
				Message ms = handler.obtainMessage();
				ms.what = StateCodes.GET_NOTIFICATION_SUCCEESS;
				// The list is read from mAdvertises whichever mType was sent.
				ms.obj = res.mAdvertises;
				ms.sendToTarget();
			}
		}.parseRes(new AdOrNotificationRes());
	}

}
