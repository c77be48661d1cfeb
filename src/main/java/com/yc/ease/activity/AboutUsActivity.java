package com.yc.ease.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.util.ActivityUtil;

/**
 * 业务说明: 关于我们，显示客户端版本
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);

		((TextView) findViewById(R.id.titleTx)).setText(R.string.aboutUsStr);
		// 版本为 versionName.versionCode
		((TextView) findViewById(R.id.clientVersion)).setText(
				StringUtil.parseStr(ActivityUtil.getSoftwareVersion(this)));
	}
}
