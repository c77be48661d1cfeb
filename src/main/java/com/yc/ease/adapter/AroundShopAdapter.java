/*
 * Binds a list of SellerInfo items to rows in the around-shops screen. The AroundShopsActivity
 * owns the paging state this adapter reads and writes: mShowMoreView adds one loader row at the
 * end, mLoading stops duplicate requests, and mStartIndex is the offset for the next request.
 * Drawing that loader row starts a request through AsynManager for 20 more sellers. Every other
 * row shows one seller, and tapping it opens ShopperDetailActivity with that seller's id.
 */
package com.yc.ease.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.activity.AroundShopsActivity;
import com.yc.ease.activity.ShopperDetailActivity;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.bussness.beans.SellerInfo;
import com.yc.ease.common.Constants;
import com.yc.ease.util.ActivityUtil;

import java.util.List;

public class AroundShopAdapter extends BaseAdapter {
	private AroundShopsActivity mActivity;
	private List<SellerInfo> mData;

	public AroundShopAdapter(AroundShopsActivity activity, List<SellerInfo> sellers) {
		mActivity = activity;
		mData = sellers;
	}

	@Override
	public int getCount() {
		// The loader row counts as one extra row, so 20 sellers with mShowMoreView set give 21
		// rows, and position 20 is the loader.
		return (mActivity.mShowMoreView ? mData.size() + 1 : mData.size());
	}

	@Override
	public Object getItem(int position) {
		// The loader position has no seller behind it, so it returns an empty SellerInfo instead
		// of reading past the end of the list.
		return position < mData.size() ? mData.get(position) : new SellerInfo();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holderView = null;
		// A view with no tag is inflated again; the more_view row built below is never tagged, so
		// a recycled loader view gets rebuilt as a seller row here.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.around_shop_adpter, null);
			holderView = new ViewHolder();
			holderView.mSellerName = (TextView) convertView.findViewById(R.id.sellerName);
			holderView.mSellerFalg = (ImageView) convertView.findViewById(R.id.sellerFalg);
			holderView.mSellerIma = (ImageView) convertView.findViewById(R.id.sellerIma);
			holderView.mSignTx = (TextView) convertView.findViewById(R.id.signTx);
			holderView.mSellerLoc = (TextView) convertView.findViewById(R.id.sellerLoc);
			holderView.mLocLength = (TextView) convertView.findViewById(R.id.locLength);
			holderView.mStarLL = (LinearLayout) convertView.findViewById(R.id.starLL);
			convertView.setTag(holderView);
		} else {
			holderView = (ViewHolder) convertView.getTag();
		}
		// Drawing the last row starts the next page load, unless one is already out, so a row
		// bound again meanwhile does not load the page twice.
		if (mActivity.mShowMoreView && position == getCount() - 1) {
			LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
			if (!mActivity.mLoading) {
				mActivity.mLoading = true;
				// The page size is fixed at 20, and the offset comes from the activity's
				// mStartIndex.
				AsynManager.startAroundShopsTask(mActivity, mActivity.mStartIndex, 20);
			}
			// This replaces the view and drops the holder found above, so the loader row holds
			// none of the seller row's fields.
			convertView = layoutInflater.inflate(R.layout.more_view, null);
		} else {
			final SellerInfo sellerInfo = mData.get(position);
			if (!StringUtil.isNull(sellerInfo.mName)) {
				holderView.mSellerName.setText(sellerInfo.mName);
			}
			// The first three positions each get their own flag image, and any later row hides the
			// flag. Without the GONE branch, a recycled view would keep an image from an earlier
			// row.
			if (position == 0) {
				holderView.mSellerFalg.setVisibility(View.VISIBLE);
				holderView.mSellerFalg.setImageResource(R.drawable.surround_gold);
			} else if (position == 1) {
				holderView.mSellerFalg.setVisibility(View.VISIBLE);
				holderView.mSellerFalg.setImageResource(R.drawable.surround_silver);
			} else if (position == 2) {
				holderView.mSellerFalg.setVisibility(View.VISIBLE);
				holderView.mSellerFalg.setImageResource(R.drawable.surround_bronze);
			} else {
				holderView.mSellerFalg.setVisibility(View.GONE);
			}
			ImageOptions.loadImageForImageView(holderView.mSellerIma, sellerInfo.mIcon, ImageOptions.SIZE_SELLER_AROUND_ICON,
					-1);
			// A value of 0 shows the sign text, and any other value hides it.
			if (sellerInfo.mSignShopper == 0) {
				holderView.mSignTx.setVisibility(View.VISIBLE);
				holderView.mSignTx.setText("电子下单");
			} else {
				holderView.mSignTx.setVisibility(View.GONE);
			}
			// An empty location clears the text, so a recycled view does not show another seller's
			// location.
			if (!StringUtil.isNull(sellerInfo.mLocation)) {
				holderView.mSellerLoc.setText(sellerInfo.mLocation);
			} else {
				holderView.mSellerLoc.setText("");
			}
			holderView.mLocLength.setText("");
			// 商铺网点评分
			ActivityUtil.setStar(holderView.mStarLL, Double.parseDouble(sellerInfo.mStatrs));
			// 根据点击商铺id进入商铺详情
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// sellerInfo is final and belongs to this position, so the listener set on
					// each bind always opens the seller that the row is showing now.
					Bundle bundle = new Bundle();
					bundle.putString(Constants.BUNDLE_SELLER_ID, sellerInfo.mId);
					ContextUtil.alterActivity(mActivity, ShopperDetailActivity.class, bundle);
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches the child views of one row. It is stored as the row's tag, so findViewById runs only
	 * when the row is inflated.
	 */
	static class ViewHolder {
		TextView mSellerName;
		ImageView mSellerFalg;
		ImageView mSellerIma;
		TextView mSignTx;
		TextView mSellerLoc;
		TextView mLocLength;
		LinearLayout mStarLL;
	}

}
