/*
 * Shows one goods order and lets the user act on it. onCreate reads the order id and seller id
 * from the launching intent's extras and starts an async detail load. handleMessage switches on
 * msg.what to handle the load result and the results of confirm-receipt, cancel and delete, and it
 * updates the screen for each. The action button's label is set from the order's first status
 * entry and read back in its click listener to choose pay, confirm receipt or delete, so label and
 * behaviour must change together. mOrder is set only when the load succeeds, and every button and
 * dialog reads it afterwards.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.BaseDialog;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.Order;
import com.yc.ease.bussness.beans.OrderGoods;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.common.Types;
import com.yc.ease.util.ActivityUtil;

import java.util.List;

public class GoodsOrderDetailActivity extends BaseActivity implements Handler.Callback{
	private TextView mTiltText ;
	private Bundle mBundle;
	private String mOrderId;
	private String mSellerId;
	private TextView mUserName,mUserPhone,mUserAddress,mUserHomeAddress;//订单用户相关信息
	private TextView mSellerName,mSellerPhone;//商家相关信息
	private TextView mOrderNo,mOrderDate;//订单相关信息
	private LinearLayout mAllGoods;
	/**
	 * Stays null until a SUCCESS message arrives. The action button and the cancel dialog
	 * dereference it, so they depend on a completed load.
	 */
	private Order mOrder;  //订单信息
	private TextView mSumMoney;
	private TextView mOrderStatus;
	private Button mOptBt,mCancelOrder;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_order_detail);
		mTiltText = (TextView)findViewById(R.id.titleTx);
		mTiltText.setText(R.string.orderDetail);
		mBundle = getIntent().getExtras();
		mOrderId = mBundle.getString(Constants.BUNDLE_ORDER_ID);
		// The seller id is not used on this screen; it is only forwarded to the payment screen.
		mSellerId = mBundle.getString(Constants.BUNDLE_SELLER_ID);
		mCancelOrder = (Button)findViewById(R.id.cancelOrder);
		mSumMoney = (TextView)findViewById(R.id.sumMoney);
		mOrderStatus = (TextView)findViewById(R.id.orderStatus);
		mOptBt = (Button)findViewById(R.id.optBt);
		mAllGoods = (LinearLayout)findViewById(R.id.allGoods);
		mUserName = (TextView)findViewById(R.id.userName);
		mUserPhone = (TextView)findViewById(R.id.userPhone);
		mUserAddress = (TextView)findViewById(R.id.userAddress);
		mUserHomeAddress = (TextView)findViewById(R.id.userHomeAddress);
		mSellerName = (TextView)findViewById(R.id.sellerName);
		mSellerPhone = (TextView)findViewById(R.id.sellerPhone);
		mOrderNo = (TextView)findViewById(R.id.orderNo);
		mOrderDate = (TextView)findViewById(R.id.orderDate);
		mOptBt.setOnClickListener(new View.OnClickListener() {//订单操作处理事件
			@Override
			public void onClick(View v) {
				// The action is chosen by comparing the button text with the same string resources
				// used to set it in handleMessage. A label that matches none of the three, such as
				// the initial one before loading, makes a click do nothing.
				String textBt = StringUtil.parseStr(mOptBt.getText());//根据操作按钮文字进行后续处理
				if(textBt.equals(getString(R.string.deleteStr))){//显示删除订单提示框
					showDeleteOrderDialog(mOrder.mId);
				}else if(textBt.equals(getString(R.string.payStr))){//立即支付处理
					Bundle bundle = new Bundle();
					bundle.putString(Constants.BUNDLE_ORDER_ID, mOrder.mId);
					bundle.putString(Constants.BUNDLE_SELLER_ID, mSellerId);
					bundle.putInt(Constants.BUNDLE_ORDER_TYPE, 1);
					bundle.putString(Constants.BUNDLE_ORDER_PRICE, mOrder.mPrice);
					// Only the first goods item's name is passed as the order name; with no goods
					// the pay screen uses its default name.
					bundle.putString(Constants.BUNDLE_ORDER_NAME, mOrder.mOrderGoodss.size() > 0 ? mOrder.mOrderGoodss.get(0).mName : null);
					ContextUtil.alterActivity(GoodsOrderDetailActivity.this, PayActivity.class, bundle);
					// Closing this screen means the user does not come back after payment to a
					// detail that still shows the unpaid state.
					finish();
				}else if(textBt.equals(getString(R.string.orderReceive))){
					//订单确认收货
					AsynManager.startOrderCompleteEnsureTask(GoodsOrderDetailActivity.this, 1, mOrder.mId);
				}
			}
		});
		// Started last, after every view and listener is bound, because the result handler writes
		// into those views.
		AsynManager.startGoodsOrderDetailTask(this, mOrderId);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case StateCodes.ERROR_CODE:
			// On failure the loading overlay stays up with a failure image. Tapping the image
			// reruns the same load and restores the spinner and loading text. The listener is set
			// again on each error and replaces the earlier one.
			findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
			findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
			findViewById(R.id.failedIma).setVisibility(View.VISIBLE);
			final TextView tipsView = (TextView)findViewById(R.id.tipsView);
			tipsView.setText(R.string.loadingFailedTips);
			findViewById(R.id.failedIma).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AsynManager.startGoodsOrderDetailTask(GoodsOrderDetailActivity.this, mOrderId);
					findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
					findViewById(R.id.failedIma).setVisibility(View.INVISIBLE);
					tipsView.setText(R.string.loadingTips);
				}
			});
			break;
		case StateCodes.SUCCESS:
			mOrder = (Order)msg.obj;
			// Only the first status entry counts, so the order must carry at least one. For
			// example, waiting-for-payment shows the cancel button and "pay". Arrived shows
			// confirm receipt. Succeeded or closed shows delete. Any other status hides the action
			// button.
			int orderType = mOrder.mStatus.get(0).mId;
			if(orderType == Types.TYPE_WAITTING_FOR_PAYMENT){//根据订单状态设置按钮状态
				mCancelOrder.setVisibility(View.VISIBLE);
				mOptBt.setText(R.string.payStr);
			}else{
				mCancelOrder.setVisibility(View.GONE);
				if(orderType == Types.TYPE_ARRIVE_AT_SENTRY){
					mOptBt.setText(R.string.orderReceive);
				}else if(orderType == Types.TYPE_DEAL_SUCCEED || orderType == Types.TYPE_DEAL_CLOSED){
					mOptBt.setText(R.string.deleteStr);
				}else{
					mOptBt.setVisibility(View.GONE);
				}
			}
			mSumMoney.setText(mOrder.mPrice);
			mOrderStatus.setText(mOrder.mStatus.get(0).mStatusName);
			mOrderStatus.setTag(orderType);
			mUserName.setText(mOrder.mUserInfo.mUserName);
			mUserPhone.setText(mOrder.mUserInfo.mMsisdn);
			mUserAddress.setText(mOrder.mUserInfo.mAreaAddress);
			mUserHomeAddress.setText(mOrder.mUserInfo.mHomeAddress);
			mSellerName.setText(mOrder.mSellerInfo.mName);
			mSellerPhone.setText(mOrder.mSellerInfo.mPhone);
			mOrderNo.setText(mOrder.mId);
			mOrderDate.setText(mOrder.mOrderTime);
			List<OrderGoods> orderComs = mOrder.mOrderGoodss;
			// A null or empty goods list leaves the goods area empty. Rows are appended to
			// mAllGoods, which is not cleared here.
			if(orderComs != null && orderComs.size() > 0){//显示商品列表
				LayoutInflater inflater = LayoutInflater.from(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				for(final OrderGoods commodity : orderComs){
					createGoodsView(inflater, params, commodity, mOrder.mStatus.get(0).mId);
				}
			}
			// The overlay is hidden only after all fields and rows are filled.
			findViewById(R.id.loadingView).setVisibility(View.GONE);
			break;
		// After receipt is confirmed only the button changes, to delete. The status text and the
		// goods rows keep the values from the load.
		case StateCodes.ENSURE_ORDER_SUCCESS:
			mOptBt.setText(R.string.deleteStr);
			break;
		// The screen is updated locally instead of reloading. It shows the closed-deal text and
		// the delete action and hides cancel, which matches what a closed order shows after a
		// load.
		case StateCodes.CANCEL_GOODS_ORDER_SUCCESS:
			ActivityUtil.toast(this, msg.obj);
			mOrderStatus.setText(R.string.closeDeal);
			mOptBt.setText(R.string.deleteStr);
			mCancelOrder.setVisibility(View.GONE);
			findViewById(R.id.loadingView).setVisibility(View.GONE);
			break;
		case StateCodes.CANCEL_GOODS_ORDER_FAILED:
			// A "-1" payload ends the session, opens the login screen and shows the invalid-token
			// tip. Any other payload is shown as a toast, and the user stays on this screen.
			if("-1".equals(StringUtil.parseStr(msg.obj))){
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
			}else{
				ActivityUtil.toast(this, msg.obj);
				findViewById(R.id.loadingView).setVisibility(View.GONE);
			}
			break;
		case StateCodes.DELETE_GOODS_ORDER_SUCCESS:
			findViewById(R.id.loadingView).setVisibility(View.GONE);
			ActivityUtil.toast(this, "删除订单成功");
			// A deleted order has nothing left to show, so the screen is left right away.
			onBackPressed();
			break;
		case StateCodes.DELETE_GOODS_ORDER_FAILED:
			// Same rule as the cancel failure: "-1" forces a new login, and anything else is
			// toasted.
			if("-1".equals(StringUtil.parseStr(msg.obj))){
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
			}else{
				ActivityUtil.toast(this, msg.obj);
				findViewById(R.id.loadingView).setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		return true;
	}
	
	/**
	 * Takes a View so it can serve as a click handler. It asks for confirmation before starting
	 * the cancel task for the loaded order.
	 */
	public void cancelOrder(View view){
		new BaseDialog(GoodsOrderDetailActivity.this, "提示", "确定取消订单？") {

			@Override
			public void okListener() {
				// The overlay covers the screen while cancelling. Both the cancel success case and
				// the cancel failure case in handleMessage hide it again, except when a "-1"
				// failure sends the user to login.
				GoodsOrderDetailActivity.this.findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
				AsynManager.startGoodsOrderCancelTask(GoodsOrderDetailActivity.this, mOrder.mId);
				// This is the dialog's own onBackPressed: it closes the dialog, and the screen stays
				// to show the result (here and in cancelListener).
				onBackPressed();
			}

			@Override
			public boolean hasOkBt() {
				return true;
			}

			@Override
			public boolean hasCancelBt() {
				return true;
			}

			@Override
			public void cancelListener() {
				onBackPressed();
			}

		}.show();
	}
	
	/**
	 * Its only caller passes mOrder.mId. The task below reads mOrder.mId directly, so both refer
	 * to the same order.
	 */
	private void showDeleteOrderDialog(final String orderId){
		new BaseDialog(this, "提示", " 您确定要删除订单么？") {

			@Override
			public void okListener() {
				// The overlay stays up until the delete result arrives. On success the screen
				// closes, and on failure the overlay is hidden.
				GoodsOrderDetailActivity.this.findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
				AsynManager.startGoodsOrderDelTask(GoodsOrderDetailActivity.this, mOrder.mId);
				// As with cancel, this closes only the dialog; the screen is left once the delete
				// succeeds, and a failure is shown on it.
				onBackPressed();
			}

			@Override
			public void cancelListener() {
				onBackPressed();
			}

			@Override
			public boolean hasOkBt() {
				return true;
			}

			@Override
			public boolean hasCancelBt() {
				return true;
			}
			
		}.show();
	}
	
	/**
	 * Inflates one goods row, binds its image, name, price and count, and appends it to mAllGoods.
	 * The order status passed in decides whether the row shows the comment and share actions.
	 */
	private void createGoodsView(LayoutInflater inflater, LinearLayout.LayoutParams params,final OrderGoods commodity, int orderStatusId){
		View view = inflater.inflate(R.layout.goods_infos, null);//创建商品列表View
		ImageView goodsIma = (ImageView)view.findViewById(R.id.goodsIma);//加载商品图片
		ImageOptions.loadImageForImageView(goodsIma, commodity.mIcon,
				ImageOptions.SIZE_ORDER_GOODS_ICON, -1);
		TextView goodsName = (TextView)view.findViewById(R.id.goodsName);
		goodsName.setText(commodity.mName);
		TextView goodsPrice = (TextView)view.findViewById(R.id.goodsPrice);
		goodsPrice.setText(commodity.mPrice);
		TextView buyCount = (TextView)view.findViewById(R.id.buyCount);
		// The count is formatted into the resource's template instead of being shown bare.
		buyCount.setText(getString(R.string.buyCountStr1, commodity.mCount));
		view.setLayoutParams(params);
		// Tapping anywhere on the row opens that goods' detail by its id. The comment and share
		// buttons below open their own screens.
		view.setOnClickListener(new View.OnClickListener() {//商品详情
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString(Constants.BUNDLE_GOODS_ID, commodity.mId);
				ContextUtil.alterActivity(GoodsOrderDetailActivity.this, GoodsDetailActivity.class, bundle);
			}
		});
		// Only a succeeded deal shows comment and share. Both buttons share one bundle holding
		// this row's goods id.
		if(orderStatusId == Types.TYPE_DEAL_SUCCEED){//显示商品评价和分享等操作
			view.findViewById(R.id.orderOptLL).setVisibility(View.VISIBLE);
			final Bundle bundle = new Bundle();
			bundle.putString(Constants.BUNDLE_GOODS_ID, commodity.mId);
			view.findViewById(R.id.commentBt).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ContextUtil.alterActivity(GoodsOrderDetailActivity.this, GoodsAppraisalActivity.class, bundle);
				}
			});
			view.findViewById(R.id.shareBt).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ContextUtil.alterActivity(GoodsOrderDetailActivity.this, GoodsShareActivity.class, bundle);
				}
			});
		}else{
			view.findViewById(R.id.orderOptLL).setVisibility(View.GONE);
		}
		mAllGoods.addView(view);
	}
}
