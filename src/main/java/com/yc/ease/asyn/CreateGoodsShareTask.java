/*
 * Posts a goods share the same way comments are posted. The current access token is stamped onto
 * the caller's CreateShareReq, the object is posted to the server URL, and the reply is parsed
 * into a CreateShareRes. On success the handler gets a bare StateCodes.SUCCESS message, and the
 * response fields go unread.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.CreateShareReq;
import com.yc.ease.response.CreateShareRes;

public class CreateGoodsShareTask extends YcAsyncTask{

    public Handler mHandler;

    public CreateShareReq mCreateShareReq;

    @Override
    protected void doInBackground()
    {
        // The token is taken at run time, so a login refreshed between start and execution is
        // used.
        mCreateShareReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
        new AbsResponseParse<CreateShareRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(),
                YcApplication.mInstance.getServerUrl(), mCreateShareReq),StateCodes.ERROR_CODE,mHandler) {

            @Override
            public void doRightLogic(CreateShareRes absRes)
            {
                Message msg = handler.obtainMessage();
                msg.what = StateCodes.SUCCESS;
                msg.sendToTarget();
            }
        }.parseRes(new CreateShareRes());
    }

}
