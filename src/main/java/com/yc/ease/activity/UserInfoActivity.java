/*
 * Shows the current user's profile, read from a parcelable UserInfo in the intent extras: avatar,
 * nickname, sex, birthday, phone and account. Each editable row gets a ModifyItemLisenter carrying
 * a type code. Only the password row opens ModifyUserInfoItemActivity for a result, passing the
 * type both as the bundle item and as the request code. Every other row shows a placeholder toast.
 * onActivityResult only forwards to the superclass, so a returned result does not change the
 * fields on screen.
 */
package com.yc.ease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.bussness.beans.UserInfo;
import com.yc.ease.common.Constants;
import com.yc.ease.common.Types;
import com.yc.ease.util.ActivityUtil;

/**
 * 业务说明: 个人资料界面
 */
public class UserInfoActivity extends BaseActivity{

	private RelativeLayout mMoUserHeader;
	private ImageView mUserHeaderIma;// 用户头像
	
	private RelativeLayout mMoUserPas;
	
	
	private RelativeLayout mMoUserName;
	private TextView mUserName;// 用户昵称
	
	
	private RelativeLayout mMoUserSex;
	private TextView mUserSex;// 用户性别
	
	
	private RelativeLayout mMoUserBirthday;
	private TextView mUserBirthday;// 用户生日
	
	private TextView mUserPhone;// 用户手机号
	
	private TextView mUserAccount;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mo_user_info);
		TextView titleTx = (TextView)findViewById(R.id.titleTx);
		titleTx.setText(R.string.modifyInfoTitle);
		
		mMoUserHeader = (RelativeLayout)findViewById(R.id.moUserHeader);
		mMoUserHeader.setOnClickListener(new ModifyItemLisenter(Types.TYPE_MO_USERHEADER));
		
		mMoUserPas = (RelativeLayout)findViewById(R.id.moUserPas);
		mMoUserPas.setOnClickListener(new ModifyItemLisenter(Types.TYPE_MO_PASSWORD));
		
		mMoUserName = (RelativeLayout)findViewById(R.id.moUserName);
		mMoUserName.setOnClickListener(new ModifyItemLisenter(Types.TYPE_MO_USER_NAME));
		
		mMoUserSex = (RelativeLayout)findViewById(R.id.moUserSex);
		mMoUserSex.setOnClickListener(new ModifyItemLisenter(Types.TYPE_MO_USER_SEX));
		
		mMoUserBirthday = (RelativeLayout)findViewById(R.id.moUserBirthday);
		mMoUserBirthday.setOnClickListener(new ModifyItemLisenter(Types.TYPE_MO_USER_BIRTHDAY));
		
		mUserHeaderIma = (ImageView)findViewById(R.id.userHeaderIma);
		mUserName = (TextView)findViewById(R.id.userName);
		mUserSex = (TextView)findViewById(R.id.userSex);
		mUserBirthday = (TextView)findViewById(R.id.userBirthday);
		mUserPhone = (TextView)findViewById(R.id.userPhone);
		mUserAccount = (TextView)findViewById(R.id.userAccount);

		// The extras are assumed present: a missing bundle fails here with a NullPointerException,
		// and missing user info fails when its fields are read.
		Bundle bundle = getIntent().getExtras();
		UserInfo userInfo = bundle.getParcelable(Constants.BUNDLE_USER_INFO);
		
		//设置用户头像
		ImageOptions.loadImageForImageView(mUserHeaderIma, 
				userInfo.mUserHeader, ImageOptions.SIZE_USER_HEADER_ICON, -1);
		
		//设置用户昵称
		if(!StringUtil.isNull(userInfo.mUserName))
			mUserName.setText(userInfo.mUserName);
		
		//设置用户性别
		if(!StringUtil.isNull(userInfo.mSex))
			mUserSex.setText(userInfo.mSex);
		
		//设置用户生日
		if(!StringUtil.isNull(userInfo.mBirthday))
			mUserBirthday.setText(userInfo.mBirthday);
		
		//设置手机号
		if(!StringUtil.isNull(userInfo.mMsisdn))
			mUserPhone.setText(userInfo.mMsisdn);
		
		//设置自编帐号
		if(!StringUtil.isNull(userInfo.mAccount))
			mUserAccount.setText(userInfo.mAccount);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No result handling here; the displayed values stay as they were loaded in onCreate.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * One instance is created per row, and its type code is fixed when that instance is
	 * constructed.
	 */
	class ModifyItemLisenter implements View.OnClickListener{
		
		private int mType = -1;
		
		public ModifyItemLisenter(int type){
			mType = type;
		}

		@Override
		public void onClick(View v) {
			if(mType == Types.TYPE_MO_PASSWORD){
				Bundle bundle = new Bundle();
				bundle.putInt(Constants.BUNDLE_USER_INFO_ITEM, mType);
				// The request code equals the type code, so a returned result can be matched to
				// the row that started it.
				ContextUtil.alterActivityForResult(UserInfoActivity.this, ModifyUserInfoItemActivity.class, bundle, mType);
			}else{
				ActivityUtil.toast(UserInfoActivity.this, "敬请期待.");
			}
		}
		
	}
	
	
}
