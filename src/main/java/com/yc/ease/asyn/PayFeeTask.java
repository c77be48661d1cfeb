/*
 * Pays the fee for the item in mId, with the amount in mPayFee, and reports to mHandler. The
 * request carries the application's access token. The parser is given PAY_FEE_FAILED, and success
 * posts PAY_FEE_SUCCESS with mId as obj.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.PayItemReq;
import com.yc.ease.response.PayItemRes;

/**
 * 支付费用
 * 
 */
public class PayFeeTask extends YcAsyncTask {

	public String mId;
	/**
	 * A string sent as is, with no parsing or range check here, so the caller must format the
	 * amount.
	 */
	public String mPayFee;
	public Handler mHandler;

	@Override
	protected void doInBackground() {
		PayItemReq req = new PayItemReq();
		req.mAccessToken = YcApplication.mInstance.mAccessTocken;
		req.mId = mId;
		req.mPayFee = mPayFee;
		new AbsResponseParse<PayItemRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), req),
				StateCodes.PAY_FEE_FAILED, mHandler) {

			@Override
			public void doRightLogic(PayItemRes res) {
				Message ms = handler.obtainMessage();
				ms.what = StateCodes.PAY_FEE_SUCCESS;
				// Echoes the item id rather than anything from PayItemRes, so the receiver knows
				// which item was paid.
				ms.obj = mId;
				ms.sendToTarget();
			}
		}.parseRes(new PayItemRes());
	}

}
