/*
 * Requests the user info for the current access token and, when the parse succeeds, posts
 * absRes.mUserInfo to mHandler as a SUCCESS message.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.GetUserInfosReq;
import com.yc.ease.response.GetUserInfosRes;

public class GetUserInfosTask extends YcAsyncTask
{
    
    /**
     * Must be set before the task runs; the parser sends every reply message to this handler.
     */
    public Handler mHandler;
    
    @Override
    protected void doInBackground()
    {
        GetUserInfosReq req = new GetUserInfosReq();
        req.mAccessToken = YcApplication.mInstance.mAccessTocken;
        
        // ERROR_CODE is the failure code given to the parser, the same one several tasks here use,
        // so the code alone does not show which request failed.
        AbsResponseParse<GetUserInfosRes> parse = new AbsResponseParse<GetUserInfosRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(), YcApplication.mInstance.getServerUrl(), req), StateCodes.ERROR_CODE, mHandler)
        {
            @Override
            public void doRightLogic(GetUserInfosRes absRes)
            {
                Message msg = handler.obtainMessage();
                msg.what = StateCodes.SUCCESS;
                msg.obj = absRes.mUserInfo;
                
                msg.sendToTarget();
            }
        };
        parse.parseRes(new GetUserInfosRes());
        
    }
}
