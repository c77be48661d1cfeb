/*
 * Shows an order confirmation screen for the goods passed in through the intent, loads their
 * priced breakdown, and then submits the order. onCreate binds the views and calls
 * getOrderEnsureDatas, which sends the picked items and the community id in an async ensure
 * request. handleMessage, the Handler.Callback, then reacts by msg.what: SUCCESS carries an
 * OrderEnsureInfos that fills the receiver fields, the per-seller blocks and the total, and each
 * seller's message box is stored in mMessages. submitOrder must run only after that, since it
 * builds the create request from mOrderEnsureInfos, the shown receiver fields and those message
 * boxes.
 */
package com.yc.ease.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.OrderEnsureGoodsInfos;
import com.yc.ease.bussness.beans.OrderEnsureInfos;
import com.yc.ease.bussness.beans.OrderEnsureSellerInfos;
import com.yc.ease.bussness.beans.OrderSeller;
import com.yc.ease.bussness.beans.UserInfo;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.GoodsOrderCreateReq;
import com.yc.ease.request.GoodsOrderEnsureReq;
import com.yc.ease.util.ActivityUtil;
import com.yc.ease.util.DateTimePickDialogUtil;
import com.yc.ease.view.beans.OrderGoodsInfos;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class GoodsOrderEnsureActivity extends BaseActivity implements Handler.Callback {

	/**
	 * Tapping this opens UserInfosActivity with request code 1, and onActivityResult shows the
	 * receiver picked there.
	 */
	private RelativeLayout mUserInfoRL;
	private TextView mTitle;

	// UserInfo
	private TextView mUserName;
	private TextView mUserPhone;
	private TextView mUserAddress;
	private TextView mUserHomeAddress;
	/**
	 * Checking the box opens a date-time picker; unchecking it clears mTime's text and tag.
	 */
	private CheckBox mSelectReceiveTime;
	/**
	 * The receive time that submitOrder sends is read from this view's tag, not from its text.
	 */
	private TextView mTime;

	// Goods Details
	private LinearLayout mSellerAndGoodsDetail;

	// Count Pay Cost
	private TextView mTotalCost;
	
	/**
	 * Stays null until a SUCCESS message arrives; submitOrder reads its mOrderDetails without a
	 * null check.
	 */
	private OrderEnsureInfos mOrderEnsureInfos;
	
	/**
	 * Intent extras, kept so that submitOrder can read the order come type later.
	 */
	private Bundle mBundle;
	
	/**
	 * The items handed in by the caller, which may be null; their cart ids go into the create
	 * request, and their count is taken off the stored cart count after a successful create.
	 */
	private List<OrderGoodsInfos> mEnsure;
	
	/**
	 * Maps a seller id to that seller's message box; a duplicate seller id keeps only the last box
	 * put.
	 */
	private Map<String, EditText> mMessages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_goods_order_ensure);

		mTitle = (TextView) findViewById(R.id.titleTx);
		mTitle.setText(R.string.ensureTitle);

		mUserInfoRL = (RelativeLayout) findViewById(R.id.userInfoRL);
		mUserName = (TextView) findViewById(R.id.userName);
		mUserPhone = (TextView) findViewById(R.id.userPhone);
		mUserAddress = (TextView) findViewById(R.id.userAddress);
		mUserHomeAddress = (TextView) findViewById(R.id.userHomeAddress);
		mSelectReceiveTime = (CheckBox) findViewById(R.id.selectReceiveTime);
		mTime = (TextView) findViewById(R.id.time);
		mSellerAndGoodsDetail = (LinearLayout) findViewById(R.id.sellerAndGoodsDetail);
		mTotalCost = (TextView) findViewById(R.id.totalCost);

		mUserInfoRL.setOnClickListener(new ChangeReceiveUserInfoLisener());
		mSelectReceiveTime.setOnCheckedChangeListener(new ChoiceOrderReceiveTime());
		
		// The map is created before the first request is sent, because the SUCCESS branch fills
		// it.
		mMessages = new TreeMap<String, EditText>();
		
		getOrderEnsureDatas();
	}

	/**
	 * Also called again by the retry click after a failed load; the intent must carry extras,
	 * since mBundle is read without a check.
	 */
	private void getOrderEnsureDatas() {
		mBundle = getIntent().getExtras();
		mEnsure = mBundle.getParcelableArrayList(Constants.BUNDLE_ORDER_DETAIL);
		
		GoodsOrderEnsureReq params = new GoodsOrderEnsureReq();
		// With no items in the intent, the request keeps its own default goods list.
		if (mEnsure != null) {
			params.mGoodsEnsure = mEnsure;
		}
		params.mCommulityId = YcApplication.mInstance.mPropertyId;
		AsynManager.startGoodsOrderEnsureTask(this, params);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case StateCodes.SUCCESS:
			mOrderEnsureInfos = (OrderEnsureInfos) msg.obj;
			UserInfo userInfo = mOrderEnsureInfos.mUserInfo;
			setUserInfo(userInfo);
			
			// The total is recomputed from each item's price and count by calculateTotalPrice, not
			// taken from the sellers' totals.
			mTotalCost.setText(ActivityUtil.str2Span(getString(R.string.totalCostTx, calculateTotalPrice(mOrderEnsureInfos.mOrderDetails)), getResources().getColor(R.color.money_color)));
			
			
			List<OrderEnsureSellerInfos> orderDetails = mOrderEnsureInfos.mOrderDetails;
			if (orderDetails != null && orderDetails.size() > 0) {
				LayoutInflater inflater = getLayoutInflater();
				for (OrderEnsureSellerInfos orderDetail : orderDetails) {
					View view = createSellerGoodsOrder(inflater, orderDetail);
					EditText editText = (EditText) view.findViewById(R.id.giveMessageToSeller);
					// The seller id is the key that submitOrder uses to read this seller's message
					// back.
					mMessages.put(orderDetail.mId, editText);
					mSellerAndGoodsDetail.addView(view);
				}
			} else {
				// With no seller details, the whole goods section is hidden, and submitOrder then
				// sends an empty seller list.
				mSellerAndGoodsDetail.setVisibility(View.GONE);
			}
			// 成功
			findViewById(R.id.loadingView).setVisibility(View.GONE);
			break;
		case StateCodes.ERROR_CODE:
			// 异常
			
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
				break;
			} else {
				findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
				findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
				findViewById(R.id.failedIma).setVisibility(View.VISIBLE);
				final TextView tipsView = (TextView) findViewById(R.id.tipsView);
				tipsView.setText(R.string.loadingFailedTips);
				// Clicking the failure image sends the ensure request again and puts the loading
				// view back to its progress state.
				findViewById(R.id.failedIma).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						getOrderEnsureDatas();
						findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
						findViewById(R.id.failedIma).setVisibility(View.INVISIBLE);
						tipsView.setText(R.string.loadingTips);
					}
				});
			}
			break;
			
		case StateCodes.CREATE_ORDER_SUCEESS:
			// 提交成功
			ContextUtil.alterActivity(this, GoodsOrderListActivity.class);
			if (mEnsure != null) {
				// Takes the number of confirmed items off the stored cart count and floors it at
				// zero, for example 5 stored minus 2 gives 3, and 1 stored minus 3 gives 0.
				int carCount = ContextUtil.getPreference(this, YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE, YcApplication.mInstance.mCarGoodsCount, 0).intValue();
				carCount -= mEnsure.size();
				ContextUtil.setPreferences(this, YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE, YcApplication.mInstance.mCarGoodsCount, carCount <= 0 ? 0 : carCount);
			}
			finish();	
			break;
		case StateCodes.CREATE_ORDER_FAILED:
			// 提交异常
			
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
				break;
			} else {
				// Re-enables the submit button that submitOrder disabled, so the user can try
				// again after the toast.
				findViewById(R.id.submitOrder).setEnabled(true);
				
				findViewById(R.id.loadingView).setVisibility(View.GONE);
				ActivityUtil.toast(this, msg.obj);
			}
			break;

		default:
			break;
		}

		// Returns true for every message, so each one counts as handled here, including unknown
		// codes.
		return true;
	}
	
	/**
	 * A null user leaves the fields as they are. Area and home address go in their own views,
	 * which submitOrder sends as they are.
	 */
	private void setUserInfo(UserInfo userInfo) {
		if (userInfo != null) {
			mUserName.setText((userInfo.mUserName));
			mUserPhone.setText((userInfo.mMsisdn));
			mUserAddress.setText(userInfo.mAreaAddress);
			mUserHomeAddress.setText(userInfo.mHomeAddress);
		}
	}
	
	/**
	 * An item's discount price of zero means there is no discount, so the normal price is used.
	 * For example, 2 items with discount 0 and price 5.5 give "11.00", cut to 2 decimals. Both
	 * prices must parse as numbers.
	 */
	private String calculateTotalPrice(List<OrderEnsureSellerInfos> sellerInfos) {
		double totalCost = 0.0;
		if (sellerInfos != null) {
			for (OrderEnsureSellerInfos sellerInfo : sellerInfos) {
				List<OrderEnsureGoodsInfos> mGoodsInfos = sellerInfo.mGoodsInfos;
				// Each seller must have a non-null goods list, and each price string must parse,
				// or this throws.
				for (OrderEnsureGoodsInfos goodsInfos : mGoodsInfos) {
					double cost = Double.parseDouble(goodsInfos.mGoodsDiscountPrice);
					if (cost == 0.0) {
						cost = Double.parseDouble(goodsInfos.mGoodsPrice);
					}
					totalCost += goodsInfos.mGoodsCount * cost;
				}
			}
		}
		
		return ActivityUtil.cutDoubleNumber(totalCost, 2);
	}
	
	/**
	 * Builds one seller block: a header with the name, the seller's total shown as the server sent
	 * it, the summed item count and an optional activity line, then one inflated row for each
	 * item.
	 */
	private View createSellerGoodsOrder(LayoutInflater inflater, OrderEnsureSellerInfos orderDetail) {
		// Inflated with no parent, so the caller adds the view to mSellerAndGoodsDetail itself.
		View view = inflater.inflate(R.layout.order_goods_details, null);
		
		TextView sellerName = (TextView) view.findViewById(R.id.sellerName);
		sellerName.setText(getString(R.string.sellerName, orderDetail.mSellerName));
		
		TextView orderPrice = (TextView) view.findViewById(R.id.orderPrice);
		orderPrice.setText(ActivityUtil.str2Span(getString(R.string.commonPrice, orderDetail.mTotalDiscountPrice), getResources().getColor(R.color.money_color)));
		
		TextView buyCountTx = (TextView) view.findViewById(R.id.buyCountTx);
		buyCountTx.setText(getString(R.string.buyCount1, calculateBuyCount(orderDetail.mGoodsInfos)));
		

		TextView youhuiActivityTx  = (TextView) view.findViewById(R.id.youhuiActivityTx);
		// An empty activity text hides its line instead of showing a blank one.
		if (StringUtil.isNull(orderDetail.mAcitivity)) {
			youhuiActivityTx.setVisibility(View.GONE);
		} else {
			youhuiActivityTx.setText(orderDetail.mAcitivity);			
		}
		
		LinearLayout containsGoodsInfos = (LinearLayout) view.findViewById(R.id.containsGoodsInfos);
		
		List<OrderEnsureGoodsInfos> goodsInfos = orderDetail.mGoodsInfos;
		if (goodsInfos != null && goodsInfos.size() > 0) {
			containsGoodsInfos.setVisibility(View.VISIBLE);
			for (OrderEnsureGoodsInfos goodsInfo : goodsInfos) {
				View goodsInfosView = inflater.inflate(R.layout.order_goods_infos, null);
				ImageView goodsIcon = (ImageView) goodsInfosView.findViewById(R.id.goodsIma);
				ImageOptions.loadImageForImageView(goodsIcon, goodsInfo.mIcon, ImageOptions.SIZE_GOODS_ICON_ORDER, -1);
				TextView goodsName = (TextView) goodsInfosView.findViewById(R.id.goodsName);
				goodsName.setText(goodsInfo.mGoodsName);
				TextView choicedProperty = (TextView) goodsInfosView.findViewById(R.id.choicedProperty);
				// An empty spec description leaves whatever text the row layout already has.
				if (!StringUtil.isNull(goodsInfo.mDicareDesc)) {
					choicedProperty.setText(goodsInfo.mDicareDesc);
				}
				
				TextView goodsPrice = (TextView) goodsInfosView.findViewById(R.id.goodsPrice);
				// Same rule as the total: a zero discount price falls back to the normal price,
				// which is then cut to 2 decimals.
				double sPrice = Double.parseDouble(goodsInfo.mGoodsDiscountPrice);
				if (sPrice == 0.0) {
					sPrice = Double.parseDouble(goodsInfo.mGoodsPrice);
				}
				goodsPrice.setText(getString(R.string.commonPrice, ActivityUtil.cutDoubleNumber(sPrice, 2)));
				
				TextView goodsCounts = (TextView) goodsInfosView.findViewById(R.id.goodsCounts);
				goodsCounts.setText(getString(R.string.shuliang, goodsInfo.mGoodsCount));
				
				TextView subCost = (TextView) goodsInfosView.findViewById(R.id.subCost);
				subCost.setText(getString(R.string.subCostTx, calculateGoodsSubCost(goodsInfo)));
				
				containsGoodsInfos.addView(goodsInfosView);
			}
		} else {
			containsGoodsInfos.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	/**
	 * Uses the same zero-discount rule but returns the raw double text without cutting, so 2 items
	 * at 5.5 give "11.0".
	 */
	private String calculateSellerCost(OrderEnsureSellerInfos orderDetail) {
		List<OrderEnsureGoodsInfos> mGoodsInfos = orderDetail.mGoodsInfos;
		double totalCost = 0.0;
		for (OrderEnsureGoodsInfos mGoodsInfo : mGoodsInfos) {
			double cost = Double.parseDouble(mGoodsInfo.mGoodsDiscountPrice);
			if (cost == 0.0) {
				cost = Double.parseDouble(mGoodsInfo.mGoodsPrice);
			}
			double count = mGoodsInfo.mGoodsCount;
			
			totalCost += (cost * count);
		}
		
		return String.valueOf(totalCost);
	}
	
	/**
	 * Adds up the item counts, so counts 2 and 3 give "5"; a null list gives "0".
	 */
	private String calculateBuyCount(List<OrderEnsureGoodsInfos> mGoodsInfos) {
		int buyCount = 0;
		
		if (mGoodsInfos != null) {
			for (OrderEnsureGoodsInfos goodsInfos : mGoodsInfos) {
				buyCount += goodsInfos.mGoodsCount;
			}
		}
		
		return StringUtil.parseStr(buyCount);
	}
	
	/**
	 * A zero discount price falls back to the normal price, so price 3.25 with discount 0 and
	 * count 4 gives "13.00".
	 */
	private String calculateGoodsSubCost(OrderEnsureGoodsInfos goodsInfo) {
		double discountPrice = Double.parseDouble(goodsInfo.mGoodsDiscountPrice);
		if (discountPrice == 0.0) {
			discountPrice = Double.parseDouble(goodsInfo.mGoodsPrice);
		}
		double count = goodsInfo.mGoodsCount;
		
		return ActivityUtil.cutDoubleNumber(discountPrice * count, 2);
	}
	
	
	public void submitOrder(View view) {
		// The button is disabled to block repeat submits; only a CREATE_ORDER_FAILED message
		// without "-1" turns it back on.
		findViewById(R.id.submitOrder).setEnabled(false);
		ContextUtil.hideKeyboard(this, view);
		UserInfo userInfo = new UserInfo();
		userInfo.mUserName = (StringUtil.parseStr(mUserName.getText()));
		userInfo.mMsisdn = (StringUtil.parseStr(mUserPhone.getText()));
		// The area and home address are sent apart, as setUserInfo shows them.
		userInfo.mAreaAddress = (StringUtil.parseStr(mUserAddress.getText()));
		userInfo.mHomeAddress = (StringUtil.parseStr(mUserHomeAddress.getText()));
		// The tag is whatever the date picker stored; it is null when no time was picked or the
		// box was unchecked.
		String sendTime = (StringUtil.parseStr(mTime.getTag()));
		
		List<String> mCartsList = new ArrayList<String>();
		if (mEnsure != null) {
			for (OrderGoodsInfos infos : mEnsure) {
				mCartsList.add(infos.mCartId);
			}
		}
		
		GoodsOrderCreateReq createReq = new GoodsOrderCreateReq();
		createReq.mUserInfo = userInfo;
		// Here mOrderEnsureInfos must already be set by a SUCCESS message.
		List<OrderEnsureSellerInfos> ensureOrderInfos = mOrderEnsureInfos.mOrderDetails;
		List<OrderSeller> serllerInfos = new ArrayList<OrderSeller>();
		if (ensureOrderInfos != null) {
			for (int index = 0; index < ensureOrderInfos.size(); index++) {
				OrderEnsureSellerInfos sellerInfo = ensureOrderInfos.get(index);
				OrderSeller orderSeller = new OrderSeller();
				orderSeller.mShopperId = (sellerInfo.mId);
				// An empty seller total is replaced by Constants.ZERO_MONEY, so every seller is
				// sent with a cost.
				if (!StringUtil.isNull(sellerInfo.mTotalDiscountPrice)) {
					orderSeller.mCost = (sellerInfo.mTotalDiscountPrice);
				} else {
					orderSeller.mCost = Constants.ZERO_MONEY;
				}
				
				List<OrderGoodsInfos> goodsInfos = new ArrayList<OrderGoodsInfos>();
				
				List<OrderEnsureGoodsInfos> orderEnsureGoodsInfos = sellerInfo.mGoodsInfos;
				if (orderEnsureGoodsInfos != null) {
					OrderGoodsInfos infos;
					// Only the count, the spec id and the goods id are sent for each item; prices
					// come from the seller's total alone.
					for (OrderEnsureGoodsInfos orderEnsureGoodsInfo : orderEnsureGoodsInfos) {
						infos = new OrderGoodsInfos();
						infos.mCount = orderEnsureGoodsInfo.mGoodsCount;
						infos.mDicareId = orderEnsureGoodsInfo.mDicareId;
						infos.mGoodsId = orderEnsureGoodsInfo.mGoodsId;
						goodsInfos.add(infos);
					}
				}
				
				orderSeller.mGoodss = goodsInfos;
				// A seller that has no stored message box gets StringUtil.parseStr(null) as its
				// message.
				EditText messageView = mMessages.get(sellerInfo.mId);
				orderSeller.mMessage = StringUtil.parseStr(messageView != null ? messageView.getText() : null);
				serllerInfos.add(orderSeller);
			}
		}
		createReq.mSerllerInfos = serllerInfos;
		createReq.mReceiveTime = sendTime;
		// Bundle.getInt returns 0 if the caller did not put this key.
		createReq.mType = mBundle.getInt(Constants.BUNDLE_ORDER_COME_TYPE);
		createReq.mCartIds = mCartsList;
		// The loading view stays visible until a create result message hides it or the activity
		// finishes.
		findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
		AsynManager.startGoodsOrderCreateTask(this, createReq);
	}
	
	
	/**
	 * Reacts only when both the request code and the result code are 1; the returned intent must
	 * then carry extras holding a UserInfo.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == resultCode && resultCode == 1) {
			UserInfo userInfo = (UserInfo) data.getExtras().get(Constants.DEFALUT_USER_INFO);
			setUserInfo(userInfo);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	class ChangeReceiveUserInfoLisener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Request code 1 here must match the check in onActivityResult.
			ContextUtil.alterActivityForResult(GoodsOrderEnsureActivity.this, UserInfosActivity.class, 1);
		}
		
	}
	
	/**
	 * 选择时间
	 */
	class ChoiceOrderReceiveTime implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The picker starts from the current time, formatted with
			// Constants.FORMAT_DATE_FOR_SHOW in the default locale.
			if (isChecked) {
				SimpleDateFormat sdf = new SimpleDateFormat(Constants.FORMAT_DATE_FOR_SHOW, Locale.getDefault());
				String currentTime = sdf.format(Calendar.getInstance().getTime());
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(GoodsOrderEnsureActivity.this,
						StringUtil.parseStr(currentTime));
				dateTimePicKDialog.setOnCancelListener(new DateTimePickDialogUtil.MyOnCancelListener() {
					@Override
					public void onCancel() {
						// Unchecking the box calls onCheckedChanged again with false, so
						// cancelling the dialog also clears any earlier time through the else
						// branch.
						mSelectReceiveTime.setChecked(false);
					}
				});
				// The picker gets mTime, whose tag submitOrder reads, and the box, so that it can
				// write the picked time.
				dateTimePicKDialog.dateTimePicKDialog(mTime, mSelectReceiveTime);
			} else {
				// Both the displayed text and the time kept in the tag for submitOrder are cleared.
				mTime.setText("");
				mTime.setTag(null);
			}
			
		}

	}
}
