/*
 * Shows an editing form chosen by the item type passed in the intent; only the password type has a
 * form. onCreate reads the type and, for passwords, inflates the form and sets the title. submit
 * checks the three fields, hashes the old and new passwords with MD5 and starts the account-change
 * task. handleMessage shows the outcome; on success for passwords it returns the type as the
 * result code and leaves.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.log.Logger;
import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.common.Types;
import com.yc.ease.request.AccountMoReq;
import com.yc.ease.util.ActivityUtil;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/**
 * 根据不同的条目修改不同的项目界面
 * 
 * @package_name com.yc.ease.activity
 * @file_name ModifyUserInfoItemActivity.java
 */
public class ModifyUserInfoItemActivity extends BaseActivity implements Handler.Callback {

	/**
	 * 根据不同的条目设置不同的界面
	 */
	private LinearLayout mContainer;
	/**
	 * 标题
	 */
	private TextView 	 mTitleTx;
	
	/**
	 * 1密码修改id
	 */
	private int			 mType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mo_user_info_item);
		mContainer = (LinearLayout) findViewById(R.id.containerLL);
		mTitleTx = (TextView) findViewById(R.id.titleTx);
		
		((Button) findViewById(R.id.submitBt)).setTextColor(
				ActivityUtil.createSelector(this, 
						R.color.edit_user_pressed, 
						R.color.singleblue));
		//show different stye according with the view that was clicked
		mType = getIntent().getExtras().getInt(Constants.BUNDLE_USER_INFO_ITEM);
		// Any other type leaves the container empty and keeps the layout's title.
		if(mType == Types.TYPE_MO_PASSWORD) {
			View passwordView = getLayoutInflater().inflate(R.layout.modify_user_info_password, null);
			mContainer.addView(passwordView);
			mTitleTx.setText(R.string.moPasTitle);
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case StateCodes.ERROR_CODE:// NET_ERROR
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
			} else {
				ActivityUtil.toast(this, msg.obj);
			}
			break;
		case StateCodes.SUCCESS:
			if(mType == Types.TYPE_MO_PASSWORD) {
				ActivityUtil.toast(this, "密码修改成功");
				// The result code is mType itself, with no result data.
				setResult(mType, null);
				this.onBackPressed();
			} else {
				ActivityUtil.toast(this, "敬请期待");
			}
			break;
		default:
			break;
		}
		return true;
	}
	/**
	 * CHANGE THE USERINFO
	 * @param view
	 */
	public void submit(View view) {
		// The fields are read only for the password type, because their views exist only after
		// onCreate inflated that form.
		if(mType == Types.TYPE_MO_PASSWORD) {
			String oldPas = StringUtil.parseStr(((EditText) findViewById(R.id.oldPas)).getText());
			String newPas = StringUtil.parseStr(((EditText) findViewById(R.id.newPas)).getText());
			String enNewPas = StringUtil.parseStr(((EditText) findViewById(R.id.enNewPas)).getText());
			//old pas
			if(StringUtil.isNull(oldPas) || oldPas.contains(" ")) {
				ActivityUtil.toast(this, "当前密码不能为空或包含空格");
				((EditText) findViewById(R.id.oldPas)).requestFocus();
				((EditText) findViewById(R.id.oldPas)).setText("");
				return;
			}
			//new pas
			if(StringUtil.isNull(newPas) || newPas.contains(" ")) {
				ActivityUtil.toast(this, "新密码不能为空或包含空格");
				((EditText) findViewById(R.id.enNewPas)).setText("");
				((EditText) findViewById(R.id.newPas)).setText("");
				((EditText) findViewById(R.id.newPas)).requestFocus();
				return;
			}
			//length
			if(6 > newPas.length()) {
				ActivityUtil.toast(this, "密码长度最小为6位");
				((EditText) findViewById(R.id.newPas)).requestFocus();
				return;
			}
			//new password and confirmed new password
			if(!newPas.equals(enNewPas)) {
				ActivityUtil.toast(this, "两次输入密码不一致");
				((EditText) findViewById(R.id.enNewPas)).setText("");
				((EditText) findViewById(R.id.newPas)).setText("");
				((EditText) findViewById(R.id.newPas)).requestFocus();
				return;
			}
			AccountMoReq accountReq = new AccountMoReq();
			accountReq.mType = mType;
			try {
				//password md5
				accountReq.mOldPas = StringUtil.string2Md5(oldPas, Constants.CHAR_SET);
				accountReq.mNewPas = StringUtil.string2Md5(newPas, Constants.CHAR_SET);
				AsynManager.startAccountMoTask(this, accountReq);
			} catch (UnsupportedEncodingException e) {
				Logger.e(getClass(), e);
			} catch (NoSuchAlgorithmException e) {
				Logger.e(getClass(), e);
			}
		}
	}
}
