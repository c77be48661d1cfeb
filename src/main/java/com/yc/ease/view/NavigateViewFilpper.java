/*
 * Shows a full-size rotating banner of images, built either from plain image URLs or from
 * Advertise records, with a row of indicator dots along the bottom when there is more than one
 * image. Each handleMessage call throws away the previous flipper and dot row and rebuilds the
 * child views from scratch. An empty or null list gets an inflated placeholder view instead. The
 * flipper reports its current index to a listener, which repaints the dots so only that position
 * shows the selected drawable. The listeners and the rebuild steps share state only through
 * mViewFlipper and mNavigationView.
 */
package com.yc.ease.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mobile.log.Logger;
import com.yc.ease.R;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.bussness.beans.Advertise;

import java.util.List;

public class NavigateViewFilpper extends RelativeLayout {
	/**
	 * Created anew on every handleMessage call and null until the first one, so getViewFlipper can
	 * return null and setViewUnClicked checks for it.
	 */
	private MyViewFlipper mViewFlipper;
	/**
	 * Set only by addNavigateView and reset to null on each rebuild. A one-image list leaves it
	 * null, so the focus listener returns without doing anything.
	 */
	private LinearLayout mNavigationView;

	/**
	 * Clears the click flag on the current flipper, and does nothing before the first rebuild.
	 */
	public void setViewUnClicked() {
		if (mViewFlipper != null) {
			mViewFlipper.mIsClick = false;
		}
	}

	public NavigateViewFilpper(Context context) {
		super(context);
	}

	public NavigateViewFilpper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	public MyViewFlipper getViewFlipper() {
		return mViewFlipper;
	}

