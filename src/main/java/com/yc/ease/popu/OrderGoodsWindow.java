/*
 * Shows a full-screen popup over a goods detail page where the shopper picks one option per
 * property, sets a quantity and either buys at once or adds to the cart. The constructor stacks a
 * header (image, price, stock), one button group per property and a settings panel (quantity,
 * total, buttons) into one layout. Each option click stores its id in mChoiceResult, then
 * rangeDicareView recomputes stock and price from the goods' dicares and enables or disables every
 * other option. Both action buttons validate the choices and quantity, then call
 * modityPropertiesStruture to turn the choices into a single dicare entry before reading its id.
 */
package com.yc.ease.popu;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.activity.GoodsDetailActivity;
import com.yc.ease.activity.GoodsOrderEnsureActivity;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.ChildProperty;
import com.yc.ease.bussness.beans.Dicares;
import com.yc.ease.bussness.beans.GoodsInfos;
import com.yc.ease.bussness.beans.Property;
import com.yc.ease.common.CommonTabLayoutRange;
import com.yc.ease.common.Constants;
import com.yc.ease.request.GoodsCarAddReq;
import com.yc.ease.util.ActivityUtil;
import com.yc.ease.view.beans.OrderGoodsInfos;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OrderGoodsWindow extends PopupWindow {

	private GoodsDetailActivity mActivity;

	private GoodsInfos mGoods;

	private ImageView mCloseIma;

	private LinearLayout mParentLayout;

	/**
	 * Keyed by property id, since validateChoicedProperties looks names up by key; an empty value
	 * means that property has no choice yet. Being a TreeMap, it is iterated in key order.
	 * modityPropertiesStruture may replace its content with a single dicare id to description
	 * entry.
	 */
	private Map<String, String> mChoiceResult;

	private TextView mGoodsCount;

	private TextView mPriceTx;

	private TextView mCostTx;

	private TextView mSubTx;

	private TextView mAddTx;

	private EditText mNumberBox;

	private Button mBuyBt;

	private Button mAddToBucket;

	public OrderGoodsWindow(GoodsDetailActivity context, GoodsInfos good) {
		super(context);
		mActivity = context;
		mGoods = good;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.popu_goods_order, null);
		mCloseIma = (ImageView) view.findViewById(R.id.closeIma);
		mCloseIma.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Created before the property views, because each CommonTabLayoutRange receives this same
		// map and its buttons write into it.
		mChoiceResult = new TreeMap<String, String>();
		mParentLayout = (LinearLayout) view.findViewById(R.id.commonProperties);
		FrameLayout.LayoutParams parener_params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mParentLayout.setLayoutParams(parener_params);
		// first a goods header
		addGoodsHeader(inflater);
		// then addd a properties view
		addPropertyView(inflater);
		// then add a goods setting view
		addGoodsSettingView(inflater);

		setAnimationStyle(R.style.downtoupAnim);
		setFocusable(true);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A colour with zero alpha, so the popup background is fully transparent.
		setBackgroundDrawable(new ColorDrawable(0x000000));
		setContentView(view);
	}

	private void addGoodsHeader(LayoutInflater inflater) {
		View vHeader = inflater.inflate(R.layout.order_header_goods, null);
		TextView mNameTx = (TextView) vHeader.findViewById(R.id.goodsName);
		mPriceTx = (TextView) vHeader.findViewById(R.id.goodsPrice);
		mGoodsCount = (TextView) vHeader.findViewById(R.id.goodsCount);
		if (mGoods != null) {
			ImageView goodsIma = (ImageView) vHeader.findViewById(R.id.goodsIma);
			ImageOptions.loadImageForImageView(goodsIma, mGoods.mContentIcon,
					ImageOptions.SIZE_GOODS_ICON_ORDER, -1);
			mNameTx.setText(mGoods.mName);
			String discount = mGoods.mDiscountPrice;
			// With no unit the plain price format is used, otherwise the format that also shows
			// the unit; in both cases a non-empty discount price wins over mPrice.
			if (StringUtil.isNull(mGoods.mUnit)) {
				if (discount != null && !"".equals(discount)) {
					mPriceTx.setText(ActivityUtil.str2Span(mActivity.getString(R.string.commonPrice, discount), mActivity.getResources().getColor(R.color.money_color)));
				} else {
					mPriceTx.setText(ActivityUtil.str2Span(mActivity.getString(R.string.commonPrice, mGoods.mPrice), mActivity.getResources().getColor(R.color.money_color)));
				}
			}else{
				if (discount != null && !"".equals(discount)) {
					mPriceTx.setText(ActivityUtil.str2Span(mActivity.getString(R.string.goodsCommonPrice, discount, mGoods.mUnit), mActivity.getResources().getColor(R.color.money_color)));
				} else {
					mPriceTx.setText(ActivityUtil.str2Span(mActivity.getString(R.string.goodsCommonPrice, mGoods.mPrice, mGoods.mUnit), mActivity.getResources().getColor(R.color.money_color)));
				}
			}
			mGoodsCount.setText(mActivity.getString(R.string.goods_count,mGoods.mRest));
		}

		mParentLayout.addView(vHeader);
	}

	private void addPropertyView(LayoutInflater inflater) {
		if (mGoods != null) {
			List<Property> properties = mGoods.mProperties;
			for (Property property : properties) {
				// Builds one option group per property; each button carries its own id and its
				// group's super id as tags, which rangeDicareView reads later.
				View layout = new CommonTabLayoutRange<ChildProperty>(
						mActivity, property.mId, mChoiceResult) {

					@Override
					public View createRowClumn(final ChildProperty t,
							final LinearLayout layout) {
						final Button button = new Button(mActivity);
						LinearLayout.LayoutParams params = getRowPrams();
						button.setLayoutParams(params);
						button.setText(t.mName);
						button.setTag(R.id.goods_property_tag_id, t.mId);
						button.setTag(R.id.goods_property_tag_super_id,
								t.mSuperId);
						button.setBackgroundResource(R.drawable.property_bt);
						button.setTextSize(14);
						button.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The click records the choice, refreshes stock, price and the
								// enabled state of every option, then lets the layout update which
								// button looks selected.
								mChoiceResult.put(mKey, t.mId);
								String superId = StringUtil.parseStr(button.getTag(R.id.goods_property_tag_super_id));
								rangeDicareView(superId);
								resetClickState(layout, t.mId);
							}
						});
						return button;
					}
				}.createPropertyLayout(property.mProperties, property.mName, 2);
				mParentLayout.addView(layout);
			}
		}
	}

	private void addGoodsSettingView(LayoutInflater inflater) {
		View orderSettingView = inflater.inflate(R.layout.order_setting_goods,
				null);
		mCostTx = (TextView) orderSettingView.findViewById(R.id.costTx);
		// The unit price is stored as the tag of mPriceTx, and the quantity watcher multiplies it
		// by the count; rangeDicareView later overwrites it with the chosen dicare's price.
		if (!StringUtil.isNull(mGoods.mDiscountPrice)) {
			mCostTx.setText(mGoods.mDiscountPrice);
			mPriceTx.setTag(mGoods.mDiscountPrice);
		} else {
			mCostTx.setText(mGoods.mPrice);
			mPriceTx.setTag(mGoods.mPrice);
		}
		mSubTx = (TextView) orderSettingView.findViewById(R.id.subTx);
		mAddTx = (TextView) orderSettingView.findViewById(R.id.addTx);
		mNumberBox = (EditText) orderSettingView.findViewById(R.id.numberBox);
		mBuyBt = (Button) orderSettingView.findViewById(R.id.buyBt);
		mAddToBucket = (Button) orderSettingView.findViewById(R.id.addToBucketBt);
		mNumberBox.setSelection(mNumberBox.getText().length());
		mNumberBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String content = StringUtil.parseStr(s);
				// Empty or zero text is replaced by "1", which fires this watcher again and so
				// fills the total. Example: a tag of 12.5 with text 3 gives 37.5, shown with two
				// decimals.
				if (!StringUtil.isNull(content)
						&& Integer.parseInt(content) != 0) {
					String priceStr = StringUtil.parseStr(mPriceTx.getTag());
					if (!StringUtil.isNull(priceStr)) {
						double price = Double.parseDouble(priceStr);
						double sum = price
								* Double.parseDouble(StringUtil.parseStr(content));
						String str = mActivity.getString(R.string.commonPrice, ActivityUtil.cutDoubleNumber(sum, 2));
						mCostTx.setText(ActivityUtil.str2Span(str, mActivity.getResources()
								.getColor(R.color.money_color)));
					}
				} else {
					mNumberBox.setText("1");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Set after the watcher is added so that the initial total is computed through it.
		mNumberBox.setText("1");
		mSubTx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int count = Integer.parseInt(StringUtil.parseStr(mNumberBox.getText()));
				// The minus button never goes below 1; at 1 it shows a toast instead.
				if (count == 1) {
					ActivityUtil.toast(mActivity, "请至少购买一个商品");
				} else {
					mNumberBox.setText(StringUtil.parseStr(count - 1));
					mNumberBox.setSelection(mNumberBox.getText().length());
				}
			}
		});
		mAddTx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int count = Integer.parseInt(StringUtil.parseStr(mNumberBox.getText()));
				mNumberBox.setText(StringUtil.parseStr(count + 1));
				mNumberBox.setSelection(mNumberBox.getText().length());
			}
		});

		mBuyBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isCol = validateChoicedProperties();
				if (isCol) {
					boolean isRight = validateBuyCount();
					if (isRight) {
						int count = getCanSellGoodsCount();
						if (count == 0) {
							ActivityUtil.toast(mActivity, "暂时没有该选择条件下的商品库存");
						} else {
							v.setEnabled(false);
							// After this the map holds the matching dicare id as its key, so the
							// loop below takes the last key as the dicare id for the order.
							modityPropertiesStruture();
							Bundle bundle = new Bundle();
							ArrayList<OrderGoodsInfos> ensures = new ArrayList<OrderGoodsInfos>();
							if (mGoods != null) {
								OrderGoodsInfos ensure = new OrderGoodsInfos();
								ensure.mGoodsId = mGoods.mId;
								ensure.mCount = Integer.parseInt(StringUtil.parseStr(mNumberBox.getText()));
								for (Map.Entry<String, String> entry : mChoiceResult.entrySet()) {
									ensure.mDicareId = entry.getKey();
								}
								ensures.add(ensure);
							}
							bundle.putParcelableArrayList(Constants.BUNDLE_ORDER_DETAIL, ensures);
							// The come type value 2 is passed unchanged to
							// GoodsOrderEnsureActivity; the popup closes once that activity has
							// been started.
							bundle.putInt(Constants.BUNDLE_ORDER_COME_TYPE, 2);
							ContextUtil.alterActivity(mActivity,
									GoodsOrderEnsureActivity.class, bundle);
							dismiss();
						}
					}
				}
			}
		});
		
		mAddToBucket.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isCol = validateChoicedProperties();
				if (isCol) {
					boolean isRight = validateBuyCount();
					if (isRight) {
						int count = getCanSellGoodsCount();
						if (count == 0) {
							ActivityUtil.toast(mActivity, "暂时没有该选择条件下的商品库存");
						} else {
							// Disabled so that a second tap cannot send another cart request;
							// nothing here enables it again.
							mAddToBucket.setEnabled(false);
							// The window stays open until the reply, so the property choices are
							// put back after the dicare id is taken, for a buy or a choice meanwhile.
							Map<String, String> choices = new TreeMap<String, String>(mChoiceResult);
							modityPropertiesStruture();
							GoodsCarAddReq goodsCarAddReq = new GoodsCarAddReq();
							goodsCarAddReq.mCommulityId = YcApplication.mInstance.mPropertyId;
							goodsCarAddReq.mCount = Integer.parseInt(StringUtil.parseStr(mNumberBox.getText()));
							String dicareId = "";
							for (Map.Entry<String, String> entry : mChoiceResult.entrySet()) {
								dicareId = entry.getKey();
							}
							goodsCarAddReq.mDicareId = dicareId;
							mChoiceResult.clear();
							mChoiceResult.putAll(choices);
							goodsCarAddReq.mGoodsId = mGoods.mId;
							
							AsynManager.startGoodsCarAddTask(mActivity,goodsCarAddReq);
							
						}
					}
				}				
			}
		});
		
		mParentLayout.addView(orderSettingView);
	}

	/**
	 * popu 消失
	 */
	@Override
	public void dismiss() {
		// Makes the activity's title visible again before closing; the close icon also goes
		// through here.
		mActivity.setTitleVisible();
		super.dismiss();
	}

	/**
	 * superPropertyId is the group of the option just clicked. Options in that group stay enabled
	 * even with no stock, so the user can still switch to another choice within it.
	 */
	private void rangeDicareView(String superPropertyId) {
		int rootViewCount = mParentLayout.getChildCount();
		// update goods count and prices
		int canSellCount = getCanSellGoodsCount();
		mGoodsCount.setText(mActivity.getString(R.string.goods_count,canSellCount));
		
		String choicedPrice = getChoidedPropertyPrice();
		mPriceTx.setText(mActivity.getString(R.string.commonPrice,choicedPrice));
		
		mPriceTx.setTag(choicedPrice);
		
		// choicedPrice may be Constants.ZERO_MONEY when no dicare matches; it is parsed as a
		// double here.
		double sumPrices = Double.parseDouble(choicedPrice)*Double.parseDouble(StringUtil.parseStr(mNumberBox.getText()));
		String shouldPlay = mActivity.getString(R.string.commonPrice,ActivityUtil.cutDoubleNumber(sumPrices, 2));
		mCostTx.setText(ActivityUtil.str2Span(shouldPlay, mActivity.getResources().getColor(R.color.money_color)));
		for (int rootIndex = 0; rootIndex < rootViewCount; rootIndex++) {
			// skip the header and the setting view
			if (rootIndex == 0 || rootIndex == rootViewCount - 1) {
				continue;
			}
			LinearLayout propertyView = (LinearLayout) mParentLayout
					.getChildAt(rootIndex);
			// Each property view keeps its rows of option buttons as its child at index 2.
			LinearLayout propertyTab = (LinearLayout) propertyView.getChildAt(2);
			int singlePropertyRows = propertyTab.getChildCount();
			for (int tabIndex = 0; tabIndex < singlePropertyRows; tabIndex++) {
				LinearLayout tableRow = (LinearLayout) propertyTab
						.getChildAt(tabIndex);
				for (int clumnIndex = 0; clumnIndex < tableRow.getChildCount(); clumnIndex++) {
					Button proButton = (Button) tableRow.getChildAt(clumnIndex);
					String slefIdTag = StringUtil.parseStr(proButton
							.getTag(R.id.goods_property_tag_id));
					String superIdTag = StringUtil.parseStr(proButton
							.getTag(R.id.goods_property_tag_super_id));
					// Fetched again for each button, so adding this button's id does not carry
					// over to the next one. Options that are already chosen keep their state.
					List<String> choicedIds = getChoicedPropertys();
					if(!choicedIds.contains(slefIdTag)){
						choicedIds.add(slefIdTag);
						// The stock of the current choice with this button's option added.
						int count = getCanSellGoodsCount(choicedIds);
						if(count>0){
							proButton.setEnabled(true);
						}else{
							// Example: dicares [red, L] and [blue, M], choice red. Button M gives
							// [red, M] with stock 0 and belongs to another group, so it is
							// disabled; button blue gives [red, blue] with stock 0, but it is in
							// the clicked group, so it stays enabled.
							if(!superIdTag.equals(superPropertyId)){
								proButton.setEnabled(false);
							}else{
								proButton.setEnabled(true);
							}
						}
					}					
				}
			}
		}
	}

	private int getCanSellGoodsCount() {
		return getCanSellGoodsCount(getChoicedPropertys());
	}

	/**
	 * Sums mCount over every dicare whose parameters contain all the chosen ids; an empty choice
	 * matches every dicare. Example: [red, L]=3, [red, M]=2, [blue, L]=4 with choice [red] gives
	 * 5.
	 */
	private int getCanSellGoodsCount(List<String> choicedIds) {
		int canSellCount = 0;
		List<Dicares> dicares = mGoods.mDicares;
		for (Dicares dicare : dicares) {
			List<String> ids = dicare.getDicareParams();
			if (ids.containsAll(choicedIds)) {
				canSellCount += dicare.mCount;
			}
		}
		return canSellCount;
	}

	/**
	 * Returns the non-empty chosen values in the map's key order; properties with no choice are
	 * left out.
	 */
	private List<String> getChoicedPropertys() {
		List<String> choicedIds = new ArrayList<String>();
		for (Map.Entry<String, String> entry : mChoiceResult.entrySet()) {
			if (!"".equals(entry.getValue()))
				choicedIds.add(entry.getValue());
		}
		return choicedIds;
	}

	/**
	 * Returns the price of the first dicare, in list order, that contains all chosen ids, or
	 * Constants.ZERO_MONEY if none does.
	 */
	private String getChoidedPropertyPrice() {
		List<String> choicedIds = getChoicedPropertys();
		List<Dicares> dicares = mGoods.mDicares;
		for (Dicares dicare : dicares) {
			if (dicare.getDicareParams().containsAll(choicedIds)) {
				return dicare.mPrice;
			}
		}
		return Constants.ZERO_MONEY;
	}

	private boolean validateChoicedProperties() {
		// Stops at the first property, in key order, that has no choice, and names it in a toast;
		// if no property in mGoods matches the key, the name stays empty.
		for (Map.Entry<String, String> entry : mChoiceResult.entrySet()) {
			String propertyValue = entry.getValue();
			if ("".equals(propertyValue)) {
				String propertyName = "";
				for (Property property : mGoods.mProperties) {
					if (property.mId.equals(entry.getKey())) {
						propertyName = property.mName;
						break;
					}
				}
				ActivityUtil.toast(mActivity, "请选择" + propertyName);
				return false;
			}
		}
		return true;
	}

	/**
	 * The ids are gathered before the loop, so every dicare is tested against the same choice.
	 * Each match clears the map and stores that dicare's id and description, so the last matching
	 * dicare in list order remains. With no match, or an empty dicare list, the map is left
	 * unchanged.
	 */
	private void modityPropertiesStruture() {
		List<String> result = getChoicedPropertys();
		if (mGoods != null) {
			List<Dicares> dicares = mGoods.mDicares;
			if(dicares!= null && dicares.size() > 0){
				for (Dicares dicare : dicares) {
					if (dicare.getDicareParams().containsAll(result)) {
						mChoiceResult.clear();
						mChoiceResult.put(dicare.mId, dicare.mDesc);
					}
				}
			}else{
				return ;
			}			
		}
	}

	private boolean validateBuyCount() {
		boolean result = true;
		String countStr = StringUtil.parseStr(mNumberBox.getText());
		// Rejects zero and any leading zero, such as "05". Setting "0" fires the quantity watcher,
		// which replaces it with "1", so the box ends at 1 with the cursor at its end.
		if (Integer.parseInt(countStr) == 0 || countStr.startsWith("0")) {
			ActivityUtil.toast(mActivity, "请选择购买数量");
			mNumberBox.setText("0");
			mNumberBox.requestFocus();
			mNumberBox.setSelection(mNumberBox.getText().length());
			result = false;
		}
		return result;
	}
}
