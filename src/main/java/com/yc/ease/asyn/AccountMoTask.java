/*
 * Runs in the background: sends the caller-prepared mAccountMoReq to the server and parses the
 * reply. On success it posts a SUCCESS message with no payload to mHandler. StateCodes.ERROR_CODE
 * is handed to the parser for failures. Both public fields must be set before the task runs.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.AccountMoReq;
import com.yc.ease.response.AccountMoRes;

public class AccountMoTask extends YcAsyncTask {
    public Handler mHandler;
    public AccountMoReq mAccountMoReq;

    @Override
    protected void doInBackground() {
        // The access token is stamped at run time, so the request carries the current token rather
        // than one from when it was built.
        mAccountMoReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
        AbsResponseParse<AccountMoRes> parse = new AbsResponseParse<AccountMoRes>(HttpProxy.post(
                YcApplication.mInstance.getApplicationContext(),
                YcApplication.mInstance.getServerUrl(), mAccountMoReq), StateCodes.ERROR_CODE,
                mHandler) {

            @Override
            public void doRightLogic(AccountMoRes resBean) {
                // The message carries only the code, so the receiver gets no data from the
                // response.
                Message msg = handler.obtainMessage();
                msg.what = StateCodes.SUCCESS;
                msg.sendToTarget();
            }
        };
        parse.parseRes(new AccountMoRes());

    }
}
