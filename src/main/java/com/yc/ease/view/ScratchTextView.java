/*
 * A TextView drawn with an opaque cover bitmap on top, created once initScratchCard has run and
 * sized to the view. Finger strokes are drawn onto the cover with a CLEAR paint, so the text shows
 * through along the path. The cover is rebuilt whole after each size change, and every erase calls
 * the listener if one is set.
 */
package com.yc.ease.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 刮刮卡：文字上盖一层涂层，手指划过的路径把涂层擦掉，每次擦除都通知 onScratch。
 */
public class ScratchTextView extends TextView {

	/** 涂层颜色 */
	private int mCoverColor;
	/** 手指移动超过这个距离才延长路径 */
	private float mTouchTolerance;
	/**
	 * Until initScratchCard runs, drawing and touches behave as a plain TextView.
	 */
	private boolean mInited;

	private Bitmap mCoverBitmap;
	private Canvas mCoverCanvas;
	private Paint mEraserPaint;
	private Path mPath;
	private float mLastX;
	private float mLastY;

	private onScratchLisener mOnScratchLisener;

	public interface onScratchLisener {
		void onScratch();
	}

	public ScratchTextView(Context context) {
		super(context);
	}

	public ScratchTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化刮刮卡
	 * @param coverColor 涂层颜色
	 * @param strokeWidth 擦除的笔画宽度(px)
	 * @param touchTolerance 手指移动多少(px)才算一次擦除
	 */
	public void initScratchCard(int coverColor, int strokeWidth, float touchTolerance) {
		mCoverColor = coverColor;
		mTouchTolerance = touchTolerance;
		mEraserPaint = new Paint();
		mEraserPaint.setAntiAlias(true);
		mEraserPaint.setStyle(Paint.Style.STROKE);
		mEraserPaint.setStrokeCap(Paint.Cap.ROUND);
		mEraserPaint.setStrokeJoin(Paint.Join.ROUND);
		mEraserPaint.setStrokeWidth(strokeWidth);
		// CLEAR makes the stroke turn covered pixels fully transparent instead of painting over
		// them.
		mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mPath = new Path();
		// A new card starts fully covered again.
		mCoverBitmap = null;
		mInited = true;
		invalidate();
	}

	public void setOnScratchLisener(onScratchLisener lisener) {
		mOnScratchLisener = lisener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Dropping the cover makes the next draw or erase rebuild it, wiping earlier scratches.
		super.onSizeChanged(w, h, oldw, oldh);
		// 尺寸变了重新盖上涂层
		mCoverBitmap = null;
	}

	/** 按当前大小建涂层，大小为 0 时不建 */
	private boolean ensureCover() {
		if (mCoverBitmap == null && getWidth() > 0 && getHeight() > 0) {
			// ARGB_8888 keeps an alpha channel, which the CLEAR strokes need for the text below to
			// show.
			mCoverBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			mCoverCanvas = new Canvas(mCoverBitmap);
			mCoverCanvas.drawColor(mCoverColor);
		}
		return mCoverBitmap != null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mInited && ensureCover()) {
			canvas.drawBitmap(mCoverBitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mInited) {
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The path restarts with each stroke, but earlier strokes stay erased on the bitmap.
			mPath.reset();
			mPath.moveTo(x, y);
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// E.g. tolerance 4: a 3 px move on both axes is ignored; 4 px on either axis extends
			// the path.
			if (Math.abs(x - mLastX) >= mTouchTolerance || Math.abs(y - mLastY) >= mTouchTolerance) {
				// Curves to the midpoint of the last and current points, which smooths the line.
				mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
				mLastX = x;
				mLastY = y;
				erase();
			}
			break;
		// Also skipped when the finger lifts exactly where the last extension ended.
		case MotionEvent.ACTION_UP:
			// 只点一下不算刮
			if (x != mLastX || y != mLastY) {
				mPath.lineTo(x, y);
				erase();
			}
			break;
		default:
			break;
		}
		return true;
	}

	/** 沿路径擦掉涂层并通知 */
	private void erase() {
		if (ensureCover()) {
			mCoverCanvas.drawPath(mPath, mEraserPaint);
			invalidate();
		}
		// Called even when there is no cover yet to erase.
		if (mOnScratchLisener != null) {
			mOnScratchLisener.onScratch();
		}
	}
}
