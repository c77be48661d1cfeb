/*
 * Confirms a service booking before it becomes an order. onCreate reads the booking (an
 * OrderServiceInfo) from the intent and sends it as a ServiceOrderEnsureReq; handleMessage then
 * fills the receiver, seller, first item and total from the returned OrderEnsureInfos. The
 * receiver can be replaced through UserInfosActivity, whose result returns in onActivityResult,
 * and a trustee can be dropped by unticking the check box. submitOrder combines the booking, the
 * fields on screen and a recomputed total into a create request, and a success message opens the
 * order list and closes this screen. Every price follows one rule: the discount price, or the list
 * price when the discount parses to zero.
 */
package com.yc.ease.activity;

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
import com.yc.ease.bussness.beans.UserInfo;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.ServiceOrderCreateReq;
import com.yc.ease.request.ServiceOrderEnsureReq;
import com.yc.ease.util.ActivityUtil;
import com.yc.ease.view.beans.OrderServiceInfo;

import java.util.List;

public class ServiceOrderEnsureActivity extends BaseActivity implements Handler.Callback{
	
	/**
	 * Latest response from the ensure request; submitOrder recomputes the order total from it.
	 */
	private OrderEnsureInfos mOrderEnsureInfos;
	
	private TextView mTitle;
	
	private RelativeLayout mUserInfoRL ;
	private TextView mUserName ;
	private TextView mUserPhone ;
	private TextView mUserAddress ;
	private TextView mUserHomeAddress ;

	private TextView mTotalCost ;
	
	/**
	 * Ticked in onCreate when the booking carries a trustee; unticking clears mShipperTx.
	 */
	private CheckBox mSelectShipper ;
	/**
	 * Its tag, not its text, holds the trustee id that submitOrder sends.
	 */
	private TextView mShipperTx ;
	
	/**
	 * Booking passed in by the caller. If the extra is absent it is null, and the ensure request
	 * goes out with default fields.
	 */
	private OrderServiceInfo mEnsure;
	private Bundle mBundle;
	
	private ImageView mServiceIma;
	private TextView mServiceName ;
	private TextView mChoicedProperty ;
	private TextView mServicePrice ;
	private TextView mServiceCounts ;
	private TextView mSubCost ;
	
	private TextView mSellerName ;
	
