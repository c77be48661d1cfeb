/*
 * Advertisement banner that flips through its children automatically while attached and lets the
 * user swipe or tap them. Touches go through onTouchEvent, which pauses auto flipping, lets the
 * GestureDetector handle flings through onFling, and otherwise uses its own distance check between
 * onDown's startX and the current x. isFlipped tells the showNext and showPrevious overrides that
 * a swipe has already chosen the animations, and both overrides report the new child index to the
 * registered listener. A short tap opens the page named by the current child's tags.
 */
package com.yc.ease.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.mobile.log.Logger;
import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.activity.GoodsDetailActivity;
import com.yc.ease.activity.ServiceDetailActivity;
import com.yc.ease.activity.ShopperDetailActivity;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.common.Constants;
import com.yc.ease.common.Types;
import com.yc.ease.util.ActivityUtil;

/**
 * 自定义广告apnner
 * 
 */
public class MyViewFlipper extends ViewFlipper implements GestureDetector.OnGestureListener {

	/**
	 * Minimum horizontal travel in pixels, measured on MotionEvent x values, for both the fling
	 * and the manual swipe check.
	 */
	private static final int FLIPER_LENGTH = 30;

	GestureDetector gestureDetector = null;

	private Context mContext = null;

	/**
	 * Receives the index of the displayed child after every showNext or showPrevious, including
	 * automatic ones.
	 */
	public interface FlipperFoucsChangedListener {
		public void onFlipperChanged(int displayedChild);
	}

	FlipperFoucsChangedListener flipperFocusChangedListener = null;
	private boolean isFlipped = false;
	private float startX = 0.0f;
	private float endX = 0.0f;

	public boolean mIsClick = false;

	private long mDownTime = 0;

	public MyViewFlipper(Context context) {
		super(context);
		mContext = context;
		gestureDetector = new GestureDetector(mContext, this);
		setLongClickable(true);
	}

