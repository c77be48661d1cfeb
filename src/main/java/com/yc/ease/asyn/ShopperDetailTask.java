/*
 * Loads one seller's detail over a paged range and delivers it through a Handler. The request
 * carries the global access token, mSellerId, mStartIndex and mCount. The reply from the
 * synchronous post goes to a response parser whose callback sends SUCCESS with the seller object,
 * so every public field should be set before the task runs.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.SellerReq;
import com.yc.ease.response.SellerRes;

public class ShopperDetailTask extends YcAsyncTask{
	
	public Handler mHandler;
	
	public String mSellerId;
	
	public int mStartIndex;
	
	public int mCount;

	@Override
	protected void doInBackground() {
		SellerReq sellerReq = new SellerReq();
		sellerReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		sellerReq.mId = mSellerId;
		sellerReq.mStartIndex = mStartIndex;
		sellerReq.mCount = mCount;
		
		new AbsResponseParse<SellerRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), sellerReq), StateCodes.ERROR_CODE, mHandler) {
			@Override
			public void doRightLogic(final SellerRes absRes) {
				
				Message msg = this.handler.obtainMessage();
				msg.what = StateCodes.SUCCESS;
				// Only the seller part of the reply is sent, not the whole response object.
				msg.obj = absRes.mSeller;
				msg.sendToTarget();
			}
		}.parseRes(new SellerRes());
	}
}
