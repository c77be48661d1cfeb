/*
 * Dialog showing a service person's avatar, name, description and star rating, all taken from the
 * ServicePersonInfo passed in. The constructor loads the layout and finds the views, then
 * setValues fills them and wires the OK button, which dismisses the dialog.
 */
package com.yc.ease.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.ease.R;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.bussness.beans.ServicePersonInfo;
import com.yc.ease.util.ActivityUtil;

/** 服务人员信息 **/
public class ServicePersonInfoDialog extends Dialog {
	private Context mContext;
	private ServicePersonInfo mPersonInfo;
	private Button mOkButton;
	private ImageView mUserIma;
	private TextView mUserName, mUserDesc;

	public ServicePersonInfoDialog(Context context, ServicePersonInfo info) {
		super(context);
		mContext = context;
		mPersonInfo = info;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_service_person_info);
		mUserIma = (ImageView) findViewById(R.id.userIma);
		mUserName = (TextView) findViewById(R.id.userName);
		mUserDesc = (TextView) findViewById(R.id.userDesc);
		mOkButton = (Button) findViewById(R.id.okBt);
		setValues();
		// Swaps the default dialog window background for a transparent colour, so only the
		// layout's own views are drawn.
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		getWindow().setWindowAnimations(R.style.uptodownAnim);
	}
	
	private void setValues() {
		// Loads mIcon into the avatar view at the server header size.
		ImageOptions.loadImageForImageView(mUserIma,
				mPersonInfo.mIcon,ImageOptions.SIZE_SERVER_HEADER_ICON, -1);
		// Both string resources are format strings that take the name or the description as their
		// argument.
		mUserName.setText(mContext.getString(R.string.serverUserName,mPersonInfo.mName));
		mUserDesc.setText(mContext.getString(R.string.userDesc,mPersonInfo.mDesc));
		// Passes the star container and mStar to ActivityUtil.setStar.
		ActivityUtil.setStar(findViewById(R.id.starLL), mPersonInfo.mStar);
		mOkButton.setOnClickListener(new MyClickListener());
	}

	/**
	 * Non-static inner class, so it can call the enclosing dialog's dismiss.
	 */
	public class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	}

}
