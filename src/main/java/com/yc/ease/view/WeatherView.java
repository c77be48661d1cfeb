/*
 * Shows the user's city, a weather icon and a weather line inside this horizontal layout, filled
 * once an asynchronous user-area request reports back. Construction starts the request, and
 * handleMessage turns each reply into child views built by the two factory methods. On success the
 * reply is read as UserAreaRes, and on failure placeholder text is shown or the user is sent back
 * to login.
 */
package com.yc.ease.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.activity.LoginActivity;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.base.YcApplication;
import com.yc.ease.common.StateCodes;
import com.yc.ease.response.UserAreaRes;
import com.yc.ease.util.ActivityUtil;

public class WeatherView extends LinearLayout implements Handler.Callback {
 
	public WeatherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this two-argument constructor, the one used when inflating from XML, starts the
		// user-area task, passing this view, which is its Handler.Callback.
		AsynManager.startUserAreaTask(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case StateCodes.ERROR_CODE:
			// An error payload whose string form is "-1" ends the session and opens LoginActivity;
			// the cast below requires the view to sit inside a BaseActivity.
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity((BaseActivity) getContext(), LoginActivity.class);
				ActivityUtil.toast(getContext(), getContext().getString(R.string.tocken_invalied_tips));
			} else {
				// A null icon makes createIconAndCityView fall back to the bundled weather
				// drawable, so the placeholder still shows an image.
				addView(createIconAndCityView(getResources().getString(R.string.unknown), null));
				addView(createTextView(getResources().getString(R.string.unknown)));
				ActivityUtil.toast(getContext(), msg.obj);
			}
			break;
		case StateCodes.SUCCESS: {
			UserAreaRes res = (UserAreaRes) msg.obj;
			addView(createIconAndCityView(res.mCity, res.mIcon));
			addView(createTextView(res.mWeather));
			break;
		}
		}
		return true;
	}

	/**
	 * Builds a vertical column with the city text above the icon, with a 5dp top margin on the
	 * icon and a 5dp right margin on the column.
	 */
	private View createIconAndCityView(String city, String icon) {
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);
		int c5px = ContextUtil.dp2px(getContext(), 5);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, c5px, 0, 0);
		ImageView weatherIma = new ImageView(getContext());
		weatherIma.setLayoutParams(params);
		// Both null and empty icon strings take the local drawable instead of a remote image load.
		if (StringUtil.isNull(icon)) {
			weatherIma.setImageResource(R.drawable.weather);
		} else {
			ImageOptions.loadImageForImageView(weatherIma, icon, ImageOptions.SIZE_WEATHER_ICON, -1);
		}
		// A fresh params object is needed here, because the first one is already attached to the
		// image view.
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, c5px, 0);
		linearLayout.setLayoutParams(params);
		linearLayout.addView(createTextView(city));
		linearLayout.addView(weatherIma);
		return linearLayout;
	}

	private TextView createTextView(String str) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(getContext());
		textView.setLayoutParams(params);
		textView.setTextSize(14);
		textView.setGravity(Gravity.CENTER);
		textView.setText(str);
		return textView;
	}
}
