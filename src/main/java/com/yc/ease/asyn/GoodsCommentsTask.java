/*
 * Fetches comments for mGoodsId, filtered by mType and paged by mStarIndex and mCount, and posts
 * the whole GoodsCommentsRes to mHandler under SUCCESS. ERROR_CODE is the failure code given to
 * the parser.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.GoodsCommentsReq;
import com.yc.ease.response.GoodsCommentsRes;

public class GoodsCommentsTask extends YcAsyncTask
{
    public Handler mHandler;
    
    public String mGoodsId;
    
    /**
     * Sent as is; this code does not interpret the value.
     */
    public int mType;
    
    public int mCount;
    
    public int mStarIndex;
    
    @Override
    protected void doInBackground()
    {
        
        // Each request field comes from a task field, so any field left unset goes out as null or
        // 0.
        GoodsCommentsReq req = new GoodsCommentsReq();
        req.mAccessToken = YcApplication.mInstance.mAccessTocken;
        req.mGoodsId = mGoodsId;
        req.mType = mType;
        req.mCount = mCount;
        req.mStarIndex = mStarIndex;
        
        AbsResponseParse<GoodsCommentsRes> parse = new AbsResponseParse<GoodsCommentsRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(), YcApplication.mInstance.getServerUrl(), req), StateCodes.ERROR_CODE, mHandler)
        {
            
            @Override
            public void doRightLogic(GoodsCommentsRes absRes)
            {
                Message msg = handler.obtainMessage();
                msg.what = StateCodes.SUCCESS;
                // The whole response is delivered rather than one list, so the receiver also gets
                // any other fields it carries.
                msg.obj = absRes;
                
                msg.sendToTarget();
            }
        };
        parse.parseRes(new GoodsCommentsRes());
        
    }
}
