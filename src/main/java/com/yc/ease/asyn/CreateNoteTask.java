package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.CreateNoteReq;
import com.yc.ease.response.CreateShareRes;

/**
 * 发帖task：成功 what 1，失败 what 0。回复只有公共字段，和分享到社区一样用 CreateShareRes
 */
public class CreateNoteTask extends YcAsyncTask {

	public Handler mHandler;

	public CreateNoteReq mCreateNoteReq;

	@Override
	protected void doInBackground() {
		mCreateNoteReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		new AbsResponseParse<CreateShareRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), mCreateNoteReq), StateCodes.ERROR_CODE, mHandler) {

			@Override
			public void doRightLogic(CreateShareRes absRes) {
				Message msg = handler.obtainMessage();
				msg.what = StateCodes.SUCCESS;
				msg.sendToTarget();
			}
		}.parseRes(new CreateShareRes());
	}

}
