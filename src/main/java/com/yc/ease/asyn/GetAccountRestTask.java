/*
 * Fetches mRest for the current access token and posts it as the obj of a SUCCESS message to
 * mHandler. Building the request, the POST and the parse all run on the task thread inside
 * doInBackground.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.AccountRestReq;
import com.yc.ease.response.AccountRestRes;

public class GetAccountRestTask extends YcAsyncTask
{
    
    public Handler mHandler;
    
    @Override
    protected void doInBackground()
    {
        AccountRestReq req = new AccountRestReq();
        // The token is read when the task runs, not when it is created, so it is sent as it stands
        // at that moment.
        req.mAccessToken = YcApplication.mInstance.mAccessTocken;
        
        AbsResponseParse<AccountRestRes> parse = new AbsResponseParse<AccountRestRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(), YcApplication.mInstance.getServerUrl(), req), StateCodes.ERROR_CODE, mHandler)
        {
            
            @Override
            public void doRightLogic(AccountRestRes absRes)
            {
                Message msg = handler.obtainMessage();
                msg.what = StateCodes.SUCCESS;
                // Only mRest is passed on; the rest of the parsed response is dropped.
                msg.obj = absRes.mRest;
                
                msg.sendToTarget();
            }
        };
        parse.parseRes(new AccountRestRes());
        
    }
    
}
