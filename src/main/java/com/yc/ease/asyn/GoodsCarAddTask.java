/*
 * Sends a caller-built add-to-cart request stamped with the current access token. On success it
 * posts the whole GoodsCarAddRes to mHandler under ADD_GOODS_CAR_SUCEESS; ADD_GOODS_CAR_FAILED is
 * the failure code given to the parser.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.GoodsCarAddReq;
import com.yc.ease.response.GoodsCarAddRes;

public class GoodsCarAddTask extends YcAsyncTask
{
    
    public Handler mHandler;
    
    /**
     * Must be non-null before the task runs; its token field is overwritten on every run.
     */
    public GoodsCarAddReq mGoodsCarReq;
    
    @Override
    protected void doInBackground()
    {
        mGoodsCarReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
        AbsResponseParse<GoodsCarAddRes> parse = new AbsResponseParse<GoodsCarAddRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(), YcApplication.mInstance.getServerUrl(), mGoodsCarReq), StateCodes.ADD_GOODS_CAR_FAILED, mHandler)
        {
            @Override
            public void doRightLogic(GoodsCarAddRes absRes)
            {
                Message msg = handler.obtainMessage();
                msg.what = StateCodes.ADD_GOODS_CAR_SUCEESS;
                // The whole response object is sent, not a single field taken from it.
                msg.obj = absRes;
                msg.sendToTarget();
            }
        };
        parse.parseRes(new GoodsCarAddRes());
        
    }
    
}
