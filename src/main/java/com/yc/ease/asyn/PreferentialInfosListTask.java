/*
 * Fetches one page of the merchant's discount offers in the background and posts them to a
 * Handler. The caller sets mStartIndex, mCount and mHandler. doInBackground builds a fresh
 * PreferentialReq with the current access token and property id plus those paging values, and
 * posts it. On success it sends SUCCESS with mPeferentialInfos as obj.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.PreferentialReq;
import com.yc.ease.response.PreferentialRes;

/**
 * 获取商家所有优惠信息task
 * 
 */
public class PreferentialInfosListTask extends YcAsyncTask {
	/**
	 * Offset of the first offer to request. It is passed through unchanged, so an unset field
	 * sends the int default of 0.
	 */
	public int mStartIndex;

	/**
	 * Number of offers requested for this page. It is copied as is, so an unset field sends 0.
	 */
	public int mCount;

	public Handler mHandler;

	@Override
	protected void doInBackground() {

		PreferentialReq preferencialReq = new PreferentialReq();
		preferencialReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		preferencialReq.mPropertyId = YcApplication.mInstance.mPropertyId;
		preferencialReq.mStartIndex = mStartIndex;
		preferencialReq.mCount = mCount;

		AbsResponseParse<PreferentialRes> res = new AbsResponseParse<PreferentialRes>(HttpProxy
				.post(YcApplication.mInstance.getApplicationContext(),
						YcApplication.mInstance.getServerUrl(), preferencialReq),
				StateCodes.ERROR_CODE, mHandler) {
			@Override
			public void doRightLogic(PreferentialRes absRes) {
				Message msg = handler.obtainMessage();
				msg.what = StateCodes.SUCCESS;
				msg.obj = absRes.mPeferentialInfos;
				msg.sendToTarget();
			}
		};
		res.parseRes(new PreferentialRes());
	}
}
