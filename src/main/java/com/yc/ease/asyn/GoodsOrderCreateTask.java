/*
 * Places a goods order from a request the caller fills in, adding the application's current access
 * token and property id before it is posted. The reply goes to an anonymous AbsResponseParse with
 * CREATE_ORDER_FAILED and mHandler, and its doRightLogic posts CREATE_ORDER_SUCEESS with no
 * payload.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.GoodsOrderCreateReq;
import com.yc.ease.response.GoodsOrderCreateRes;

/**
 * 商品下单
 * 
 */
public class GoodsOrderCreateTask extends YcAsyncTask {

	/**
	 * Owned by the caller and changed in place, since doInBackground overwrites mAccessToken and
	 * mPropertyId; a null value throws before any request is sent.
	 */
	public GoodsOrderCreateReq mOrderCreateReq;
	public Handler mHandler;
	
	@Override
	protected void doInBackground() {
		mOrderCreateReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		mOrderCreateReq.mPropertyId = YcApplication.mInstance.mPropertyId;
		new AbsResponseParse<GoodsOrderCreateRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), mOrderCreateReq),
				StateCodes.CREATE_ORDER_FAILED, mHandler) {

			@Override
			public void doRightLogic(GoodsOrderCreateRes res) {
				// Only what is set here, so obj stays null and the receiver learns nothing about
				// the created order from this message.
				Message ms = handler.obtainMessage();
				ms.what = StateCodes.CREATE_ORDER_SUCEESS;
				ms.sendToTarget();
			}
		}.parseRes(new GoodsOrderCreateRes());
	}

}
