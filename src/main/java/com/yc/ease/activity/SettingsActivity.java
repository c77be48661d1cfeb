/*
 * Shows the settings screen and routes its buttons: about-us opens another screen, help and
 * suggest only show a placeholder toast, and unregister asks for confirmation in a dialog. On
 * confirm, the auto-login flag, account, password and community id are overwritten in the
 * application's private shared preferences, an exit task is started, the login screen is opened
 * and the application's exit routine runs.
 */
package com.yc.ease.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.BaseDialog;
import com.yc.ease.base.YcApplication;
import com.yc.ease.util.ActivityUtil;

/**
 * 业务说明: 设置界面
 */
public class SettingsActivity extends BaseActivity implements Handler.Callback{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		TextView titleTx = (TextView)findViewById(R.id.titleTx);
		titleTx.setText(R.string.settingsTitle);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns true for every message, so any message sent here counts as handled without doing
		// anything.
		return true;
	}
	
	public void aboutUs(View v){
		ContextUtil.alterActivity(this, AboutUsActivity.class);
	}
	
	public void help(View v){
		ActivityUtil.toast(this, "敬请期待");
	}
	
	public void suggest(View v){
		ActivityUtil.toast(this, "敬请期待");
	}
	
	public void unRegister(View v){
		BaseDialog dialog = new BaseDialog(this, "操作提示","注销将清除当前用户自动登陆信息，确定注销？") {
			
			@Override
			public void okListener() {
				// All four writes go to the same private preferences file held by the application
				// instance. Auto-login is switched off and the account, password and community id
				// are blanked before the exit task starts.
				ContextUtil.setPreferences(SettingsActivity.this, YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE, YcApplication.mInstance.KEY_AUTO_LOGIN, false);
				ContextUtil.setPreferences(SettingsActivity.this, YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE, YcApplication.mInstance.KEY_USER_ACCOUNT, "");
				ContextUtil.setPreferences(SettingsActivity.this, YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE, YcApplication.mInstance.KEY_USER_PASSWORD, "");
				ContextUtil.setPreferences(SettingsActivity.this, YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE, YcApplication.mInstance.KEY_COMMULITY_ID, "");
				AsynManager.startExitSystemTask();
				ContextUtil.alterActivity(SettingsActivity.this, LoginActivity.class);
				YcApplication.mInstance.exitSystem();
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
				// Cancel calls the activity's back handling rather than only dismissing the
				// dialog, so under Android's default back behaviour declining also leaves the
				// settings screen.
				onBackPressed();
			}
		};
		dialog.show();
	}
}
