/*
 * Fetches one news item by id and type and delivers it to mHandler. The request carries the
 * application's access token plus mNewsId and mType. Parsing uses the generic ERROR_CODE, and
 * doRightLogic posts SUCCESS with res.mNews.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.NewsDetailReq;
import com.yc.ease.response.NewsDetailRes;

/**
 * 获取新闻详情
 * 
 */
public class NewsDetailTask extends YcAsyncTask {

	/**
	 * An int that stays 0 if the caller never sets it, and it is sent as is.
	 */
	public int mType;
	public String mNewsId;
	public Handler mHandler;

	@Override
	protected void doInBackground() {
		NewsDetailReq detailReq = new NewsDetailReq();
		detailReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		detailReq.mNewsId = mNewsId;
		detailReq.mType = mType;
		new AbsResponseParse<NewsDetailRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), detailReq),
				StateCodes.ERROR_CODE, mHandler) {

			@Override
			public void doRightLogic(NewsDetailRes res) {
				Message ms = handler.obtainMessage();
				ms.what = StateCodes.SUCCESS;
				// Only the news item is put in obj, and the requested id is not echoed back in the
				// message.
				ms.obj = res.mNews;
				ms.sendToTarget();
			}
		}.parseRes(new NewsDetailRes());
	}

}
