/*
 * Shows the order-service layout and holds no state or logic of its own.
 */
package com.yc.ease.activity;

import android.os.Bundle;

import com.yc.ease.R;
import com.yc.ease.base.BaseActivity;

public class ServiceOrderActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_service);
	}

}
