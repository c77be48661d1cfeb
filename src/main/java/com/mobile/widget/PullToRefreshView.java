package com.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mobile.activity.R;

/**
 * 通用下拉刷新容器：顶部放 pull_to_refresh_header，下面是布局里写的列表。
 * 列表在顶部时向下拖动露出头部，头部完全露出后松手即调用 onRefresh。
 */
public class PullToRefreshView extends LinearLayout {

	static final int STATE_PULL = 1;
	static final int STATE_RELEASE = 2;
	static final int STATE_REFRESHING = 3;

	/** 拖动阻力：手指移动距离的一半 */
	static final float DRAG_RATE = 0.5f;

	private View mHeader;
	private TextView mUpdatedAt;

	private int mHeaderHeight;
	private int mState = STATE_PULL;
	private int mTouchSlop;
	private float mStartY;
	private boolean mDragging;

	private OnRefreshListener mOnRefreshListener;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		mUpdatedAt = (TextView) mHeader.findViewById(R.id.pull_to_refresh_updated_at);
		// 布局里的子视图在构造之后才加入，头部因此总在第一个
		addView(mHeader, 0);
		mHeaderHeight = headerHeight(mHeader);
		setHeaderTop(-mHeaderHeight);
		setState(STATE_PULL);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * 刷新结束：收起头部，显示最后刷新时间
	 */
	public void onRefreshComplete(String lastUpdatedText) {
		if (lastUpdatedText != null && lastUpdatedText.length() > 0) {
			mUpdatedAt.setText(lastUpdatedText);
			mUpdatedAt.setVisibility(View.VISIBLE);
		} else {
			mUpdatedAt.setVisibility(View.GONE);
		}
		mDragging = false;
		setState(STATE_PULL);
		setHeaderTop(-mHeaderHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			mDragging = canStartDrag(ev.getY());
			break;
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 没有子视图接收按下时（如空列表）由自己接收，才能继续收到拖动
			mStartY = ev.getY();
			mDragging = false;
			return mState != STATE_REFRESHING;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && canStartDrag(ev.getY())) {
				mDragging = true;
			}
			if (mDragging) {
				int top = -mHeaderHeight + (int) ((ev.getY() - mStartY) * DRAG_RATE);
				setHeaderTop(Math.max(-mHeaderHeight, top));
				setState(top >= 0 ? STATE_RELEASE : STATE_PULL);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				if (mState == STATE_RELEASE) {
					setState(STATE_REFRESHING);
					setHeaderTop(0);
					if (mOnRefreshListener != null) {
						mOnRefreshListener.onRefresh();
					}
				} else {
					setHeaderTop(-mHeaderHeight);
				}
			}
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}

	/** 正在刷新时不能再拖；列表已在顶部且向下移动超过触摸阈值才开始 */
	private boolean canStartDrag(float y) {
		if (mState == STATE_REFRESHING) {
			return false;
		}
		if (!isContentAtTop()) {
			// 列表还在滚动，从回到顶部的位置重新计算拖动距离
			mStartY = y;
			return false;
		}
		return y - mStartY > mTouchSlop;
	}

	private boolean isContentAtTop() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mHeader && child.getVisibility() == View.VISIBLE
					&& child.canScrollVertically(-1)) {
				return false;
			}
		}
		return true;
	}

	private void setHeaderTop(int top) {
		LayoutParams params = (LayoutParams) mHeader.getLayoutParams();
		params.topMargin = top;
		mHeader.setLayoutParams(params);
	}

	private void setState(int state) {
		mState = state;
		showHeaderState(mHeader, state);
	}

	/** 头部高度：布局给定的高度，没有则测量（PullToRefreshListView 共用） */
	static int headerHeight(View header) {
		int height = header.getLayoutParams().height;
		if (height <= 0) {
			header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = header.getMeasuredHeight();
		}
		return height;
	}

	/** 按状态显示头部的箭头、进度和文字（PullToRefreshListView 共用） */
	static void showHeaderState(View header, int state) {
		ImageView image = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		ProgressBar progress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
		TextView text = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		switch (state) {
		case STATE_PULL:
			progress.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
			image.setRotation(0);
			text.setText(R.string.pull_to_refresh_pull_label);
			break;
		case STATE_RELEASE:
			image.setRotation(180);
			text.setText(R.string.pull_to_refresh_release_label);
			break;
		case STATE_REFRESHING:
			image.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			text.setText(R.string.pull_to_refresh_refreshing_label);
			break;
		default:
			break;
		}
	}
}
