/*
 * Requests the main goods page data for the current access token and posts absRes.mGoodsMain to
 * mHandler as a SUCCESS message; ERROR_CODE is the parser's failure code.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.GoodsMainReq;
import com.yc.ease.response.GoodsMainRes;

public class GoodsMainTask extends YcAsyncTask
{
    public Handler mHandler;
    
    @Override
    protected void doInBackground()
    {
        GoodsMainReq goodsMainReq = new GoodsMainReq();
        goodsMainReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
        
        // The POST runs on the task thread before the parser is built; parseRes then parses the
        // reply into a new GoodsMainRes.
        AbsResponseParse<GoodsMainRes> parse = new AbsResponseParse<GoodsMainRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(), YcApplication.mInstance.getServerUrl(), goodsMainReq), StateCodes.ERROR_CODE, mHandler)
        {
            
            @Override
            public void doRightLogic(GoodsMainRes absRes)
            {
                Message msg = handler.obtainMessage();
                msg.what = StateCodes.SUCCESS;
                // Only mGoodsMain is passed on; the rest of the response is dropped.
                msg.obj = absRes.mGoodsMain;
                
                msg.sendToTarget();
            }
        };
        parse.parseRes(new GoodsMainRes());
        
    }
    
}
