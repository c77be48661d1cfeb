/*
 * Shows a welcome line fetched asynchronously, replacing its text with the result or a fixed
 * failure message, and on a "-1" error ends the session and opens LoginActivity.
 */
package com.yc.ease.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.activity.LoginActivity;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.common.StateCodes;
import com.yc.ease.util.ActivityUtil;

public class WelcomeTextView extends TextView implements Handler.Callback {
	 
	/**
	 * This constructor starts no request, so the text stays as set by the caller.
	 */
	public WelcomeTextView(Context context) {
		super(context);
	}

	public WelcomeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		AsynManager.startWelcomeInfoTask(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case StateCodes.ERROR_CODE:
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity((BaseActivity) getContext(), LoginActivity.class);
				ActivityUtil.toast(getContext(), getContext().getString(R.string.tocken_invalied_tips));
			} else {
				// Shows a fixed message saying the user info failed to load.
				this.setText("用户信息加载失败");
			}
			break;
		case StateCodes.SUCCESS:
			this.setText(StringUtil.parseStr(msg.obj));
			break;
		}
		return true;
	}

}
