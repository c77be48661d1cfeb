/*
 * Loads the user's profile and shows it, with links to edit it and to view the account. onCreate
 * wires the two links and starts the user-info task. handleMessage stores the loaded UserInfo in
 * mUserInfo and fills the views. Both links pass mUserInfo in a bundle, so before the load
 * succeeds they pass the empty UserInfo created at field setup.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.UserInfo;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.util.ActivityUtil;

/**
 * 我的设置
 * 
 * @package_name com.yc.ease.activity
 * @file_name MyCenterActivity.java
 */
public class MyCenterActivity extends BaseActivity implements Handler.Callback {

	/**
	 * title
	 */
	private TextView   mTitleTx;
	/**
	 * 用户头像
	 */
	private ImageView  mUserHeader;
	/**
	 * 用户账号( 即用户名)
	 */
	private TextView   mUserAccount;
	/**
	 * 用户性别
	 */
	private TextView   mUserSex;
	/**
	 * 用户年龄
	 */
	private TextView   mUserAge;
	/**
	 * 用户电话
	 */
	private TextView   mUserPhone;
	/**
	 * 用户信息修改
	 */
	private TextView   mModifyInfo;
	/**
	 * 我的账户
	 */
	private TextView   mMyAccount;
	
	/**
	 * 用户基本信息
	 */
	private UserInfo   mUserInfo = new UserInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_center);
		mTitleTx 	 = (TextView)  findViewById(R.id.titleTx);
		mTitleTx.setText(R.string.mySettingsTitle);
		mUserHeader  = (ImageView) findViewById(R.id.userHeader);
		mUserAccount = (TextView)  findViewById(R.id.userAccount);
		mUserSex	 = (TextView)  findViewById(R.id.userSex);
		mUserAge	 = (TextView)  findViewById(R.id.userAge);
		mUserPhone 	 = (TextView)  findViewById(R.id.userPhone);
		mModifyInfo = (TextView)  findViewById(R.id.editUserInfo);
		mModifyInfo.setTextColor(ActivityUtil.createSelector(this, 
				R.color.edit_user_pressed, 
				R.color.singleblue));
		mMyAccount  = (TextView)  findViewById(R.id.myAccount);
		//编辑
		mModifyInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// mUserInfo is read at tap time, so a tap after the SUCCESS case passes the loaded
				// data.
				bundle.putParcelable(Constants.BUNDLE_USER_INFO, mUserInfo);
				ContextUtil.alterActivity(MyCenterActivity.this, UserInfoActivity.class, bundle);
			}
		});
		
		//我的账户
		mMyAccount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// MyAccountActivity reads this parcel in its onCreate and needs it to fill its
				// screen.
				bundle.putParcelable(Constants.BUNDLE_USER_INFO, mUserInfo);
				ContextUtil.alterActivity(MyCenterActivity.this, MyAccountActivity.class, bundle);
			}
		});
		//load the datas
		AsynManager.startGetUserInfosTask(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case StateCodes.ERROR_CODE:// Net error
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
			} else {
				ActivityUtil.toast(this, msg.obj);
			}
			// Every error, including the "-1" case that already opened LoginActivity, also leaves
			// this screen.
			this.onBackPressed();
			break;
		case StateCodes.SUCCESS:
			//set data into views
			mUserInfo = (UserInfo)msg.obj;
			ImageOptions.loadImageForImageView(mUserHeader, mUserInfo.mUserHeader, 
					ImageOptions.SIZE_USER_HEADER_ICON, -1);
			// An empty account clears the text, but an empty sex, age or phone leaves whatever
			// text those views already had.
			if(!StringUtil.isNull(mUserInfo.mAccount)) {
				mUserAccount.setText(mUserInfo.mAccount);
			} else {
				mUserAccount.setText("");
			}
			if(!StringUtil.isNull(mUserInfo.mSex)) {
				mUserSex.setText(mUserInfo.mSex);
			}
			if(!StringUtil.isNull(mUserInfo.mUserAge)) {
				mUserAge.setText(mUserInfo.mUserAge);
			}
			if(!StringUtil.isNull(mUserInfo.mMsisdn)) {
				mUserPhone.setText(mUserInfo.mMsisdn);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
