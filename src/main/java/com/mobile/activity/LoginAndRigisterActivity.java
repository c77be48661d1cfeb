/*
 * Shows either the login or the register layout, chosen by the integer extra "id" on the launching
 * intent. In login mode the forgot-password text gets a colour selector and is made visible, and
 * the login button is sent to this activity's click listener. Both modes then set up the shared
 * back icon.
 */
package com.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;

/**
 * 
 * 登录或注册
 * <p>
 * 
 */
public class LoginAndRigisterActivity extends Activity implements View.OnClickListener{

	private ImageView backIma;

	private TextView forgetPas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ContextUtil.setNoTitle(this);
		// The default of 0 means an intent without the extra opens login; any other value, such as
		// 1, opens register.
		int id = getIntent().getIntExtra("id", 0);
		if(id == 0) {
			setContentView(R.layout.activity_login);

			forgetPas = (TextView) findViewById(R.id.forgetPasTx);

			//这里使用Selector
			forgetPas.setTextColor(ContextUtil.createSelector(this,R.color.green,R.color.blue));
			forgetPas.setOnClickListener(this);
			// The shared layout keeps forgetPasTx gone and points loginBt at the app's login(View).
			forgetPas.setVisibility(View.VISIBLE);
			// Setting a listener in code replaces any click handler declared in the layout, so
			// taps reach onClick instead.
			findViewById(R.id.loginBt).setOnClickListener(this);
		}else{
			setContentView(R.layout.activity_register);
		}
		// This is looked up after either setContentView, so both layouts must contain leftIma or
		// the next line throws NullPointerException.
		backIma = (ImageView) findViewById(R.id.leftIma);
		backIma.setImageResource(R.drawable.d_back_ima);
		backIma.setOnClickListener(this);

	}

	@Override
	public void onClick(View arg0) {
	}

}
