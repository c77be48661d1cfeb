/*
 * Loads one page of cart goods that match mCondition for the current access token and posts
 * absRes.mCarGoodsInfos to mHandler under SUCCESS, with ERROR_CODE as the parser's failure code.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.GoodsCarsReq;
import com.yc.ease.response.GoodsCarsRes;

public class GoodsCarsTask extends YcAsyncTask
{
    public Handler mHandler;
    
    /**
     * Filter text, sent unchanged.
     */
    public String mCondition;
    
    /**
     * mStartIndex and mCount are the paging values; they are sent as given with no check here.
     */
    public int mStartIndex;
    
    public int mCount;
    
    @Override
    protected void doInBackground()
    {
        GoodsCarsReq req = new GoodsCarsReq();
        req.mAccessToken = YcApplication.mInstance.mAccessTocken;
        req.mCondition = mCondition;
        req.mStartIndex = mStartIndex;
        req.mCount = mCount;
        
        AbsResponseParse<GoodsCarsRes> parse = new AbsResponseParse<GoodsCarsRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(), YcApplication.mInstance.getServerUrl(), req), StateCodes.ERROR_CODE, mHandler)
        {
            
            @Override
            public void doRightLogic(GoodsCarsRes absRes)
            {
                Message msg = handler.obtainMessage();
                msg.what = StateCodes.SUCCESS;
                // Only the goods list is delivered and the paging values are not echoed back, so
                // the caller must remember which page it asked for.
                msg.obj = absRes.mCarGoodsInfos;
                
                msg.sendToTarget();
            }
        };
        parse.parseRes(new GoodsCarsRes());
        
    }
    
}
