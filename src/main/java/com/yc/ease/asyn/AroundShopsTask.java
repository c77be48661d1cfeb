/*
 * Fetches one page of sellers, mCount entries from mStartIndex, with the current access token. On
 * success it posts SUCCESS to mHandler with the whole parsed SellersRes as the message object.
 * StateCodes.ERROR_CODE is handed to the parser for failures. mHandler and the paging fields must
 * be set before the task runs.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.SellersReq;
import com.yc.ease.response.SellersRes;

public class AroundShopsTask extends YcAsyncTask {

    public Handler mHandler;
    public int mCount;
    public int mStartIndex;

    @Override
    protected void doInBackground() {
        // The request is rebuilt on each run, so changing mStartIndex before the next run moves to
        // another page.
        SellersReq req = new SellersReq();
        req.mAccessToken = YcApplication.mInstance.mAccessTocken;
        req.mCount = mCount;
        req.mStartIndex = mStartIndex;
        AbsResponseParse<SellersRes> parse = new AbsResponseParse<SellersRes>(HttpProxy.post(
                YcApplication.mInstance.getApplicationContext(),
                YcApplication.mInstance.getServerUrl(), req), StateCodes.ERROR_CODE,
                mHandler) {

            @Override
            public void doRightLogic(SellersRes resBean) {
                Message msg = handler.obtainMessage();
                msg.what = StateCodes.SUCCESS;
                // Unlike AdvertiseTask, the whole response bean is passed on, not one list from
                // it.
                msg.obj = resBean;
                msg.sendToTarget();
                
            }
        };
        parse.parseRes(new SellersRes());
    }
}
