package com.yc.ease.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.CreateNoteReq;
import com.yc.ease.util.ActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务说明: 发帖，填写标题和内容（没有专门的布局，界面在代码里搭），发表后回到论坛
 */
public class CreateBbsActivity extends BaseActivity implements Handler.Callback {

	private EditText mTitleEx;
	private EditText mContentEx;
	private Button mSendBt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int padding = ContextUtil.dp2px(this, 10f);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		// 标题栏，返回按钮走 BaseActivity.onBack
		View header = getLayoutInflater().inflate(R.layout.common_title, root, false);
		((TextView) header.findViewById(R.id.titleTx)).setText(R.string.bbsCreate);
		root.addView(header);

		// 发帖人
		TextView userTx = new TextView(this);
		String account = ContextUtil.getPreference(this, YcApplication.mInstance.mSharedPre,
				Context.MODE_PRIVATE, YcApplication.mInstance.KEY_USER_ACCOUNT, "");
		userTx.setText("发帖人：" + account);
		userTx.setTextColor(getResources().getColor(R.color.bbs_create_user));
		userTx.setPadding(padding, padding, padding, 0);
		root.addView(userTx);

		mTitleEx = new EditText(this);
		mTitleEx.setHint("标题");
		mTitleEx.setSingleLine(true);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(padding, padding, padding, 0);
		root.addView(mTitleEx, titleParams);

		mContentEx = new EditText(this);
		mContentEx.setHint("内容");
		mContentEx.setGravity(Gravity.TOP);
		mContentEx.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
		contentParams.setMargins(padding, padding, padding, padding);
		root.addView(mContentEx, contentParams);

		mSendBt = new Button(this);
		mSendBt.setText("发表");
		mSendBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				send();
			}
		});
		root.addView(mSendBt);

		setContentView(root);
	}

	/**
	 * 发表：标题和内容（内容为一段文字，键 type1）交给 CreateNoteReq
	 */
	private void send() {
		mSendBt.setEnabled(false);
		CreateNoteReq req = new CreateNoteReq();
		req.mTitle = StringUtil.parseStr(mTitleEx.getText());
		Map<String, String> text = new HashMap<String, String>();
		text.put("type1", StringUtil.parseStr(mContentEx.getText()));
		List<Map<String, String>> content = new ArrayList<Map<String, String>>();
		content.add(text);
		req.mContent = content;
		AsynManager.startCreateNoteTask(this, req);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == StateCodes.SUCCESS) {
			ActivityUtil.toast(this, "发帖成功");
			finish();
		} else {
			mSendBt.setEnabled(true);
			ActivityUtil.toast(this, msg.obj);
		}
		return true;
	}
}
