/*
 * A two-child ViewGroup that slides a handle and its attached content along one axis between an
 * open and a closed position. Both positions come from the view's size, the handle's measured size
 * and the two offsets; one int, mHandlePos, drives layout, and placeChildren puts the content
 * flush against the handle. Touches on the handle fall through as a click, which toggles, until
 * they move past the touch slop; then they are intercepted and drag the handle, which slides to
 * the nearer end on release. Animation is a main-looper Runnable that moves mHandlePos linearly
 * over a fixed duration.
 */
package com.yc.ease.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.yc.ease.R;

/**
 * 可以从四个方向拉出的抽屉（菜单）。两个子视图：把手 handle 和内容 content，由属性 handle/content 指定。
 * 点击把手打开或关闭抽屉，拖动把手时内容跟着移动，松手后滑到较近的一端。
 * 打开/关闭的状态(isOpened)在 animateOpen/animateClose 调用时即改变，动画只负责移动视图。
 */
public class MySlidingDrawers extends ViewGroup {

	/** direction 属性的取值 */
	private static final int DIRECTION_BOTTOM_TO_TOP = 1;
	private static final int DIRECTION_LEFT_TO_RIGHT = 2;
	private static final int DIRECTION_TOP_TO_BOTTOM = 3;

	/** 动画时长(ms)，只移动视图，到时长即停在终点 */
	private static final int ANIMATION_DURATION = 300;
	/**
	 * Delay between frames in ms; the last delay is shortened so a frame lands at the end of the
	 * duration.
	 */
	private static final int ANIMATION_FRAME = 16;

	private final int mHandleId;
	private final int mContentId;
	private View mHandle;
	private View mContent;

	/** 上下滑动 */
	private final boolean mVertical;
	/** 从左往右、从上往下：内容在把手的左边/上边 */
	private final boolean mInvert;
	/**
	 * mTopOffset is the gap kept at the open end and is also taken off the content size;
	 * mBottomOffset pushes the closed handle that far past the edge.
	 */
	private final int mBottomOffset;
	private final int mTopOffset;
	private final boolean mAllowSingleTap;
	private final boolean mAnimateOnClick;

	/**
	 * Flips when an animation starts, not when it ends.
	 */
	private boolean mExpanded;
	/** 把手沿滑动方向的位置(left 或 top) */
	private int mHandlePos;

	private final int mTouchSlop;
	private boolean mTouchOnHandle;
	private boolean mTracking;
	private float mTouchStart;
	private int mTouchStartPos;

	/**
	 * Main looper, so frames run on the UI thread that owns the views.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mAnimating;
	private boolean mAnimOpen;
	private int mAnimFrom;
	private long mAnimStart;

	private OnDrawerOpenListener mOnDrawerOpenListener;

	public interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public MySlidingDrawers(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MySlidingDrawers(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer, defStyle, 0);
		int direction = a.getInt(R.styleable.MultiDirectionSlidingDrawer_direction, DIRECTION_BOTTOM_TO_TOP);
		// 1 or 3 is vertical, 2 or 3 is inverted; any other value, such as 4, is horizontal and
		// not inverted, which closes at the right edge and opens leftwards.
		mVertical = direction == DIRECTION_BOTTOM_TO_TOP || direction == DIRECTION_TOP_TO_BOTTOM;
		mInvert = direction == DIRECTION_LEFT_TO_RIGHT || direction == DIRECTION_TOP_TO_BOTTOM;
		mBottomOffset = (int) a.getDimension(R.styleable.MultiDirectionSlidingDrawer_bottomOffset, 0f);
		mTopOffset = (int) a.getDimension(R.styleable.MultiDirectionSlidingDrawer_topOffset, 0f);
		mAllowSingleTap = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_allowSingleTap, true);
		mAnimateOnClick = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_animateOnClick, true);
		mHandleId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_handle, 0);
		mContentId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_content, 0);
		a.recycle();
		// Zero means the attribute is missing; the same id for both would make handle and content
		// one view.
		if (mHandleId == 0 || mContentId == 0 || mHandleId == mContentId) {
			throw new IllegalArgumentException("handle 和 content 属性必须指向两个不同的子视图");
		}
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHandle = findViewById(mHandleId);
		mContent = findViewById(mContentId);
		if (mHandle == null || mContent == null) {
			throw new IllegalArgumentException("找不到 handle 或 content 子视图");
		}
		// 单击把手：打开或关闭
		mHandle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mAllowSingleTap) {
					return;
				}
				// Without animation on click the drawer jumps straight to the other end.
				if (!mAnimateOnClick) {
					moveTo(!mExpanded);
				} else if (mExpanded) {
					animateClose();
				} else {
					animateOpen();
				}
			}
		});
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
		mOnDrawerOpenListener = listener;
	}

	public boolean isOpened() {
		return mExpanded;
	}

	/** 打开抽屉：状态立即变为打开并通知，视图随后滑到打开位置 */
	public void animateOpen() {
		setOpened(true);
		startAnimation(true);
	}

