/*
 * Changes the count of one cart entry on the server. On success the response, stamped with the
 * requested id and count, goes to mHandler under MODIFY_CART_COUNT_SUCCESS;
 * MODIFY_CART_COUNT_FAILED is the parser's failure code.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.GoodsCarModifyReq;
import com.yc.ease.response.GoodsCarModifyRes;

public class GoodsCarModifyTask extends YcAsyncTask
{
    public Handler mHandler;
    
    public String mCarId;
    
    /**
     * The new count to send; nothing here checks its range, so zero or negative values are passed
     * through.
     */
    public int mCount;
    
    @Override
    protected void doInBackground()
    {
        GoodsCarModifyReq req = new GoodsCarModifyReq();
        req.mAccessToken = YcApplication.mInstance.mAccessTocken;
        req.mCarId = mCarId;
        req.mCount = mCount;
        AbsResponseParse<GoodsCarModifyRes> parse = new AbsResponseParse<GoodsCarModifyRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(), YcApplication.mInstance.getServerUrl(), req), StateCodes.MODIFY_CART_COUNT_FAILED, mHandler)
        {
            
            @Override
            public void doRightLogic(GoodsCarModifyRes absRes)
            {
                Message msg = handler.obtainMessage();
                msg.what = StateCodes.MODIFY_CART_COUNT_SUCCESS;
                // Echoing the requested id and count lets the receiver update its row from the
                // message alone; whatever the response held in these two fields is replaced.
                absRes.mCarId = mCarId;
                absRes.mCount = mCount;
                msg.obj = absRes;
                msg.sendToTarget();
            }
        };
        parse.parseRes(new GoodsCarModifyRes());
        
    }
    
}
