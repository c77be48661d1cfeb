/*
 * Uploads the push identifiers held in a BaiduSdkBean to the app server. doInBackground copies
 * four bean fields and the current access token into a new BaiduSdkReq, posts it with HttpProxy to
 * YcApplication's server URL, and passes the reply to an AbsResponseParse subclass. On success
 * that subclass sends a bare StateCodes.SUCCESS message to the parser's handler.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.bussness.beans.BaiduSdkBean;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.BaiduSdkReq;
import com.yc.ease.response.BaiduSdkRes;

public class BaiduSdkParamTask extends YcAsyncTask{

    public Handler mHandler;

    public BaiduSdkBean mSdkBean;

    @Override
    protected void doInBackground()
    {
        // A fresh request is built instead of posting the bean, so the bean is left untouched. The
        // token is read when the task runs, not when it was started.
        BaiduSdkReq req = new BaiduSdkReq();
        req.mAccessToken = YcApplication.mInstance.mAccessTocken;
        req.mAppId=  mSdkBean.mAppId;
        req.mChannelId=  mSdkBean.mChannelId;
        req.mRequestId=  mSdkBean.mRequestId;
        req.mUserId= mSdkBean.mUserId;
        new AbsResponseParse<BaiduSdkRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(),
                YcApplication.mInstance.getServerUrl(), req),StateCodes.ERROR_CODE,mHandler) {

            @Override
            public void doRightLogic(BaiduSdkRes absRes)
            {
                Message msg = handler.obtainMessage();
                msg.what = StateCodes.SUCCESS;
                msg.sendToTarget();
            }
        }.parseRes(new BaiduSdkRes());
    }
    
}
