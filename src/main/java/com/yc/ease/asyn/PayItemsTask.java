/*
 * Fetches the list of payable items and sends it to mHandler. The request holds only the
 * application's access token. The reply is parsed with ERROR_CODE, and doRightLogic posts SUCCESS
 * with res.mPayItems.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.PayItemListReq;
import com.yc.ease.response.PayItemListRes;

/**
 * 获取缴费项列表
 * 
 */
public class PayItemsTask extends YcAsyncTask {

	/**
	 * The only input, and it must be set before the task runs because it is passed to the parser
	 * as the target for replies.
	 */
	public Handler mHandler;

	@Override
	protected void doInBackground() {
		PayItemListReq req = new PayItemListReq();
		req.mAccessToken = YcApplication.mInstance.mAccessTocken;
		// HttpProxy.post runs first, as a constructor argument, so the network call finishes
		// before parseRes is reached.
		new AbsResponseParse<PayItemListRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), req),
				StateCodes.ERROR_CODE, mHandler) {

			@Override
			public void doRightLogic(PayItemListRes res) {
				Message ms = handler.obtainMessage();
				ms.what = StateCodes.SUCCESS;
				ms.obj = res.mPayItems;
				ms.sendToTarget();
			}
		}.parseRes(new PayItemListRes());
	}

}
