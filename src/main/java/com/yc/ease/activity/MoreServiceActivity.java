/*
 * Lists services in a grid and lets the user filter it: search passes the search box text, plus 0,
 * to the grid view's getServiceList.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.view.MoreServiceGridView;

/**
 * 更多服务
 * 
 * @package_name com.yc.ease.activity
 * @file_name MoreServiceActivity.java
 */
public class MoreServiceActivity extends BaseActivity {

	/**
	 * 搜索框
	 */
	private EditText 		   mSearchEx;
	/**
	 * 服务条目列表
	 */
	private MoreServiceGridView mServiceGridView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_service);
		mSearchEx 		= (EditText) findViewById(R.id.searchEx);
		mServiceGridView = (MoreServiceGridView) findViewById(R.id.servicesGrid);
		((TextView) findViewById(R.id.titleTx)).setText(R.string.more_service);
	}
	
	/**
	 * 搜索条目
	 * @param view
	 */
	public void search(View view) {
		String condition = StringUtil.parseStr(mSearchEx.getText());
		// The text goes through StringUtil.parseStr before it becomes the search condition.
		mServiceGridView.getServiceList(condition, 0);
	}
}
