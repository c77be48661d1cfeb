/*
 * Sends a logout request for the access token captured when the task object was built. When
 * AbsResponseParse accepts the reply, it posts a bare StateCodes.SUCCESS to mHandler;
 * StateCodes.ERROR_CODE is the failure code handed to the parser.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.ExitSystemReq;
import com.yc.ease.response.ExitSystemRes;

public class ExitSystemTask extends YcAsyncTask
{
    
    /**
     * Target of the reply message; must be set before the task runs.
     */
    public Handler mHandler;
    
    /** 创建任务时的令牌：调用方随即 exitSystem() 清除令牌，任务线程再读已为空 */
    private final String mAccessToken = YcApplication.mInstance.mAccessTocken;
    
    @Override
    protected void doInBackground()
    {
        ExitSystemReq req = new ExitSystemReq();
        req.mAccessToken = mAccessToken;
        
        // The POST runs synchronously on the task thread as a constructor argument, before any
        // parsing starts.
        AbsResponseParse<ExitSystemRes> parse = new AbsResponseParse<ExitSystemRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(), YcApplication.mInstance.getServerUrl(), req), StateCodes.ERROR_CODE, mHandler)
        {
            
            @Override
            public void doRightLogic(ExitSystemRes absRes)
            {
                // handler is inherited by the anonymous parser; it is not this task's mHandler
                // field.
                Message msg = handler.obtainMessage();
                // No payload is attached; the success code alone tells the receiver the request
                // was accepted.
                msg.what = StateCodes.SUCCESS;
                
                msg.sendToTarget();
            }
        };
        parse.parseRes(new ExitSystemRes());
        
    }
    
}