	public MyViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		gestureDetector = new GestureDetector(mContext, this);
		setLongClickable(true);
	}

	@Override
	protected void onAttachedToWindow() {
		// Auto flipping runs only while attached and is stopped again on detach.
		setAutoStart(true);
		startFlipping();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		setAutoStart(false);
		stopFlipping();
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch pauses auto flipping; it resumes when the finger lifts or the touch is cancelled.
		stopFlipping();
		setAutoStart(false);
		// The detector calls onDown, onFling and the other callbacks from here. When it reports
		// the event as handled, the manual check below is skipped.
		boolean huaCao = gestureDetector.onTouchEvent(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// a short tap opens the advertised page
			if (System.currentTimeMillis() - mDownTime < 80) {
				go2AdvertiseDetails();
			}
			// falls through: flipping resumes as after a cancelled touch
		case MotionEvent.ACTION_CANCEL:
			setAutoStart(true);
			startFlipping();
			break;

		}

		if (huaCao)
			return huaCao;

		endX = event.getX();
		Logger.d(getClass(), "结束点：" + endX);

		// Example: a touch that went down at x 200 and is now at 150 gives 50, more than 30, so
		// the next child slides in. Now at 240 gives -40, which shows the previous one.
		if (startX - endX > FLIPER_LENGTH) {
			isFlipped = true;
			setOutAnimation(mContext, R.anim.translate_horizontal_right_hide_anim);
			setInAnimation(mContext, R.anim.translate_horizontal_right_show_anim);
			showNext();
			setAutoStart(true);
			startFlipping();
			huaCao = true;
		} else if (startX - endX < -FLIPER_LENGTH) {
			isFlipped = true;
			setOutAnimation(mContext, R.anim.translate_horizontal_left_hide_anim);
			setInAnimation(mContext, R.anim.translate_horizontal_left_show_anim);
			showPrevious();
			setAutoStart(true);
			startFlipping();
			huaCao = true;
		}

		return huaCao;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		startX = e.getX();
		mDownTime = System.currentTimeMillis();
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Returns true for any fling past the threshold, even with a single child where nothing
		// moves; shorter flings return false.
		boolean handled = true;

		Logger.d(getClass(), "执行 onFling,距离：" + (e2.getX() - e1.getX()));

		if (e1.getX() - e2.getX() > FLIPER_LENGTH) {
			if (getChildCount() > 1) {
				isFlipped = true;
				setOutAnimation(mContext,
						R.anim.translate_horizontal_right_hide_anim);
				setInAnimation(mContext,
						R.anim.translate_horizontal_right_show_anim);
				showNext();
				setAutoStart(true);
				startFlipping();

			}

		} else if (e1.getX() - e2.getX() < -FLIPER_LENGTH) {
			if (getChildCount() > 1) {
				isFlipped = true;
				setOutAnimation(mContext,
						R.anim.translate_horizontal_left_hide_anim);
				setInAnimation(mContext,
						R.anim.translate_horizontal_left_show_anim);
				showPrevious();
				setAutoStart(true);
				startFlipping();

			}
		} else {
			handled = false;
		}
		return handled;

	}

	private void go2AdvertiseDetails() {
		String mType = "";

		// mIsClick blocks repeat opens until something outside this class clears it. A flipper
		// without pages has nothing to open.
		if (!mIsClick && getCurrentView() != null) {
			mIsClick = true;

			View view = getCurrentView();

			mType = StringUtil
					.parseStr(view.getTag(R.id.advertise_type_id));

			// Children without a type tag open nothing. A type tag that is not a decimal integer
			// makes Integer.parseInt throw NumberFormatException.
			if (!StringUtil.isNull(mType)) {
				int type = Integer.parseInt(mType);
				String infoId = StringUtil
						.parseStr(view.getTag(R.id.advertise_info_id));
				Bundle bundle = null;

				switch (type) {
				case Types.TYPE_AD_SHOPPER:
					bundle = new Bundle();
					bundle.putString(Constants.BUNDLE_SELLER_ID, infoId);
					ContextUtil.alterActivity(((BaseActivity) getContext()), ShopperDetailActivity.class, bundle);
					break;

				case Types.TYPE_AD_GOODS:
					bundle = new Bundle();
					bundle.putString(Constants.BUNDLE_GOODS_ID, infoId);
					ContextUtil.alterActivity(((BaseActivity) getContext()), GoodsDetailActivity.class, bundle);
					break;

				// Types 3 and TYPE_AD_FLEA only show a toast, and unrecognised types get a toast
				// too.
				case 3:
					// not support
					ActivityUtil.toast(getContext(),
							"亲，不要着急，我们正在努力实现论坛功能");
					break;
				case Types.TYPE_AD_FLEA:
					// not support
					ActivityUtil.toast(getContext(), "亲，不要着急，我们正在努力实现跳蚤功能");
					break;
				case Types.TYPE_AD_SERVICE:
					bundle = new Bundle();
					bundle.putString(Constants.BUNDLE_SERVICE_ID, infoId);
					ContextUtil.alterActivity(((BaseActivity) getContext()), ServiceDetailActivity.class, bundle);
					break;
				default:
					ActivityUtil.toast(getContext(), "无法识别的广告类型");
					break;
				}

			}

		}
		setAutoStart(true);
		startFlipping();
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	/**
	 * Returning true marks drags as handled, so onTouchEvent returns before its manual distance
	 * check for those move events.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	/**
	 * Returning false lets the up event of a tap fall through to the manual distance check.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void showNext() {
		// Auto flips arrive with isFlipped false and get the right-hand animations. A swipe has
		// already set its own, and the flag is reset so the next auto flip goes back to the
		// default.
		if (!isFlipped) {
			setOutAnimation(mContext,
					R.anim.translate_horizontal_right_hide_anim);
			setInAnimation(mContext,
					R.anim.translate_horizontal_right_show_anim);
		}

		isFlipped = false;
		super.showNext();

		if (flipperFocusChangedListener != null) {
			flipperFocusChangedListener.onFlipperChanged(getDisplayedChild());
		}
	}

	@Override
	public void showPrevious() {

		// As in showNext, a backward step that no swipe started also uses the right-hand
		// animations.
		if (!isFlipped) {
			setOutAnimation(mContext,
					R.anim.translate_horizontal_right_hide_anim);
			setInAnimation(mContext,
					R.anim.translate_horizontal_right_show_anim);
		}

		isFlipped = false;
		super.showPrevious();
		if (flipperFocusChangedListener != null) {
			flipperFocusChangedListener.onFlipperChanged(getDisplayedChild());
		}
	}

	/**
	 * Only one listener is kept: a new call replaces the old one, and null removes it.
	 */
	public void setOnFocusChangedListener(
			FlipperFoucsChangedListener flipperFocusChangedListener) {
		this.flipperFocusChangedListener = flipperFocusChangedListener;
	}
}