	/**
	 * Every image here gets empty-string type and info tags, whereas handleMessageForAdvertise
	 * stores each Advertise's mType and mInfoId.
	 */
	public void handleMessageForDetail(List<String> icons) {
		if (mViewFlipper != null) {
			// The old flipper, dot row or placeholder is taken off this layout; a detached flipper
			// stops flipping.
			mViewFlipper.removeAllViews();
			removeAllViews();
			mNavigationView = null;

		}

		// These same layoutParams are passed again when the flipper is added to this layout
		// further down.
		mViewFlipper = new MyViewFlipper(getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mViewFlipper.setLayoutParams(layoutParams);

		// A null list and an empty list are handled alike. The new flipper is created but never
		// attached in this branch.
		if (icons == null || icons.size() == 0) {
			removeAllViews();
			View faildView = inflate(getContext(),
					R.layout.ad_load_failed_view, null);
			faildView.findViewById(R.id.headerLL).setBackgroundResource(
					R.drawable.advertise);
			// INVISIBLE hides the tip text but keeps its space in the placeholder's layout.
			faildView.findViewById(R.id.tipTx).setVisibility(INVISIBLE);
			LayoutParams faildParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			faildParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			faildView.setLayoutParams(faildParams);
			addView(faildView);
		} else {
			for (int i = 0; i < icons.size(); i++) {
				ImageView iView = new ImageView(getContext());
				RelativeLayout.LayoutParams imageParams = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				iView.setLayoutParams(imageParams);
				iView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageOptions.loadImageForImageView(iView, icons.get(i),
						ImageOptions.SIZE_MAIN_ADVERTISE, -1);
				iView.setTag(R.id.advertise_type_id, "");
				iView.setTag(R.id.advertise_info_id, "");
				// Appending at getChildCount keeps the flipper's child order equal to the list
				// order, so image i lines up with dot i.
				mViewFlipper.addView(iView, mViewFlipper.getChildCount(),
						new LayoutParams(LayoutParams.FILL_PARENT,
								LayoutParams.FILL_PARENT));
			}

			mViewFlipper
					.setOnFocusChangedListener(new MyViewFlipper.FlipperFoucsChangedListener() {
						@Override
						public void onFlipperChanged(int flipperIndex) {
							// With three dots and flipperIndex 1, the loop sets unselected,
							// selected, unselected.
							if (mNavigationView != null) {
								for (int index = 0; index < mNavigationView
										.getChildCount(); index++) {
									if (index == flipperIndex) {
										((ImageView) mNavigationView
												.getChildAt(index))
												.setImageResource(R.drawable.xuanzhong);
									} else {
										((ImageView) mNavigationView
												.getChildAt(index))
												.setImageResource(R.drawable.noxuanzhong);
									}
								}
							} else {
								return;
							}
						}
					});

			addView(mViewFlipper, layoutParams);

			// Two or more items add dots and start auto-flipping. A single item gets no dots and
			// flipping is stopped, so one banner stays still.
			if (icons.size() > 1) {
				addNavigateView(icons.size());
				mViewFlipper.setAutoStart(true);
				mViewFlipper.startFlipping();
			} else {
				mViewFlipper.stopFlipping();
				mViewFlipper.setAutoStart(false);
			}

		}
	}

	/**
	 * Same rebuild as handleMessageForDetail, except that each image's URL, type and info id come
	 * from an Advertise entry.
	 */
	public void handleMessageForAdvertise(List<Advertise> advertises) {
		// Logs the item count, using 0 for a null list.
		Logger.d(getClass(), "服务端返回广告数量：",
				advertises == null ? 0 : advertises.size());
		if (mViewFlipper != null) {
			mViewFlipper.removeAllViews();
			removeAllViews();
			mNavigationView = null;
		}

		mViewFlipper = new MyViewFlipper(getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mViewFlipper.setLayoutParams(layoutParams);

		if (advertises == null || advertises.size() == 0) {
			removeAllViews();
			View faildView = inflate(getContext(),
					R.layout.ad_load_failed_view, null);
			faildView.findViewById(R.id.headerLL).setBackgroundResource(
					R.drawable.advertise);
			faildView.findViewById(R.id.tipTx).setVisibility(INVISIBLE);
			LayoutParams faildParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			faildParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			faildView.setLayoutParams(faildParams);
			addView(faildView);
		} else {
			for (int i = 0; i < advertises.size(); i++) {
				ImageView iView = new ImageView(getContext());
				RelativeLayout.LayoutParams imageParams = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				iView.setLayoutParams(imageParams);
				iView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageOptions.loadImageForImageView(iView,
						advertises.get(i).mUrl,
						ImageOptions.SIZE_MAIN_ADVERTISE, -1);
				// The type and info id are kept as view tags so that whatever reads a tapped image
				// can tell which advertisement it shows.
				iView.setTag(R.id.advertise_type_id, advertises.get(i).mType);
				iView.setTag(R.id.advertise_info_id, advertises.get(i).mInfoId);
				mViewFlipper.addView(iView, mViewFlipper.getChildCount(),
						new LayoutParams(LayoutParams.FILL_PARENT,
								LayoutParams.FILL_PARENT));
			}

			mViewFlipper
					.setOnFocusChangedListener(new MyViewFlipper.FlipperFoucsChangedListener() {
						@Override
						public void onFlipperChanged(int flipperIndex) {
							if (mNavigationView != null) {
								for (int index = 0; index < mNavigationView
										.getChildCount(); index++) {
									if (index == flipperIndex) {
										((ImageView) mNavigationView
												.getChildAt(index))
												.setImageResource(R.drawable.xuanzhong);
									} else {
										((ImageView) mNavigationView
												.getChildAt(index))
												.setImageResource(R.drawable.noxuanzhong);
									}
								}
							} else {
								return;
							}
						}
					});

			addView(mViewFlipper, layoutParams);

			if (advertises.size() > 1) {
				addNavigateView(advertises.size());
				mViewFlipper.setAutoStart(true);
				mViewFlipper.startFlipping();
			} else {
				mViewFlipper.stopFlipping();
				mViewFlipper.setAutoStart(false);
			}

		}
	}

	/**
	 * Inflates the navigation layout, takes out its navigationLL container and adds that container
	 * to this layout, pinned to the bottom and centered horizontally. The row then gets one dot
	 * per item.
	 */
	private void addNavigateView(int size) {
		if (mNavigationView != null) {
			mNavigationView.removeAllViews();
		}

		View view = inflate(getContext(), R.layout.navigation_view, null);
		mNavigationView = ((LinearLayout) view
				.findViewById(R.id.navigationLL));

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(mNavigationView, layoutParams);
		for (int index = 0; index < size; index++) {
			ImageView imageView = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			imageView.setLayoutParams(params);
			// The first dot starts out selected because the flipper starts on its first child, and
			// the listener updates the dots only when the index changes.
			if (index == 0) {
				imageView.setImageResource(R.drawable.xuanzhong);
			} else {
				imageView.setImageResource(R.drawable.noxuanzhong);
			}

			// Dots are inserted by index in the same order as the flipper's children, which the
			// listener's index comparison depends on.
			mNavigationView.addView(imageView, index);
		}
	}
}
