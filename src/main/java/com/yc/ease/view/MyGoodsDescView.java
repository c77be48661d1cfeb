/*
 * Two-tab goods description panel: a title bar with parameter and detail buttons sits above a
 * content view that holds a parameter table and a detail area. Both are built when the view is
 * first attached, and the buttons switch which indicator and which content part are visible.
 * Parameters are rendered as table rows as soon as setParams is called, which needs the table from
 * addContent, so it must come after attachment. Detail items given to setDetails are rendered only
 * when the user taps the guide overlay in the detail area.
 */
package com.yc.ease.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.yc.ease.R;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.bussness.beans.CommonDetailInfo;
import com.yc.ease.bussness.beans.GoodsParamter;
import com.yc.ease.common.Types;
import com.yc.ease.util.ActivityUtil;

import java.util.List;

public class MyGoodsDescView extends LinearLayout {

	private List<CommonDetailInfo> mDetails;

	private List<GoodsParamter> mParams;

	private TableLayout mGoodsParamsTablayout;

	private RelativeLayout mGoodsDetails;

	/**
	 * Only stores the list; nothing is drawn until the guide is tapped, so the list set before
	 * that tap is the one shown.
	 */
	public void setDetails(List<CommonDetailInfo> mDetails) {
		this.mDetails = mDetails;
	}

	/**
	 * Fills the table at once, so mGoodsParamsTablayout must already exist from addContent. Each
	 * call adds rows without removing earlier ones.
	 */
	public void setParams(List<GoodsParamter> mParams) {
		this.mParams = mParams;
		rangeGoodsParams();
	}

	public MyGoodsDescView(Context context) {
		super(context);
	}

