/*
 * Shows a splash screen and then runs the app's startup chain: a version check three seconds after
 * creation, then a login-redirect lookup, then an optional automatic login, ending in MainActivity
 * or LoginActivity. Each step's outcome arrives as a Message whose what is a StateCodes value, and
 * handleMessage acts as a state machine that starts the next step or opens a dialog. The update
 * dialogs can start an APK download whose progress drives the bar and text, and completion
 * triggers installation. The isUpdateForce field carries the forced-update decision from one
 * message to the later download-failure dialog.
 */
package com.yc.ease.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.BaseDialog;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.base.YcApplication;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.LoginReq;
import com.yc.ease.response.LoginRedirectRes;
import com.yc.ease.util.ActivityUtil;
import com.yc.ease.view.beans.VersionCheck;

import java.io.File;

public class LoadingActivity extends BaseActivity implements Handler.Callback {

	private ProgressBar mProcessBar;

	private TextView mMessage;

	private RelativeLayout mBackgroud;
	
	/**
	 * Set only when a forced update arrives; read when a download fails to choose between leaving
	 * and continuing startup.
	 */
	private boolean isUpdateForce;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read before the layout is inflated; the empty default makes the background fall back to
		// the bundled loading drawable below.
		String loadIcon = ContextUtil.getPreference(this, YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE,
				YcApplication.mInstance.mLoadIcon, "");

		setContentView(R.layout.activity_loading);

		mProcessBar = (ProgressBar) findViewById(R.id.processBar);
		mMessage = (TextView) findViewById(R.id.messageTx1);
		mBackgroud = (RelativeLayout) findViewById(R.id.loadingLL);

		if (StringUtil.isNull(loadIcon)) {
			mBackgroud.setBackgroundResource(R.drawable.loading);
		} else {
			ImageOptions.loadImageForView(mBackgroud, loadIcon, ImageOptions.SIZE_OF_LOADING_ICON, R.drawable.loading);
		}

