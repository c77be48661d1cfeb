/*
 * Fetches the details of one goods order by mOrderId and delivers the order object to mHandler.
 * The request carries the application's access token and its mPropertyId. The reply is parsed by
 * an anonymous AbsResponseParse with the generic ERROR_CODE, and doRightLogic posts SUCCESS with
 * res.mOrder.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.GoodsOrderDetailReq;
import com.yc.ease.response.GoodsOrderDetailRes;

/**
 * 获取商品订单详情
 * 
 */
public class GoodsOrderDetailTask extends YcAsyncTask {

	public String mOrderId;
	public Handler mHandler;
	
	@Override
	protected void doInBackground() {
		GoodsOrderDetailReq req = new GoodsOrderDetailReq();
		req.mAccessToken = YcApplication.mInstance.mAccessTocken;
		req.mOrderId = mOrderId;
		// The application's property id is sent in the field named mCommulityId, so the two names
		// hold the same value here.
		req.mCommulityId = YcApplication.mInstance.mPropertyId;
		new AbsResponseParse<GoodsOrderDetailRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), req),
				StateCodes.ERROR_CODE, mHandler) {

			@Override
			public void doRightLogic(GoodsOrderDetailRes res) {
				Message ms = handler.obtainMessage();
				ms.what = StateCodes.SUCCESS;
				// Only the order is forwarded, not the whole response, so other response fields do
				// not reach the receiver.
				ms.obj = res.mOrder;
				ms.sendToTarget();
			}
		}.parseRes(new GoodsOrderDetailRes());
	}

}