	private EditText mGiveMessageToSeller ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_order_ensure);
		
		mTitle = (TextView)findViewById(R.id.titleTx);
		mTitle.setText(R.string.ensureTitle);
		
		mUserInfoRL = (RelativeLayout)findViewById(R.id.userInfoRL);
		mUserName = (TextView)findViewById(R.id.userName);
		mUserPhone = (TextView)findViewById(R.id.userPhone);
		mUserAddress = (TextView)findViewById(R.id.userAddress);
		mUserHomeAddress = (TextView)findViewById(R.id.userHomeAddress);
		
		mShipperTx = (TextView)findViewById(R.id.shipperTx);
		mSelectShipper = (CheckBox)findViewById(R.id.selectShipper);
		mSelectShipper.setOnCheckedChangeListener(new ChoiceShipperLisener());
		
		mSellerName = (TextView)findViewById(R.id.sellerName);
		
		mServiceIma = (ImageView)findViewById(R.id.serviceIma);
		mServiceName = (TextView)findViewById(R.id.serviceName);
		mChoicedProperty = (TextView)findViewById(R.id.choicedProperty);
		mServicePrice = (TextView)findViewById(R.id.servicePrice);
		mServiceCounts = (TextView)findViewById(R.id.serviceCounts);
		mSubCost = (TextView)findViewById(R.id.subCost);
		
		mGiveMessageToSeller = (EditText)findViewById(R.id.giveMessageToSeller);
		
		mTotalCost = (TextView)findViewById(R.id.totalCost);
		
		mUserInfoRL.setOnClickListener(new ChangeReceiveUserInfoLisener());
		
		// getOrderEnsureDatas is what assigns mEnsure, so it must run before the trustee check
		// below reads it.
		getOrderEnsureDatas();
		// A trustee picked in the booking window shows here, ticked; unticking takes it off.
		if(mEnsure != null && !StringUtil.isNull(mEnsure.mshipperId))
		{
			mShipperTx.setText(mEnsure.mShipperName);
			mShipperTx.setTag(mEnsure.mshipperId);
			// Ticking fires ChoiceShipperLisener, but that listener acts only on unticking, so the
			// text and tag just set are kept.
			mSelectShipper.setChecked(true);
		}
	}

	/**
	 * Reads the intent extras afresh on each call, so the retry path resends the same booking's
	 * count, option id and service id.
	 */
	private void getOrderEnsureDatas() {
		mBundle = getIntent().getExtras();
		
		mEnsure = mBundle.getParcelable(Constants.BUNDLE_ORDER_DETAIL);
		ServiceOrderEnsureReq params = new ServiceOrderEnsureReq();
		if(mEnsure != null)
		{
			params.mCount = mEnsure.mCount;
			params.mDicareId = mEnsure.mDicareId;
			params.mServiceId = mEnsure.mServiceId;
		}
		AsynManager.startServiceOrderEnsureTask(this, params);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what)
		{
			case StateCodes.ERROR_CODE:
				// "-1" means the login token is no longer valid
				if("-1".equals(StringUtil.parseStr(msg.obj)))
				{
					YcApplication.mInstance.exitSystem();
					ContextUtil.alterActivity(this, LoginActivity.class);
					ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
				}
				else{
					// The loading view stays up with a failure image; tapping it calls
					// getOrderEnsureDatas again and brings the spinner back.
					findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
					findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
					findViewById(R.id.failedIma).setVisibility(View.VISIBLE);
					final TextView tipsView = (TextView)findViewById(R.id.tipsView);
					tipsView.setText(R.string.loadingFailedTips);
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
			case StateCodes.SUCCESS:
				mOrderEnsureInfos = (OrderEnsureInfos)msg.obj;
				
				UserInfo userInfo = mOrderEnsureInfos.mUserInfo;
				setUserInfo(userInfo);
				
				// The total covers every seller and every item in the response, even though only
				// the first seller and the first item are drawn below.
				mTotalCost.setText(
						ActivityUtil.str2Span(getString(R.string.totalCostTx,calculateTotalPrice(mOrderEnsureInfos.mOrderDetails)),
								getResources().getColor(R.color.money_color)));
				
				// Only the first seller and its first item fill the fixed views; an empty list
				// leaves those views as laid out.
				if(mOrderEnsureInfos.mOrderDetails != null && mOrderEnsureInfos.mOrderDetails.size() != 0)
				{
					OrderEnsureSellerInfos mEnsureSellerInfos = mOrderEnsureInfos.mOrderDetails.get(0);
					mSellerName.setText(getString(R.string.shopperName,mEnsureSellerInfos.mSellerName));
					
					if(mEnsureSellerInfos.mGoodsInfos != null && mEnsureSellerInfos.mGoodsInfos.size() != 0)
					{
						OrderEnsureGoodsInfos mEnsureGoodsInfos = mEnsureSellerInfos.mGoodsInfos.get(0);
						
						ImageOptions.loadImageForImageView(mServiceIma,mEnsureGoodsInfos.mIcon,ImageOptions.SIZE_GOODS_ICON_ORDER,-1);
						mServiceName.setText(mEnsureGoodsInfos.mGoodsName);			
						StringBuilder builder = new StringBuilder();
						// The chosen option text is followed by the date and time slot from
						// mEnsure, not from the response.
						builder.append(mEnsureGoodsInfos.mDicareDesc).append("  ").append("服务时间：")
								.append(mEnsure.mDate).append("  ").append(mEnsure.mTimeVaue);
						mChoicedProperty.setText(StringUtil.parseStr(builder));
						// A discount of "0" with a list price of "80" gives 80.0; a non-zero
						// discount is used as it is.
						double sPrice = Double.parseDouble(mEnsureGoodsInfos.mGoodsDiscountPrice);
						if(sPrice == 0){
							sPrice = Double.parseDouble(mEnsureGoodsInfos.mGoodsPrice);
						}
						mServicePrice.setText(getString(R.string.goodsPriceNoUnit, StringUtil.parseStr(sPrice)));
						mServiceCounts.setText(getString(R.string.shuliang, mEnsureGoodsInfos.mGoodsCount));
						mSubCost.setText(getString(R.string.subCostTx, calculateGoodsSubCost(mEnsureGoodsInfos)));
					}
					
				}
				findViewById(R.id.loadingView).setVisibility(View.GONE);
				break;
			// finish() removes this screen, so going back from the order list skips the
			// confirmation.
			case StateCodes.CREATE_ORDER_SUCEESS:
				ContextUtil.alterActivity(this, GoodsOrderListActivity.class);
				finish();
				break;
			// A payload of "-1" logs out the same way as in ERROR_CODE; any other payload
			// re-enables the submit button and is shown as a toast.
			case StateCodes.CREATE_ORDER_FAILED:
				if("-1".equals(StringUtil.parseStr(msg.obj)))
				{
					YcApplication.mInstance.exitSystem();
					ContextUtil.alterActivity(this, LoginActivity.class);
					ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
				}else{
					findViewById(R.id.submitOrder).setEnabled(true);
					ActivityUtil.toast(this, msg.obj);
				}
			break;
		}
		return true;
	}

	/**
	 * A null user leaves the current fields unchanged.
	 */
	private void setUserInfo(UserInfo userInfo) {
		if(userInfo != null)
		{
			mUserName.setText(userInfo.mUserName);
			mUserPhone.setText(userInfo.mMsisdn);
			// The area and home parts go in their own views, which submitOrder sends as they are.
			mUserAddress.setText(userInfo.mAreaAddress);
			mUserHomeAddress.setText(userInfo.mHomeAddress);
		}
	}
	
	/**
	 * 遍历所有卖家的商品记录，并算出总的商品花费
	 * @return
	 */
	private String calculateTotalPrice(List<OrderEnsureSellerInfos> sellerInfos)
	{
		// Example: seller A has one item with discount "0", list price "50" and count 2, giving
		// 100; seller B has one item with discount "30" and count 1, giving 30; the total is
		// 130.0. A null seller list gives 0.
		double totalCost = 0;
		if(sellerInfos != null)
		{
			for(OrderEnsureSellerInfos sellerInfo : sellerInfos)
			{
				List<OrderEnsureGoodsInfos> mGoodsInfos = sellerInfo.mGoodsInfos;
				for(OrderEnsureGoodsInfos goodsInfos : mGoodsInfos)
				{
					double cost = Double.parseDouble(goodsInfos.mGoodsDiscountPrice);
					if(cost == 0){
						cost = Double.parseDouble(goodsInfos.mGoodsPrice);
					}
					totalCost += cost * goodsInfos.mGoodsCount;
				}
			}
		}
		
		return StringUtil.parseStr(totalCost);
	}
	
	/**
	 * Inflates one seller block holding the name, the seller's mTotalDiscountPrice as sent by the
	 * server (not a recomputed sum), the total quantity, and an activity line that is hidden when
	 * empty. Each item adds a row with icon, option text, unit price, count and subtotal. With no
	 * items the container is hidden.
	 */
	private View createSellerGoodsOrder(LayoutInflater inflater, OrderEnsureSellerInfos orderDetail)
	{
		View view = inflater.inflate(R.layout.order_goods_details, null);
		TextView sellerName = (TextView)view.findViewById(R.id.sellerName);
		sellerName.setText(getString(R.string.sellerName,orderDetail.mSellerName));
		
		TextView orderPrice = (TextView)view.findViewById(R.id.orderPrice);
		orderPrice.setText(ActivityUtil.str2Span(getString(R.string.commonPrice,orderDetail.mTotalDiscountPrice),
				this.getResources().getColor(R.color.money_color)));
		
		TextView buyCountTx = (TextView)view.findViewById(R.id.buyCountTx);
		buyCountTx.setText(getString(R.string.buyCount1,calculateBuyCount(orderDetail.mGoodsInfos)));
		
		TextView youhuiActivityTx = (TextView)view.findViewById(R.id.youhuiActivityTx);
		if(StringUtil.isNull(orderDetail.mAcitivity))
			youhuiActivityTx.setVisibility(View.GONE);
		else
			youhuiActivityTx.setText(orderDetail.mAcitivity);
		
		LinearLayout containsGoodsInfos = (LinearLayout)view.findViewById(R.id.containsGoodsInfos);
		
		List<OrderEnsureGoodsInfos> goodsInfos = orderDetail.mGoodsInfos;
		if(goodsInfos != null && goodsInfos.size()>0)
		{
			containsGoodsInfos.setVisibility(View.VISIBLE);
		
			for(OrderEnsureGoodsInfos serviceInfo : goodsInfos)
			{
				View goodsInfosView = inflater.inflate(R.layout.order_goods_infos, null);
				
				ImageView goodsIcon = (ImageView)goodsInfosView.findViewById(R.id.goodsIma);
				ImageOptions.loadImageForImageView(goodsIcon,serviceInfo.mIcon,ImageOptions.SIZE_GOODS_ICON_ORDER,-1);
				
				TextView goodsName = (TextView)goodsInfosView.findViewById(R.id.goodsName);
				goodsName.setText(serviceInfo.mGoodsName);
				
				TextView choicedProperty = (TextView)goodsInfosView.findViewById(R.id.choicedProperty);
				if(!StringUtil.isNull(serviceInfo.mDicareDesc))
					choicedProperty.setText(serviceInfo.mDicareDesc);
				
				TextView goodsPrice = (TextView)goodsInfosView.findViewById(R.id.goodsPrice);
				double sPrice = Double.parseDouble(serviceInfo.mGoodsDiscountPrice);
				if(sPrice == 0)
					sPrice = Double.parseDouble(serviceInfo.mGoodsPrice);
				goodsPrice.setText(getString(R.string.commonPrice,StringUtil.parseStr(sPrice)));
				
				TextView goodsCounts = (TextView)goodsInfosView.findViewById(R.id.goodsCounts);
				goodsCounts.setText(getString(R.string.shuliang, serviceInfo.mGoodsCount));
				
				TextView subCost = (TextView)goodsInfosView.findViewById(R.id.subCost);
				subCost.setText(getString(R.string.subCostTx, calculateGoodsSubCost(serviceInfo)));
				
				containsGoodsInfos.addView(goodsInfosView);
			}
		}else{
			containsGoodsInfos.setVisibility(View.GONE);
		}
		return view;
		
	}
	/**
	 * 根据卖家商品记录，计算出卖家的消费记录
	 * @param orderDetail
	 * @return
	 */
	private String calculateSellerCost(OrderEnsureSellerInfos orderDetail)
	{
		// Applies the same price rule for a single seller. An item with discount "0", list price
		// "40" and count 1, plus an item with discount "15" and count 2, give 70.0.
		List<OrderEnsureGoodsInfos> mGoodsInfos = orderDetail.mGoodsInfos;
		double totalCost = 0.0;
		for(OrderEnsureGoodsInfos mGoodsInfo : mGoodsInfos)
		{
			double cost = Double.parseDouble(mGoodsInfo.mGoodsDiscountPrice);
			if(cost == 0)
				cost = Double.parseDouble(mGoodsInfo.mGoodsPrice);
			double count = mGoodsInfo.mGoodsCount;
			totalCost += cost * count;
		}
		return StringUtil.parseStr(totalCost);
	}
	/**
	 * 计算购买商品的总数量
	 * @param mGoodsInfos
	 */
	private String calculateBuyCount(List<OrderEnsureGoodsInfos> mGoodsInfos)
	{
		// A null list counts as zero; counts of 2 and 3 give 5.
		int buyCount = 0;
		if(mGoodsInfos != null)
		{
			for(OrderEnsureGoodsInfos goodsInfos : mGoodsInfos)
				buyCount += goodsInfos.mGoodsCount;
		}
		return StringUtil.parseStr(buyCount);
	}
	
	/**
	 * 根据单记录，计算出商品小记 
	 * @param goodsInfo
	 * @return
	 */
	private String calculateGoodsSubCost(OrderEnsureGoodsInfos goodsInfo)
	{
		// Discount "0", list price "25" and count 4 give 100.0; a discount of "20" with the same
		// count gives 80.0.
		double discountPrice = Double.parseDouble(goodsInfo.mGoodsDiscountPrice);
		if(discountPrice == 0)
			discountPrice = Double.parseDouble(goodsInfo.mGoodsPrice);
		double count = goodsInfo.mGoodsCount;
		return StringUtil.parseStr(discountPrice * count);
	}

	/**
	 * Only unticking acts: it empties the text and the tag, so submitOrder sends an empty trustee
	 * id. Ticking the box again restores nothing.
	 */
	class ChoiceShipperLisener implements CompoundButton.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			if(!isChecked)
			{
				mShipperTx.setText("");
				mShipperTx.setTag("");
			}
		}
	}
	
	/**
	 * Builds the create request from the fields on screen and the booked count. mEnsure and
	 * mOrderEnsureInfos must already be loaded, or this throws.
	 */
	public void submitOrder(View view)
	{
		ContextUtil.hideKeyboard(this,view);
		// Receiver fields are read back from the views, so a person picked in UserInfosActivity is
		// the one that gets sent.
		UserInfo userInfo = new UserInfo();
		userInfo.mUserName = StringUtil.parseStr(mUserName.getText());
		userInfo.mMsisdn = StringUtil.parseStr(mUserPhone.getText());
		userInfo.mAreaAddress = StringUtil.parseStr(mUserAddress.getText());
		userInfo.mHomeAddress = StringUtil.parseStr(mUserHomeAddress.getText());
		
		// Holds the tag set in onCreate; unticking the box empties it.
		String trustShipper = StringUtil.parseStr(mShipperTx.getTag());
		
		
		ServiceOrderCreateReq createReq = new ServiceOrderCreateReq();
		createReq.mUserInfo = userInfo;
		createReq.mCount = mEnsure.mCount;
		createReq.mDate = mEnsure.mDate;
		createReq.mTimeIndex = mEnsure.mTimeIndex;
		createReq.mDicareId = mEnsure.mDicareId;
		createReq.mMessage = StringUtil.parseStr(mGiveMessageToSeller.getText());
		createReq.mServerId = mEnsure.mServerId;
		createReq.mServiceId = mEnsure.mServiceId;
		createReq.mShipperId = trustShipper;
		// The total is recomputed from the response rather than read from mTotalCost's text.
		createReq.mTotalPrice = calculateTotalPrice(mOrderEnsureInfos.mOrderDetails);
		AsynManager.startServiceOrderCreateTask(this, createReq);
	}
	
	/**
	 * Opens UserInfosActivity with request code 1; onActivityResult also expects 1 as the result
	 * code.
	 */
	class ChangeReceiveUserInfoLisener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			ContextUtil.alterActivityForResult(ServiceOrderEnsureActivity.this, UserInfosActivity.class, 1);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs only when the request code and result code are both 1. The picked UserInfo arrives
		// under DEFALUT_USER_INFO and replaces the displayed receiver, and super is called in
		// every case.
		if(requestCode == resultCode && resultCode == 1)
		{
			UserInfo userInfo = (UserInfo)data.getExtras().get(Constants.DEFALUT_USER_INFO);
			setUserInfo(userInfo);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
