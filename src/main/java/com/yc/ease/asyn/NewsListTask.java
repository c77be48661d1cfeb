/*
 * Loads a page of news of one type and delivers the list to mHandler. mType, mStartIndex and
 * mCount are copied into the request together with the application's access token. The reply is
 * parsed with ERROR_CODE, and doRightLogic posts SUCCESS with res.mNewss.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.NewsListReq;
import com.yc.ease.response.NewsListRes;

/**
 * 获取新闻列表
 * 
 */
public class NewsListTask extends YcAsyncTask {

	/**
	 * The paging fields are ints that default to 0, so an unset mCount sends a count of 0.
	 */
	public int mType;
	public int mStartIndex;
	public int mCount;
	public Handler mHandler;

	@Override
	protected void doInBackground() {
		NewsListReq listReq = new NewsListReq();
		listReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		listReq.mType = mType;
		listReq.mCount = mCount;
		listReq.mStartIndex = mStartIndex;
		new AbsResponseParse<NewsListRes>(HttpProxy.post(
				YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), listReq),
				StateCodes.ERROR_CODE, mHandler) {

			@Override
			public void doRightLogic(NewsListRes res) {
				Message ms = handler.obtainMessage();
				ms.what = StateCodes.SUCCESS;
				// Unlike the goods order list task, arg1 is not set to the start index, so the
				// receiver must remember which page it requested.
				ms.obj = res.mNewss;
				ms.sendToTarget();
			}
		}.parseRes(new NewsListRes());
	}

}
