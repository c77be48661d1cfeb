/*
 * Deletes the cart entries whose ids are in mCarIds. On success it posts the GoodsCarDelRes, with
 * those ids attached, to mHandler under DELETE_GOODS_CAR_SUCEESS; DELETE_GOODS_CAR_FAILED is the
 * parser's failure code.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.GoodsCarDelReq;
import com.yc.ease.response.GoodsCarDelRes;

import java.util.List;

public class GoodsCarDeleteTask extends YcAsyncTask
{
    
    public Handler mHandler;
    
    /**
     * The same list object goes into the request and back out in the reply, so changing it while
     * the task runs changes both.
     */
    public List<String> mCarIds;
    
    @Override
    protected void doInBackground()
    {
        GoodsCarDelReq req = new GoodsCarDelReq();
        req.mAccessToken = YcApplication.mInstance.mAccessTocken;
        req.mCarIds = mCarIds;
        
        AbsResponseParse<GoodsCarDelRes> parse = new AbsResponseParse<GoodsCarDelRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(), YcApplication.mInstance.getServerUrl(), req), StateCodes.DELETE_GOODS_CAR_FAILED, mHandler)
        {
            
            @Override
            public void doRightLogic(GoodsCarDelRes absRes)
            {
                Message msg = handler.obtainMessage();
                msg.what = StateCodes.DELETE_GOODS_CAR_SUCEESS;
                // Copies the requested ids onto the response, so the receiver knows which entries
                // to remove without keeping its own record.
                absRes.mCarIds = mCarIds;
                msg.obj = absRes;
                msg.sendToTarget();
            }
        };
        parse.parseRes(new GoodsCarDelRes());
        
    }
    
}
