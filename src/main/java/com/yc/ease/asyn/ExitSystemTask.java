package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.request.ExitSystemReq;
import com.yc.ease.response.ExitSystemRes;

public class ExitSystemTask extends YcAsyncTask
{
    
    public Handler mHandler;
    
    @Override
    protected void doInBackground()
    {
        ExitSystemReq req = new ExitSystemReq();
        req.mAccessToken = YcApplication.mInstance.mAccessTocken;
        
        AbsResponseParse<ExitSystemRes> parse = new AbsResponseParse<ExitSystemRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(), YcApplication.mInstance.getServerUrl(), req), 0, mHandler)
        {
            
            @Override
            public void doRightLogic(ExitSystemRes absRes)
            {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                
                msg.sendToTarget();
            }
        };
        parse.parseRes(new ExitSystemRes());
        
    }
    
}
