/*
 * Loads a list of user info records into a ListView. onCreate binds an adapter to an empty list
 * and starts the user-infos task, whose result arrives through handleMessage. On success the whole
 * list is replaced and the loading view hidden. An error with payload "-1" sends the user to login
 * with a token tip; any other error shows a failed icon that restarts the task when tapped.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.adapter.UserInfoAdapter;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.UserInfo;
import com.yc.ease.common.StateCodes;
import com.yc.ease.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务说明：个人信息界面
 */
public class UserInfosActivity extends BaseActivity implements Handler.Callback{

	/**
	 * 标题
	 */
	private TextView mTitleTx;
	
	/**
	 * 个人信息列表
	 */
	private ListView mUserInfoList;
	
	private UserInfoAdapter mAdapter;
	
	/**
	 * 个人信息集合
	 */
	private List<UserInfo> mUserInfos;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_infos);
		
		mTitleTx = (TextView)findViewById(R.id.titleTx);
		mTitleTx.setText(R.string.userInfoTitle);
		
		mUserInfoList = (ListView)findViewById(R.id.userInfoList);
		
		mUserInfos = new ArrayList<UserInfo>();
		// The adapter shares this list, so the clear and addAll in handleMessage are seen once
		// notifyDataSetChanged is called.
		mAdapter = new UserInfoAdapter(this, mUserInfos);
		mUserInfoList.setAdapter(mAdapter);
		
		AsynManager.startUserInfosTask(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		switch (msg.what) {
		case StateCodes.ERROR_CODE:
			if("-1".equals(StringUtil.parseStr(msg.obj))){
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
			}else{
				// On failure the loading view stays visible, but the spinner is hidden and the
				// failed icon shown with the failure text.
				findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
				findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
				findViewById(R.id.failedIma).setVisibility(View.VISIBLE);
				final TextView tipsView = (TextView)findViewById(R.id.tipsView);
				tipsView.setText(R.string.loadingFailedTips);
				
				// The listener is set again on each failure. A tap restarts the task and brings
				// back the spinner and loading text until the next message arrives.
				findViewById(R.id.failedIma).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AsynManager.startUserInfosTask(UserInfosActivity.this);
						findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
						findViewById(R.id.failedIma).setVisibility(View.INVISIBLE);
						tipsView.setText(R.string.loadingTips);
					}
				});
			}
			break;
		case StateCodes.SUCCESS:
			// msg.obj must be a List<UserInfo>. Clearing before addAll replaces the contents, so
			// repeated successes do not duplicate rows.
			List<UserInfo> userInfos = (List<UserInfo>) msg.obj;
			mUserInfos.clear();
			mUserInfos.addAll(userInfos);
			mAdapter.notifyDataSetChanged();
			// GONE also removes the loading view from layout, so the list takes its space.
			findViewById(R.id.loadingView).setVisibility(View.GONE);
			break;
		default:
			break;
		}
		return true;
	}

}
