/*
 * Shows the signed-in account, phone and balance. Account and phone come from a UserInfo parcel in
 * the intent extras, so the caller must supply it. The balance first shows Constants.ZERO_MONEY,
 * then the balance task replaces it when handleMessage gets SUCCESS.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.UserInfo;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.util.ActivityUtil;

/**
 * 我的账户
 * 
 * @package_name com.yc.ease.activity
 * @file_name MyAccountActivity.java
 */
public class MyAccountActivity extends BaseActivity implements Handler.Callback {

	/**
	 * 标题
	 */
	private TextView mTitleTx;
	/**
	 * 账号
	 */
	private TextView mAccount;
	/**
	 * 手机号码
	 */
	private TextView mUserPhone;
	/**
	 * 账户余额
	 */
	private TextView mRest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		//title
		mTitleTx = (TextView) findViewById(R.id.titleTx);
		mTitleTx.setText(R.string.menuMyCount);
		//account
		mAccount = (TextView) findViewById(R.id.userAccount);
		//phone
		mUserPhone = (TextView) findViewById(R.id.userPhone);
		//rest
		mRest = (TextView) findViewById(R.id.userRest);
		//get the data of intent
		Bundle bundle = getIntent().getExtras();
		UserInfo userInfo = bundle.getParcelable(Constants.BUNDLE_USER_INFO);
		//set the data into view
		//account
		if(!StringUtil.isNull(userInfo.mAccount)) {
			mAccount.setText(getString(R.string.userAccountTag, userInfo.mAccount));
		} else {
			mAccount.setText(getString(R.string.userAccountTag, ""));
		}
		//phone number
		if(!StringUtil.isNull(userInfo.mMsisdn)) {
			mUserPhone.setText(getString(R.string.userPhoneTag, userInfo.mMsisdn));
		} else {
			mUserPhone.setText(getString(R.string.userPhoneTag, ""));
		}
		//rest
		mRest.setText(ActivityUtil.str2Span(
				getString(R.string.userRestTag, Constants.ZERO_MONEY), 
				getResources().getColor(R.color.money_color)));
		AsynManager.startGetAccountRestTask(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case StateCodes.ERROR_CODE: // Net error
			// A "-1" payload exits, opens LoginActivity and shows the tocken_invalied_tips text;
			// other errors are only toasted and the placeholder balance stays.
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
			} else {
				ActivityUtil.toast(this, msg.obj);
			}
			break;
		case StateCodes.SUCCESS: // Rest
			mRest.setText(ActivityUtil.str2Span(
					getString(R.string.userRestTag, StringUtil.parseStr(msg.obj)), 
					getResources().getColor(R.color.money_color)));
			break;
		default:
			break;
		}
		return true;
	}
}
