/*
 * Binds the shopping-cart items (GoodsCar) to rows, and keeps each item's mSelected flag in step
 * with the row's checkbox. A change from the checkbox or a tap on the seller title writes
 * mSelected on the item. It then reports the new state to the optional MyDatasetChangedListener
 * and calls notifyDataSetChanged, so every row rebinds from the items. Tapping the count opens a
 * dialog that edits the quantity, and tapping the row opens the goods detail screen.
 * GoodsCarActivity holds the paging state: mShowMoreView, mLoading and mStartIndex. Its loader row
 * fetches 5 more items at a time.
 */
package com.yc.ease.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.activity.GoodsCarActivity;
import com.yc.ease.activity.GoodsDetailActivity;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.bussness.beans.GoodsCar;
import com.yc.ease.common.Constants;
import com.yc.ease.dialog.ModityGoodsBuyCountDialog;
import com.yc.ease.util.ActivityUtil;

import java.util.List;

public class GoodsCarAdapter extends BaseAdapter {
	private GoodsCarActivity mActivity;
	private List<GoodsCar> mData;
	/**
	 * The listener is optional. When it is null, selection changes still update the item and
	 * redraw, but nothing is reported.
	 */
	private MyDatasetChangedListener mOnCheckChanangeListener;

	/**
	 * The listener is read again on each change, so setting it after rows are bound still takes
	 * effect.
	 */
	public void setMyDatasetChangedListener(MyDatasetChangedListener myDatasetChangedListener) {
		mOnCheckChanangeListener = myDatasetChangedListener;
	}

	public GoodsCarAdapter(GoodsCarActivity activity, List<GoodsCar> goodsCars) {
		mActivity = activity;
		mData = goodsCars;
	}

	@Override
	public int getCount() {
		// The loader row is one extra position at the end, shown only while mShowMoreView is set.
		return (mActivity.mShowMoreView ? mData.size() + 1 : mData.size());
	}

	@Override
	public Object getItem(int position) {
		// The loader position has no cart item, so it returns an empty GoodsCar.
		return position < mData.size() ? mData.get(position) : new GoodsCar();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holderView = null;
		// Loader views are inflated without a tag, so this branch rebuilds them when they are
		// recycled.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.goods_car_adpter, null);
			holderView = new ViewHolder();
			holderView.mSellerName = (TextView) convertView.findViewById(R.id.sellerName);
			holderView.mGoodsIma = (ImageView) convertView.findViewById(R.id.goodsIma);
			holderView.mGoodsName = (TextView) convertView.findViewById(R.id.goodsName);
			holderView.mGoodsDiscountPrice = (TextView) convertView.findViewById(R.id.goodsPrice);
			holderView.mGoodsProperty = (TextView) convertView.findViewById(R.id.goodsProperty);
			holderView.mSelectCB = (CheckBox) convertView.findViewById(R.id.selectCB);
			holderView.mCountTx = (TextView) convertView.findViewById(R.id.countTx);
			holderView.mTitleRL = (RelativeLayout) convertView.findViewById(R.id.sellerRL);
			convertView.setTag(holderView);
		} else {
			holderView = (ViewHolder) convertView.getTag();
		}
		if (mActivity.mShowMoreView && position == getCount() - 1) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.more_view, null);
			// Not again while a page is out, so a row bound again meanwhile does not load it twice.
			if (!mActivity.mLoading) {
				mActivity.mLoading = true;
				// Requests 5 items starting at the activity's mStartIndex, with an empty string as
				// the second argument.
				AsynManager.startGoodsCarsTask(mActivity, "", mActivity.mStartIndex, 5);
			}
		} else {
			// bucket is final so the listeners below each act on the item of this position.
			final GoodsCar bucket = mData.get(position);
			// The listener left from this view's previous row goes first, so setChecked does not
			// write into that row's item.
			holderView.mSelectCB.setOnCheckedChangeListener(null);
			// No listener is attached at this point, so setting the box here cannot set off
			// notifyDataSetChanged while the row is still being bound.
			holderView.mSelectCB.setChecked(bucket.mSelected);
			holderView.mSellerName.setText(mActivity.getString(R.string.sellerName, bucket.mSellerName));
			ImageOptions.loadImageForImageView(holderView.mGoodsIma, bucket.mGoodsIcon, ImageOptions.SIZE_GOODS_ICON_ORDER,
					-1);
			holderView.mGoodsName.setText(bucket.mGoodsName);
			// The total is the unit price times the quantity, using the discount price unless it
			// yields 0. For example, a discount of "8" and a count of 3 give 24, while a discount
			// of "0", a price of "12.5" and a count of 2 fall back to 25.0. The result is cut to 2
			// decimals for display.
			double cost = Double.parseDouble(bucket.mDiscountPrice) * bucket.mCount;
			if (cost == 0) {
				cost = Double.parseDouble(bucket.mPrice) * bucket.mCount;
			}
			holderView.mGoodsDiscountPrice.setText(mActivity.getString(R.string.commonPrice,
					ActivityUtil.cutDoubleNumber(cost, 2)));
			// The tag holds the unit discount price string, not the total shown in the text.
			holderView.mGoodsDiscountPrice.setTag(bucket.mDiscountPrice);
			// An empty property description clears the text, so a recycled row does not keep the
			// previous item's value.
			if (!StringUtil.isNull(bucket.mChoiceDicareDesc)) {
				holderView.mGoodsProperty.setText(bucket.mChoiceDicareDesc);
			} else {
				holderView.mGoodsProperty.setText("");
			}
			holderView.mCountTx.setText(StringUtil.parseStr(bucket.mCount));
			// The listener is attached only after setChecked, so it fires for user changes and not
			// for this bind.
			holderView.mSelectCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					bucket.mSelected = isChecked;
					if (mOnCheckChanangeListener != null) {
						mOnCheckChanangeListener.onChange(isChecked);
					}
					notifyDataSetChanged();
				}
			});
			// A final copy lets the click listener below read this row's checkbox.
			final ViewHolder holder = holderView;
			holderView.mTitleRL.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The title tap writes the opposite of the box's current state into the item
					// and reports that same value, without touching the box. For example, a
					// checked box sets mSelected to false and calls onChange(false), and the
					// rebind from notifyDataSetChanged then unchecks the box.
					bucket.mSelected = !holder.mSelectCB.isChecked();
					if (mOnCheckChanangeListener != null) {
						mOnCheckChanangeListener.onChange(!holder.mSelectCB.isChecked());
					}
					notifyDataSetChanged();
				}
			});
			holderView.mCountTx.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog gets the cart entry id and the current count as text.
					new ModityGoodsBuyCountDialog(mActivity, bucket.mCarId, StringUtil.parseStr(bucket.mCount)).show();
				}
			});
			// Tapping anywhere else on the row opens GoodsDetailActivity for this item's goods id.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString(Constants.BUNDLE_GOODS_ID, bucket.mGoodsId);
					ContextUtil.alterActivity(mActivity, GoodsDetailActivity.class, bundle);
				}
			});

		}
		return convertView;
	}

	static class ViewHolder {
		TextView mSellerName;
		RelativeLayout mTitleRL;
		ImageView mGoodsIma;
		TextView mGoodsName;
		TextView mGoodsDiscountPrice;
		TextView mGoodsProperty;
		CheckBox mSelectCB;
		TextView mCountTx;
	}

	/**
	 * Receives the new selection state of one cart item after each checkbox or title toggle.
	 */
	public interface MyDatasetChangedListener {
		public void onChange(boolean isChecked);
	}
}
