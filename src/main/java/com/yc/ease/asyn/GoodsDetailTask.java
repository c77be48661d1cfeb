/*
 * Requests the detail of item mId for the current access token and for the community held in
 * YcApplication.mInstance.mPropertyId. It then posts the whole GoodsDetailRes to mHandler under
 * SUCCESS, with ERROR_CODE as the parser's failure code.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.mobile.log.Logger;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.GoodsDetailReq;
import com.yc.ease.response.GoodsDetailRes;

public class GoodsDetailTask extends YcAsyncTask
{
    public Handler mHandler;
    
    public String mId;
    
    @Override
    protected void doInBackground()
    {
        GoodsDetailReq req = new GoodsDetailReq();
        req.mAccessToken = YcApplication.mInstance.mAccessTocken;
        // The community scope comes from application state, not from the caller, so it is
        // whichever property is current when the task runs.
        req.mCommulityId = YcApplication.mInstance.mPropertyId;
        req.mId = mId;
        
        AbsResponseParse<GoodsDetailRes> parse = new AbsResponseParse<GoodsDetailRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(), YcApplication.mInstance.getServerUrl(), req), StateCodes.ERROR_CODE, mHandler)
        {
            
            @Override
            public void doRightLogic(GoodsDetailRes absRes)
            {
                Message msg = handler.obtainMessage();
                msg.what = StateCodes.SUCCESS;
                msg.obj = absRes;
                // Logs the count of top icons before sending, which dereferences mCommodity and
                // mTopIcons, so both must be non-null in a successful reply.
                Logger.e(getClass(), "服务端返回图片数组数量：" + absRes.mCommodity.mTopIcons.size());
                
                msg.sendToTarget();
            }
        };
        parse.parseRes(new GoodsDetailRes());
        
    }
    
}
