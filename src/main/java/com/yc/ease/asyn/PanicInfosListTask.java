/*
 * Loads a page of panic-buy items and sends the full response to mHandler. mStartIndex and mCount
 * go into a PanicReq together with the application's access token. The reply is parsed with
 * ERROR_CODE, and doRightLogic posts SUCCESS with the whole PanicRes rather than a single list
 * field.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.PanicReq;
import com.yc.ease.response.PanicRes;

/**
 * 获取抢购列表
 * 
 */
public class PanicInfosListTask extends YcAsyncTask {

	/**
	 * These are ints that default to 0, and a zero mCount is sent as is.
	 */
	public int mStartIndex;
	public int mCount;
	public Handler mHandler;
	@Override
	protected void doInBackground() {
		PanicReq panicReq = new PanicReq();
		panicReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		panicReq.mStartIndex = mStartIndex;
		panicReq.mCount = mCount;
		new AbsResponseParse<PanicRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), panicReq),
				StateCodes.ERROR_CODE, mHandler) {

			@Override
			public void doRightLogic(PanicRes res) {
				Message ms = handler.obtainMessage();
				ms.what = StateCodes.SUCCESS;
				// Passing the whole response lets the receiver read every field it carries, not
				// just one list.
				ms.obj = res;
				ms.sendToTarget();
			}
		}.parseRes(new PanicRes());
	}

}
