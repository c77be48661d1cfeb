/*
 * A full-screen, focusable popup that shows the anim_view layout. It plays whatever enter and exit
 * animation style the caller passes, so one class serves every animation demo.
 */
package com.mobile.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 *
 * 动画POP
 * <p>
 */
public class AnimPop extends PopupWindow{

	public AnimPop(Activity context,int animId) {
		super(context);

		LayoutInflater inflater = context.getLayoutInflater();

		View view = inflater.inflate(R.layout.anim_view, null);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		setFocusable(true);

		// Color 0 is fully transparent, so only the inflated layout shows over the screen.
		setBackgroundDrawable(new ColorDrawable(0));

		setAnimationStyle(animId);

		setContentView(view);
	}

}
