/*
 * Asks the server whether a newer app version exists and maps the answer onto one of three Handler
 * message codes. The request carries only mType and mVersion, with no access token. It goes to the
 * fixed Configurations.SERVER_URL rather than the application's server address.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.evnodor.conf.Configurations;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.VersionCheckReq;
import com.yc.ease.response.VersionCheckRes;
import com.yc.ease.view.beans.VersionCheck;

public class VersionCheckTask extends YcAsyncTask{
	
	public Handler mHandler;
	
	public int mType;
	public String mVersion;

	@Override
	protected void doInBackground() {
		VersionCheckReq versionCheckReq = new VersionCheckReq();
		versionCheckReq.mType = mType;
		versionCheckReq.mVersion = mVersion;
		new AbsResponseParse<VersionCheckRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(),
				Configurations.SERVER_URL, versionCheckReq), StateCodes.ERROR_CODE, mHandler) {
			@Override
			public void doRightLogic(final VersionCheckRes absRes) {
				int needUpdate = absRes.mNeedUpdate;
				Message msg = this.handler.obtainMessage();
				// An mNeedUpdate of 1 gives VERSION_UPDATE_FORCE and 0 gives
				// VERSION_UPDATE_CHOICE, each with a VersionCheck holding the create time, last
				// version, update log and url. Any other value, for example 2 or -1, gives
				// VERSION_NO_NEED_UPDATE with obj left unset.
				if(needUpdate == 0 || needUpdate == 1){
					//有新版本，如果needUpdate为1表可以强制更新，为0表可以非强制更新
					if(needUpdate == 1){
						msg.what = StateCodes.VERSION_UPDATE_FORCE;
					}else{
						//不用强制更新
						msg.what = StateCodes.VERSION_UPDATE_CHOICE;
					}
					VersionCheck versionCheck = new VersionCheck();
					versionCheck.mCreateTime = absRes.mCreateTime;
					versionCheck.mLastVersion = absRes.mLastVersion;
					versionCheck.mUpdateLog = absRes.mUpdateLog;
					versionCheck.mUrl = absRes.mUrl;
					msg.obj = versionCheck;
				}else{
					msg.what = StateCodes.VERSION_NO_NEED_UPDATE;
				}
				msg.sendToTarget();
			}
		}.parseRes(new VersionCheckRes());
	}
}