		// Posting on the background view with a 3000 ms delay keeps the splash visible before the
		// version check starts, and the runnable runs on the UI thread.
		mBackgroud.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				AsynManager.startVersionCheckTask(LoadingActivity.this, 1, ActivityUtil.getSoftwareVersion(LoadingActivity.this));
			}
		}, 3000);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// No update is needed, so startup moves straight to the login-redirect lookup.
		case StateCodes.VERSION_NO_NEED_UPDATE: // 获取参数
			AsynManager.startLoginRedirectTask(this, YcApplication.mInstance.mCommulityNO);
			break;
		case StateCodes.LOGIN_SUCCESS:
			// The token goes into the application singleton so later screens can read it, and
			// finish drops the splash from the back stack.
			YcApplication.mInstance.mAccessTocken = StringUtil.parseStr(msg.obj);
			ContextUtil.alterActivity(this, MainActivity.class);
			finish();
			break;
		case StateCodes.LOGIN_FAILED:
			ActivityUtil.toast(this, msg.obj);
			ContextUtil.alterActivity(this, LoginActivity.class);
			finish();
			break;

		case StateCodes.LOGIN_REDIRECT_SUCEESS:// 获取跳转地址成功
			LoginRedirectRes res = (LoginRedirectRes) msg.obj;
			// The server URL is written both to preferences and to the live application so the
			// next requests use it.
			ContextUtil.setPreferences(LoadingActivity.this, YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE, YcApplication.mInstance.KEY_SERVER_URL, res.mLoginUrl);
			YcApplication.mInstance.setServerUrl(res.mLoginUrl);

			YcApplication.mInstance.mPropertyId=res.mPropertyId;

			// With auto-login off, the user is sent to the manual login screen and the case ends
			// early through break.
			if (!ContextUtil.getPreference(this, YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE,
					YcApplication.mInstance.KEY_AUTO_LOGIN, false)) {
				ContextUtil.alterActivity(this, LoginActivity.class);
				finish();
				break;
			}

			String account = ContextUtil.getPreference(this, YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE,
					YcApplication.mInstance.KEY_USER_ACCOUNT, "");

			String passord = ContextUtil.getPreference(this, YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE,
					YcApplication.mInstance.KEY_USER_PASSWORD, "");

			// If either stored value is empty, auto-login cannot be attempted.
			if (StringUtil.isNull(account) || StringUtil.isNull(passord)) {
				ContextUtil.alterActivity(this, LoginActivity.class);
				finish();
				break;
			}

			LoginReq req = new LoginReq();
			req.mAccount = account;
			req.mCommulityNO = YcApplication.mInstance.mCommulityNO;
			// The stored password is the MD5 digest that LoginActivity saved, so it is sent
			// without hashing again.
			req.mPassword = passord;
			AsynManager.startLoginTask(this, req);

			break;
		case StateCodes.VERSION_UPDATING:
			// The progress arrives as an object and is parsed through its string form, so a
			// non-numeric value throws NumberFormatException; for example, 42 sets the bar to 42
			// and appends "%" to the formatted text.
			int pro = Integer.valueOf(String.valueOf(msg.obj));
			mProcessBar.setProgress(pro);
			mMessage.setText(new StringBuilder(getString(R.string.downLoadProTx, pro)).append("%").toString());
			break;
		case StateCodes.VERSON_UPDATE_FAILED:

			String messageTx = StringUtil.parseStr(msg.obj);
			new BaseDialog(this, "升级提示", messageTx) {

				@Override
				public void okListener() {
					// A failed forced update leaves the app; a failed optional update continues to
					// the redirect lookup.
					if (isUpdateForce) {
						onBackPressed();
						LoadingActivity.this.onBackPressed();
					} else {
						AsynManager.startLoginRedirectTask(LoadingActivity.this,
								YcApplication.mInstance.mCommulityNO);
					}
				}

				@Override
				public boolean hasOkBt() {
					return true;
				}

				@Override
				public boolean hasCancelBt() {
					return false;
				}

				@Override
				public void cancelListener() {

				}
			}.show();

			break;

		case StateCodes.VERSION_UPDATE_CHOICE:
			VersionCheck choiceUpdate = (VersionCheck) msg.obj;

			// Optional update: passing false lets cancel continue startup instead of leaving.
			showUpdateSytemDialog(choiceUpdate.mUrl, "系统升级->" + choiceUpdate.mLastVersion, choiceUpdate.mUpdateLog, false).show();

			break;
		case StateCodes.VERSION_UPDATE_FORCE:
			isUpdateForce = true;
			VersionCheck forceUpdate = (VersionCheck) msg.obj;

			showUpdateSytemDialog(forceUpdate.mUrl, "系统升级->" + forceUpdate.mLastVersion, forceUpdate.mUpdateLog, true).show();
			break;

		// The downloaded APK is read from the same private file path that the download dialog
		// clears before each download.
		case StateCodes.VERSION_UPDATE_COMPLETE://安装
			File file = getFileStreamPath(YcApplication.mInstance.mUpdateAPKSaveName);
			ActivityUtil.install(LoadingActivity.this, file);
			break;

		case StateCodes.ERROR_CODE:
			String message = StringUtil.parseStr(msg.obj);
			// Only an OK button is offered, and it leaves the app.
			BaseDialog dialog = new BaseDialog(this, "升级提示", message) {

				@Override
				public void okListener() {
					onBackPressed();
					LoadingActivity.this.onBackPressed();
				}

				@Override
				public boolean hasOkBt() {
					return true;
				}

				@Override
				public boolean hasCancelBt() {
					return false;
				}

				@Override
				public void cancelListener() {

				}
			};
			dialog.show();
			break;
		case StateCodes.LOGIN_REDIRECT_FAILED:// 获取跳转地址失败

			String strMessage = StringUtil.parseStr(msg.obj);

			// The server message is extended with a retry question, so OK retries the lookup and
			// cancel leaves.
			strMessage = new StringBuilder(strMessage).append("是否重试？").toString();

			BaseDialog baseDialog = new BaseDialog(this, "升级提示", strMessage) {

				@Override
				public void okListener() {
					AsynManager.startLoginRedirectTask(LoadingActivity.this,
							YcApplication.mInstance.mCommulityNO);
				}

				@Override
				public boolean hasOkBt() {
					return true;
				}

				@Override
				public boolean hasCancelBt() {
					return true;
				}

				@Override
				public void cancelListener() {
					onBackPressed();
					LoadingActivity.this.onBackPressed();
				}
			};

			baseDialog.show();
		}

		return true;
	}

	/**
	 * 显示系统升级dialog
	 * 
	 * @param tUrl
	 * @param updateVersion
	 * @param updateLog
	 * @param isExit
	 * @return
	 */
	private BaseDialog showUpdateSytemDialog(final String tUrl, String updateVersion, String updateLog,
			final boolean isExit) {
		// Builds the dialog without showing it, so callers call show(); isExit decides whether
		// cancel leaves or continues startup.
		BaseDialog dialog = new BaseDialog(LoadingActivity.this, updateVersion, updateLog) {

			@Override
			public void okListener() {

				File file = getFileStreamPath(YcApplication.mInstance.mUpdateAPKSaveName);

				// Removing an earlier APK keeps a stale file from being installed when the new
				// download completes.
				if (file.exists())
					file.delete();

				// The progress views are revealed here and reset to zero before the download task
				// reports progress.
				mProcessBar.setVisibility(View.VISIBLE);
				mMessage.setVisibility(View.VISIBLE);
				mMessage.setText(getString(R.string.downLoadProTx, "0"));
				AsynManager.startDownFileTask(LoadingActivity.this, tUrl);
				dismiss();
			}

			@Override
			public boolean hasOkBt() {
				return true;
			}

			@Override
			public boolean hasCancelBt() {
				return true;
			}

			@Override
			public void cancelListener() {
				if (isExit) {
					onBackPressed();
					LoadingActivity.this.onBackPressed();
				} else {
					// Cancelling an optional update resumes startup with the redirect lookup.
					onBackPressed();
					AsynManager.startLoginRedirectTask(LoadingActivity.this,
							YcApplication.mInstance.mCommulityNO);
				}
			}
		};
		return dialog;
	}

}