	/** 关闭抽屉：状态立即变为关闭，视图随后滑到关闭位置 */
	public void animateClose() {
		setOpened(false);
		startAnimation(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The handle is measured first because the content gets what is left along the axis. E.g.
		// height 800, handle 60, top offset 40: content 700.
		measureChild(mHandle, widthMeasureSpec, heightMeasureSpec);
		if (mVertical) {
			int contentHeight = Math.max(0, height - mHandle.getMeasuredHeight() - mTopOffset);
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
		} else {
			int contentWidth = Math.max(0, width - mHandle.getMeasuredWidth() - mTopOffset);
			mContent.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// While dragging or animating, those paths own mHandlePos, so a layout pass must not snap
		// it back to an end.
		if (!mTracking && !mAnimating) {
			mHandlePos = mExpanded ? openedPos() : closedPos();
		}
		placeChildren();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float coord = mVertical ? ev.getY() : ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			Rect frame = new Rect();
			mHandle.getHitRect(frame);
			// Hit test against the handle's current frame, which is where placeChildren last put
			// it.
			mTouchOnHandle = frame.contains((int) ev.getX(), (int) ev.getY());
			mTracking = false;
			mTouchStart = coord;
			break;
		case MotionEvent.ACTION_MOVE:
			// 把手上移动超过阈值才算拖动，否则交给把手当作点击
			if (mTouchOnHandle && !mTracking && Math.abs(coord - mTouchStart) > mTouchSlop) {
				stopAnimation();
				mTracking = true;
				mTouchStart = coord;
				// The drag restarts from where the slop was crossed, so the handle does not jump
				// by the slop distance.
				mTouchStartPos = mHandlePos;
			}
			break;
		default:
			break;
		}
		// Once true, the rest of the gesture goes to onTouchEvent and the handle child receives a
		// cancel.
		return mTracking;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mTracking) {
			return false;
		}
		float coord = mVertical ? ev.getY() : ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Offset from the drag start; moveHandle clamps it between the two ends.
			moveHandle(mTouchStartPos + (int) (coord - mTouchStart));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cleared before animating so layout keeps leaving mHandlePos alone. A tie goes to
			// close: open at 40, closed at 740, handle at 390 gives 350 each way, so it closes.
			mTracking = false;
			// 松手后滑向较近的一端
			if (Math.abs(mHandlePos - openedPos()) < Math.abs(mHandlePos - closedPos())) {
				animateOpen();
			} else {
				animateClose();
			}
			break;
		default:
			break;
		}
		return true;
	}

	private int handleSize() {
		return mVertical ? mHandle.getMeasuredHeight() : mHandle.getMeasuredWidth();
	}

	private int axisSize() {
		return mVertical ? getHeight() : getWidth();
	}

	/** 打开时把手的位置 */
	private int openedPos() {
		// Not inverted with top offset 40: open at 40. Inverted, size 800, handle 60: 800 - 60 -
		// 40 = 700.
		return mInvert ? axisSize() - handleSize() - mTopOffset : mTopOffset;
	}

	/** 关闭时把手的位置 */
	private int closedPos() {
		// Not inverted, size 800, handle 60, bottom offset 20: 760, so 20 px of handle lie past
		// the edge.
		return mInvert ? -mBottomOffset : axisSize() - handleSize() + mBottomOffset;
	}

	private void moveHandle(int pos) {
		int min = Math.min(openedPos(), closedPos());
		int max = Math.max(openedPos(), closedPos());
		// Clamped so neither a drag nor an animation overshoots; min and max are taken because the
		// open end may be the larger one.
		mHandlePos = Math.max(min, Math.min(max, pos));
		placeChildren();
		invalidate();
	}

	/** 按把手位置摆放把手和内容，内容紧贴把手 */
	private void placeChildren() {
		int handleWidth = mHandle.getMeasuredWidth();
		int handleHeight = mHandle.getMeasuredHeight();
		int contentWidth = mContent.getMeasuredWidth();
		int contentHeight = mContent.getMeasuredHeight();
		if (mVertical) {
			int left = (getWidth() - handleWidth) / 2;
			mHandle.layout(left, mHandlePos, left + handleWidth, mHandlePos + handleHeight);
			// Inverted puts the content before the handle, above or to the left; otherwise it
			// follows the handle.
			int top = mInvert ? mHandlePos - contentHeight : mHandlePos + handleHeight;
			mContent.layout(0, top, contentWidth, top + contentHeight);
		} else {
			int top = (getHeight() - handleHeight) / 2;
			mHandle.layout(mHandlePos, top, mHandlePos + handleWidth, top + handleHeight);
			int left = mInvert ? mHandlePos - contentWidth : mHandlePos + handleWidth;
			mContent.layout(left, 0, left + contentWidth, contentHeight);
		}
	}

	private void startAnimation(boolean open) {
		stopAnimation();
		mAnimating = true;
		mAnimOpen = open;
		// Starts from wherever the handle is, so after a partial drag the animation covers only
		// the rest.
		mAnimFrom = mHandlePos;
		mAnimStart = SystemClock.uptimeMillis();
		mHandler.post(mAnimStep);
	}

	private void stopAnimation() {
		// Removing the pending frame keeps two animations from stepping at once.
		mHandler.removeCallbacks(mAnimStep);
		mAnimating = false;
	}

	/** 每帧按已过时间移动，时长到了停在终点 */
	private final Runnable mAnimStep = new Runnable() {
		@Override
		public void run() {
			long elapsed = SystemClock.uptimeMillis() - mAnimStart;
			int target = mAnimOpen ? openedPos() : closedPos();
			if (elapsed >= ANIMATION_DURATION) {
				mAnimating = false;
				moveHandle(target);
				return;
			}
			// Linear: from 700 to 40 at 150 of 300 ms gives 700 + (-660 * 150 / 300) = 370.
			moveHandle(mAnimFrom + (int) ((target - mAnimFrom) * elapsed / ANIMATION_DURATION));
			// At 290 ms elapsed the next delay is 10, not 16.
			mHandler.postDelayed(this, Math.min(ANIMATION_FRAME, ANIMATION_DURATION - elapsed));
		}
	};

	/** 不带动画直接打开或关闭 */
	private void moveTo(boolean open) {
		stopAnimation();
		setOpened(open);
		moveHandle(open ? openedPos() : closedPos());
	}

	private void setOpened(boolean open) {
		boolean wasOpened = mExpanded;
		mExpanded = open;
		// Called only on a closed-to-open change; opening twice notifies once and closing has no
		// callback.
		if (open && !wasOpened && mOnDrawerOpenListener != null) {
			mOnDrawerOpenListener.onDrawerOpened();
		}
	}
}
