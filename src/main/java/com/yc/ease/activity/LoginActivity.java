/*
 * Presents the login form, checks the input, hashes the password with MD5 in Constants.CHAR_SET
 * and starts the login task, with the outcome arriving in handleMessage. On success it saves the
 * account and the auto-login flag, then either the hashed password or an empty string, stores the
 * access token and opens MainActivity. The saved account pre-fills the field on the next visit,
 * and the saved flag and hash are what LoadingActivity reads to log in automatically. The login
 * button is disabled while a request is pending and re-enabled on failure.
 */
package com.yc.ease.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.LoginReq;
import com.yc.ease.util.ActivityUtil;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class LoginActivity extends BaseActivity implements Handler.Callback {

	private EditText mAccount;

	private EditText mPassword;

	private ScrollView mInputScrowll;

	private CheckBox mShowPas;
	
	private CheckBox mAutoLogin;

	private ImageView mUserHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		mUserHeader = (ImageView) findViewById(R.id.userHeader);

		mAccount = (EditText) findViewById(R.id.userCount);
		mPassword = (EditText) findViewById(R.id.userPas);
		mShowPas = (CheckBox) findViewById(R.id.displayPasCB);
		mAutoLogin=(CheckBox) findViewById(R.id.autoLoginCB);

		mInputScrowll = (ScrollView) findViewById(R.id.inputScrowll);

		mShowPas.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switching the input type changes only whether characters are masked, and the
				// cursor is moved afterwards so typing continues at the end.
				if (mShowPas.isChecked()) {
					mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				mPassword.setSelection(mPassword.getText().length());// 设置光标移动到最后
			}
		});

		// Pre-fills the last successfully used account, or leaves the field empty if none was
		// saved.
		mAccount.setText(ContextUtil.getPreference(this, YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE,
				YcApplication.mInstance.KEY_USER_ACCOUNT, ""));
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case StateCodes.LOGIN_SUCCESS:
			// The flag is saved on every success, so unchecking the box turns auto-login off for
			// the next start.
			ContextUtil.setPreferences(this, YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE,YcApplication.mInstance.KEY_AUTO_LOGIN, mAutoLogin.isChecked());
			ContextUtil.setPreferences(this, YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE, YcApplication.mInstance.KEY_USER_ACCOUNT,
					StringUtil.parseStr(mAccount.getText()));
			if(mAutoLogin.isChecked()){
				try {
					// The stored digest matches what login() sent, which lets LoadingActivity send
					// it as-is.
					String password=StringUtil.string2Md5(StringUtil.parseStr(mPassword.getText()), Constants.CHAR_SET);
					ContextUtil.setPreferences(this, YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE, YcApplication.mInstance.KEY_USER_PASSWORD, password);
					// A fixed community value is saved alongside the password.
					ContextUtil.setPreferences(this, YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE, YcApplication.mInstance.KEY_COMMULITY_ID, "HZSW");
				} catch (UnsupportedEncodingException e) {
					// If hashing fails, nothing is written and any previously saved password stays
					// in place.
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
			}else{
				// An empty password makes LoadingActivity's empty-value check route the next start
				// back to this screen.
				ContextUtil.setPreferences(this, YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE,
						YcApplication.mInstance.KEY_USER_PASSWORD, "");
			}
			
			YcApplication.mInstance.mAccessTocken = StringUtil.parseStr(msg.obj);
			ContextUtil.alterActivity(this, MainActivity.class);
			finish();
			break;
		case StateCodes.LOGIN_FAILED:
			ActivityUtil.toast(this, msg.obj);
			// Re-enables the button that login() disabled, so the user can try again.
			findViewById(R.id.loginBt).setEnabled(true);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Checks run in order (empty account, empty password, spaces in the account, spaces in the
	 * password), and the first failure shows a toast and focuses that field.
	 */
	public void login(View view) {
		String account = StringUtil.parseStr(mAccount.getText());
		String password = StringUtil.parseStr(mPassword.getText());

		if (StringUtil.isNull(account)) {
			ActivityUtil.toast(this, "用户名不能为空");
			mAccount.requestFocus();
		} else if (StringUtil.isNull(password)) {
			ActivityUtil.toast(this, "用户密码不能为空");
			mPassword.requestFocus();
		} else if (account.contains(" ")) {
			ActivityUtil.toast(this, "用户名不能包含空格");
			mAccount.setText("");
			mAccount.requestFocus();
		} else if (password.contains(" ")) {
			ActivityUtil.toast(this, "密码不能包含空格");
			mPassword.setText("");
			mPassword.requestFocus();
		} else {
			LoginReq loginInfo;
			try {
				loginInfo = new LoginReq();
				loginInfo.mCommulityNO = YcApplication.mInstance.mCommulityNO;
				loginInfo.mAccount = account;
				loginInfo.mPassword = StringUtil.string2Md5(password, Constants.CHAR_SET);
				// Disabling the button before starting the task blocks duplicate submissions until
				// a result message arrives.
				view.setEnabled(false);
				AsynManager.startLoginTask(this, loginInfo);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
	}
}
