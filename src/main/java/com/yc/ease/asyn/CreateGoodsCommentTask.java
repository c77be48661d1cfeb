/*
 * Posts a new goods comment. doInBackground writes the current access token into the caller's
 * CreateCommentReq, posts that object with HttpProxy to YcApplication's server URL, and parses the
 * reply into a CreateCommentRes. On success, only a payload-free StateCodes.SUCCESS message
 * reaches the handler.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.CreateCommentReq;
import com.yc.ease.response.CreateCommentRes;

public class CreateGoodsCommentTask extends YcAsyncTask{

    public Handler mHandler;

    public CreateCommentReq mCreateCommentReq;

    @Override
    protected void doInBackground()
    {
        // The token is written into the shared request object, so the caller's request changes,
        // and mCreateCommentReq must be non-null here.
        mCreateCommentReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
        new AbsResponseParse<CreateCommentRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(),
                YcApplication.mInstance.getServerUrl(), mCreateCommentReq),StateCodes.ERROR_CODE,mHandler) {

            @Override
            public void doRightLogic(CreateCommentRes absRes)
            {
                Message msg = handler.obtainMessage();
                msg.what = StateCodes.SUCCESS;
                msg.sendToTarget();
            }
        }.parseRes(new CreateCommentRes());
    }
    
}
