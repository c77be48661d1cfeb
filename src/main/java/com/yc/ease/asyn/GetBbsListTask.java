/*
 * Posts the caller-built mBbsListReq with the current access token stamped on it. On success it
 * sends the response's mBbsinfos to mHandler under SUCCESS, and ERROR_CODE is the parser's failure
 * code.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.BbsListReq;
import com.yc.ease.response.BbsListRes;

public class GetBbsListTask extends YcAsyncTask
{
    
    public Handler mHandler;
    
    /**
     * Must be non-null before the task runs. Its other fields go out as the caller set them, and
     * the token field is overwritten on every run.
     */
    public BbsListReq mBbsListReq;
    
    @Override
    protected void doInBackground()
    {
        mBbsListReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
        
        AbsResponseParse<BbsListRes> parse = new AbsResponseParse<BbsListRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(), YcApplication.mInstance.getServerUrl(), mBbsListReq), StateCodes.ERROR_CODE, mHandler)
        {
            
            @Override
            public void doRightLogic(BbsListRes absRes)
            {
                Message msg = handler.obtainMessage();
                msg.what = StateCodes.SUCCESS;
                // Only the list is delivered, as the message obj.
                msg.obj = absRes.mBbsinfos;
                
                msg.sendToTarget();
            }
        };
        parse.parseRes(new BbsListRes());
        
    }
    
}