	/**
	 * Only this constructor sets a vertical orientation, which stacks the title above the content.
	 */
	public MyGoodsDescView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The title is added before the content, so it sits on top; the tab listeners only reach
		// the content views when clicked, by which time addContent has set them. Both are built on
		// the first attach only, so attaching again keeps them and the parameter rows.
		if (mGoodsParamsTablayout == null) {
			addTitle();
			addContent();
		}
	}

	private void addTitle() {
		View titleView = inflate(getContext(),
				R.layout.goods_detail_guide_title, null);
		final View mParamClickedTx = titleView
				.findViewById(R.id.paramClickedTx);
		final Button mGoodsParamBt = (Button) titleView
				.findViewById(R.id.goodsParamBt);
		final View mDetailClickedTx = titleView
				.findViewById(R.id.detailClickedTx);
		final Button mGoodsDetailBt = (Button) titleView
				.findViewById(R.id.goodsDetailBt);
		// Parameter tab shows its indicator and the table and hides the detail indicator and area.
		// The detail tab below does the reverse.
		mGoodsParamBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mParamClickedTx.setVisibility(View.VISIBLE);
				mGoodsParamsTablayout.setVisibility(View.VISIBLE);
				mDetailClickedTx.setVisibility(View.GONE);
				mGoodsDetails.setVisibility(View.GONE);
			}
		});
		mGoodsDetailBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mParamClickedTx.setVisibility(View.GONE);
				mGoodsParamsTablayout.setVisibility(View.GONE);
				mDetailClickedTx.setVisibility(View.VISIBLE);
				mGoodsDetails.setVisibility(View.VISIBLE);
			}
		});
		// Title bar is 41dp high with a 5dp gap below it, both converted to pixels for the current
		// screen.
		LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ContextUtil.dp2px(getContext(), 41));
		titleParams.bottomMargin = ContextUtil.dp2px(getContext(), 5);
		titleView.setLayoutParams(titleParams);
		addView(titleView);
	}

	private void addContent() {
		View contentView = inflate(getContext(), R.layout.goods_detail_desc,
				null);
		mGoodsParamsTablayout = (TableLayout) contentView
				.findViewById(R.id.goodsParamters);
		mGoodsDetails = (RelativeLayout) contentView
				.findViewById(R.id.goodsDetailsRL);
		View guidView = mGoodsDetails.findViewById(R.id.guideRl);
		ActivityUtil.alphaAnim(guidView.findViewById(R.id.clickFigure));
		final LinearLayout detailLL = (LinearLayout) mGoodsDetails
				.findViewById(R.id.goodsDetailsLL);
		guidView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The guide hides itself on either branch, so this handler in effect runs once and
				// the detail views are never built twice. With no details, an empty-state layout
				// is centred over the whole detail area in place of the list.
				if (null == mDetails || mDetails.size() <= 0) {
					v.setVisibility(View.GONE);
					detailLL.setVisibility(View.GONE);
					View empty = inflate(getContext(),
							R.layout.goods_detail_empty, null);
					RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					contentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					empty.setLayoutParams(contentParams);
					mGoodsDetails.addView(empty);
				} else {
					v.setVisibility(View.GONE);
					detailLL.setVisibility(View.VISIBLE);
					rangeGoodsDetails(detailLL);
				}
			}
		});
		LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(contentParams);
		addView(contentView);
	}

	/**
	 * Rows are inserted at indexes 0, 1, 2 and so on, so they keep the list order and land ahead
	 * of any children the table layout already had. A null or empty list adds one empty-state view
	 * at the end instead.
	 */
	public void rangeGoodsParams() {
		if (null != mParams && mParams.size() > 0) {
			int position = 0;
			for (GoodsParamter goodsParamter : mParams) {
				View paramRow = inflate(getContext(), R.layout.goods_param_row,
						null);
				LinearLayout tableRow = (LinearLayout) paramRow
						.findViewById(R.id.paramLL);
				TextView keyTx = (TextView) tableRow
						.findViewById(R.id.paramName);
				TextView valueTx = (TextView) tableRow
						.findViewById(R.id.paramValue);
				keyTx.setText(goodsParamter.mParamName);
				valueTx.setText(goodsParamter.mParamValue);
				mGoodsParamsTablayout.addView(paramRow, position++);
			}
		} else {
			View empty = inflate(getContext(), R.layout.goods_detail_empty,
					null);
			TableLayout.LayoutParams contentParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			empty.setLayoutParams(contentParams);
			mGoodsParamsTablayout.addView(empty);
		}
	}

	private void rangeGoodsDetails(LinearLayout detailLL) {
		// The container and each generated child get a transparent background, so the detail
		// area's own background shows through.
		detailLL.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		// Items whose type matches neither constant are skipped; text gets 5dp side margins and
		// images get 10dp.
		for (CommonDetailInfo detail : mDetails) {
			// type 1 is text content, type 2 is an image url
			if (detail.mType == Types.TYPE_GOODS_CONTENT_TEXT) {
				TextView textView = new TextView(getContext());
				textView.setBackgroundColor(getResources().getColor(
						R.color.transparent));
				LayoutParams contentParams = new LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				contentParams.leftMargin = ContextUtil.dp2px(getContext(), 5);
				contentParams.rightMargin = ContextUtil.dp2px(getContext(), 5);
				textView.setLayoutParams(contentParams);
				textView.setText(detail.mContent);
				detailLL.addView(textView);
			} else if (detail.mType == Types.TYPE_GOODS_CONTENT_IMAGE) {
				ImageView imageView = new ImageView(getContext());
				imageView.setBackgroundColor(getResources().getColor(
						R.color.transparent));
				LayoutParams contentParams = new LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				contentParams.leftMargin = ContextUtil.dp2px(getContext(), 10);
				contentParams.rightMargin = ContextUtil.dp2px(getContext(), 10);
				imageView.setLayoutParams(contentParams);
				// FIT_XY stretches the image to fill its bounds. progress_src is set first, then
				// the content string goes to ImageOptions.loadImageForImageView with the goods
				// icon size.
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(R.drawable.progress_src);
				ImageOptions.loadImageForImageView(imageView, detail.mContent,
						ImageOptions.SIZE_GOODS_ICON, 1);
				detailLL.addView(imageView);
			}

		}
	}
}
