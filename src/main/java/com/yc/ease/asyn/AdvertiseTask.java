/*
 * Asks the server for a page of ads or notices of type mType, starting at mStarIndex and counting
 * mCount, with the current access token. On success it posts GET_ADERTISE_ICONS_SUCCESS to
 * mHandler with the response's mAdvertises as the message object. GET_ADERTISE_ICONS_FAILED is
 * handed to the parser as the failure code. The public fields must be set before the task runs.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.AdOrNotificationReq;
import com.yc.ease.response.AdOrNotificationRes;

public class AdvertiseTask extends YcAsyncTask {
    public int mStarIndex;
    public int mCount;
    public int mType;
    public Handler mHandler;
    @Override
    protected void doInBackground() {
        // A new request is built on each run from the public paging fields, so the same task
        // fields drive one request per run.
        AdOrNotificationReq req = new AdOrNotificationReq();
        req.mAccessToken = YcApplication.mInstance.mAccessTocken;
        req.mType = mType;
        req.mCount = mCount;
        req.mStarIndex = mStarIndex;
        
        AbsResponseParse<AdOrNotificationRes> parse = new AbsResponseParse<AdOrNotificationRes>(
                HttpProxy.post(YcApplication.mInstance.getApplicationContext(),
                        YcApplication.mInstance.getServerUrl(), req),
                        StateCodes.GET_ADERTISE_ICONS_FAILED, mHandler) {

            @Override
            public void doRightLogic(AdOrNotificationRes resBean) {
                Message msg = handler.obtainMessage();
                msg.what = StateCodes.GET_ADERTISE_ICONS_SUCCESS;
                // Only the mAdvertises part of the parsed response is passed on, as msg.obj.
                msg.obj = resBean.mAdvertises;
                msg.sendToTarget();
            }
        };
        parse.parseRes(new AdOrNotificationRes());

    }

}
