/*
 * Shows one product's details, fetched in the background by the id passed in the launching intent,
 * and lets the user call the seller, open reviews, or pick properties in a popup to buy or add to
 * the cart. onCreate binds the views and starts AsynManager.startGoodsDetailTask. Results come
 * back through handleMessage, keyed by StateCodes. SUCCESS fills the screen through setGoodsPrice,
 * addGoodsProperties and setSellerProperty, and stores the product in mGoods, which the seller
 * button and the OrderGoodsWindow then read. The cart codes update a count kept in shared
 * preferences, and onResume reads that same count to draw the cart badge.
 */
package com.yc.ease.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.yc.ease.bussness.beans.GoodsInfos;
import com.yc.ease.bussness.beans.Property;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.popu.OrderGoodsWindow;
import com.yc.ease.response.GoodsDetailRes;
import com.yc.ease.util.ActivityUtil;
import com.yc.ease.view.MyGoodsDescView;
import com.yc.ease.view.NavigateViewFilpper;

import java.util.List;

public class GoodsDetailActivity extends BaseActivity implements Handler.Callback {
	private String mGoodsId;
	private NavigateViewFilpper mFlipper;
	private GoodsInfos mGoods;
	private TextView mGoodsName;
	private TextView mGoodsDiscountPrice;
	private TextView mGoodsOriginalPrice;
	private LinearLayout mGoodsProperties;

	private TextView mSellerName;
	private Button mCallSellerBt;

	private TextView mSellCount;
	private TextView mDescSame;
	private TextView mServiceDesc;
	private TextView mSendSpeed;
	private TextView mEvaluateTx;

	private ImageView mCartIma;
	private TextView mNewGoodsCarTx;

	private MyGoodsDescView mGoodsDetails;

	private OrderGoodsWindow mGoodsWindow;

	/**
	 * Besides the base title, reveals the add-to-cart and buy buttons, which
	 * showGoodsPropertyWindow hides while its popup is open.
	 */
	@Override
	public void setTitleVisible() {
		super.setTitleVisible();
		findViewById(R.id.addToBucketBt).setVisibility(View.VISIBLE);
		findViewById(R.id.buyBt).setVisibility(View.VISIBLE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 显示购物车数目
		int value = (Integer) ContextUtil.getPreference(this,
				YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE,
				YcApplication.mInstance.mCarGoodsCount, 0);
		if (value > 0) {
			mNewGoodsCarTx.setVisibility(View.VISIBLE);
			mNewGoodsCarTx.setText(StringUtil.parseStr(value));
		} else {
			mNewGoodsCarTx.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_goods_detail);
		((TextView) findViewById(R.id.titleTx))
				.setText(R.string.goods_detail);

		mFlipper = (NavigateViewFilpper) findViewById(R.id.imageFlipper);
		// 设置宽高比 1/1
		mFlipper.setLayoutParams(ActivityUtil.getFilpperLayoutParam(1));

		mGoodsName = (TextView) findViewById(R.id.goodsName);
		mGoodsDiscountPrice = (TextView) findViewById(R.id.discountTx);

		mGoodsOriginalPrice = (TextView) findViewById(R.id.originalPriceTx);

		// 商品属性
		mGoodsProperties = (LinearLayout) findViewById(R.id.goodsProperties);

		// 销售者信息
		mSellerName = (TextView) findViewById(R.id.sellerName);
		mCallSellerBt = (Button) findViewById(R.id.callSellerBt);

		// 销售信息
		mSellCount = (TextView) findViewById(R.id.sellCount);
		mDescSame = (TextView) findViewById(R.id.descSame);
		mServiceDesc = (TextView) findViewById(R.id.serviceDesc);
		mSendSpeed = (TextView) findViewById(R.id.sendSpeed);

		// 评价信息
		mEvaluateTx = (TextView) findViewById(R.id.evaluateTx);

		mCartIma = (ImageView) findViewById(R.id.cartIma);
		mNewGoodsCarTx = (TextView) findViewById(R.id.newGoodsIma);// 新增商品显示红点

		mCartIma.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ContextUtil.alterActivity(GoodsDetailActivity.this,
						GoodsCarActivity.class);
			}
		});

		mGoodsDetails = (MyGoodsDescView) findViewById(R.id.goodsDetails);

		// 启动异步任务，获取商品详情数据
		mGoodsId = getIntent().getExtras().getString(Constants.BUNDLE_GOODS_ID);
		AsynManager.startGoodsDetailTask(this, mGoodsId);

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Receives every result of the detail and add-to-cart tasks and always returns true, so
		// each message counts as handled here.
		switch (msg.what) {
		case StateCodes.ERROR_CODE:
			// 服务器繁忙,提示用户失败
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				// tocken失效 清楚登陆信息
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
				return true;
			}

			// Turns the loading overlay into a failure state; tapping the failure image reruns the
			// same detail task with mGoodsId and puts the overlay back into its loading look until
			// the next message arrives.
			findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
			findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
			findViewById(R.id.failedIma).setVisibility(View.VISIBLE);
			final TextView tipsView = (TextView) findViewById(R.id.tipsView);
			tipsView.setText(R.string.loadingFailedTips);

			// Each error installs a fresh listener that replaces the previous one, so repeated
			// failures never trigger several retries from one tap.
			findViewById(R.id.failedIma).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 再次启动异步任务，获取商品详情数据
							AsynManager.startGoodsDetailTask(
									GoodsDetailActivity.this, mGoodsId);
							findViewById(R.id.progressBar).setVisibility(
									View.VISIBLE);
							findViewById(R.id.failedIma).setVisibility(
									View.INVISIBLE);
							tipsView.setText(R.string.loadingTips);
						}
					});

			break;
		case StateCodes.SUCCESS:
			// 商品详情
			GoodsDetailRes details = (GoodsDetailRes) msg.obj;
			mGoods = details.mCommodity;
			// Takes the id reported by the server, which the review click listener below sends on
			// to GoodsAppraisalListActivity.
			mGoodsId = mGoods.mId;
			// 图片区域
			mFlipper.handleMessageForDetail(mGoods.mTopIcons);
			// 商品信息
			mGoodsName.setText(mGoods.mName);
			// 商品价格
			setGoodsPrice(details.mCommodity.mPrice, details.mCommodity.mUnit);
			// 商家属性
			addGoodsProperties(mGoods.mProperties);
			// 销售者信息
			setSellerProperty();
			// 销售信息
			mSellCount.setText(mGoods.mSellCoudnt);
			mDescSame.setText(mGoods.mDescSamePer);
			mServiceDesc.setText(mGoods.mServicePer);
			mSendSpeed.setText(mGoods.mSendSpeed);
			// 评价信息
			if (!"0".equals(mGoods.mEvaluateCount.trim())) {
				mEvaluateTx.setText(ActivityUtil.commonStr2Span(
						mGoods.mEvaluateCount, getResources().getColor(
								R.color.money_color)));
				// 添加点击事件
				findViewById(R.id.evalateLL).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// 跳转到评价界面
								Bundle bundle = new Bundle();
								bundle.putString(Constants.BUNDLE_GOODS_ID, mGoodsId);
								ContextUtil.alterActivity(
										GoodsDetailActivity.this,
										GoodsAppraisalListActivity.class,
										bundle);
							}
						});
			} else {
				// 评价数量为0 无需跳转
				mEvaluateTx.setText("暂无评价");
				findViewById(R.id.evalateLL).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// 提示暂无评价
								ActivityUtil.toast(GoodsDetailActivity.this,
										"暂无商品评价信息");
							}
						});
			}

			// 商品详情、参数
			mGoodsDetails.setParams(mGoods.mParams);
			mGoodsDetails.setDetails(mGoods.mDetails);
			// 隐藏loadingView
			findViewById(R.id.loadingView).setVisibility(View.GONE);
			break;
		case StateCodes.ADD_GOODS_CAR_FAILED:
			// 加入购物车 获得数量
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				// tocken失效 清楚登陆信息
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
				return true;
			}
			// 弹出提示消息, 窗口消失

			ActivityUtil.toast(this, msg.obj);
			if (mGoodsWindow != null && mGoodsWindow.isShowing()) {
				mGoodsWindow.dismiss();
			}

			break;
		case StateCodes.ADD_GOODS_CAR_SUCEESS:
			// 更新购物车数目
			int value = (Integer) ContextUtil.getPreference(this,
					YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE,
					YcApplication.mInstance.mCarGoodsCount, 0);
			value += 1;

			ContextUtil.setPreferences(this,
					YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE,
					YcApplication.mInstance.mCarGoodsCount, value);
			mNewGoodsCarTx.setVisibility(View.VISIBLE);
			mNewGoodsCarTx.setText(StringUtil.parseStr(value));

			if (mGoodsWindow != null && mGoodsWindow.isShowing()) {
				mGoodsWindow.dismiss();
			}

			ActivityUtil.toast(this, "添加商品到购物车成功");

			break;
		default:
			break;

		}
		return true;
	}

	/**
	 * Chooses between two layouts. With no discount reason, the original-price line is hidden and
	 * only the regular price is shown. With a reason, the large line shows the discount and the
	 * regular price moves to the struck-through original-price line.
	 */
	private void setGoodsPrice(String mPrice, String unit) {
		String disCountName = mGoods.mDiscountReson;
		String disCountPrice = mGoods.mDiscountPrice;

		if (disCountName == null || "".equals(disCountName)) {
			// 没有优惠信息
			mGoodsOriginalPrice.setVisibility(View.GONE);
			// 设置原价
			String price = getString(R.string.goodsPrice, mPrice, unit);
			mGoodsDiscountPrice
					.setText(ActivityUtil.str2Span(price, getResources()
							.getColor(R.color.money_color)));
		} else {
			// For example, reason "会员价", discount price "9.9" and unit "斤" give "会员价     ￥9.9/斤".
			String price = disCountName + "     ￥" + disCountPrice + "/" + unit;
			mGoodsDiscountPrice
					.setText(ActivityUtil.str2Span(price, getResources()
							.getColor(R.color.money_color)));
			// 设置优惠信息
			// 给原价画上中划线
			mGoodsOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			mGoodsOriginalPrice.setText(getString(R.string.originalPrice,
					mPrice, unit));
		}
	}

	private void setSellerProperty() {
		// 没有填写号码，显示灰色的电话图标
		mCallSellerBt.setTag(mGoods.mSellerPhone);
		if (StringUtil.isNull(mGoods.mSellerPhone)) {
			// 灰色电话图标
			mCallSellerBt.setBackgroundResource(R.drawable.gray_call);
		} else {
			// 非灰色电话图标
			mCallSellerBt.setBackgroundResource(R.drawable.call);
		}
		// 销售者基本信息
		mSellerName.setText(mGoods.mSellerName);
		// The seller icon is drawn to the left of the name text only when a non-empty URL is
		// present; otherwise the name shows without an icon.
		if (mGoods.mSellerIcon != null && !"".equals(mGoods.mSellerIcon)) {
			if (mGoods.mSellerIcon != null && !"".equals(mGoods.mSellerIcon)) {
				// 显示商家图片
				ImageOptions.loadImageForTexViewLeft(mSellerName,
						mGoods.mSellerIcon, ImageOptions.SIZE_SELLER_ICON);
			}
		}
	}

	/**
	 * Collapses all properties into one row that lists their names. Tapping the row opens the same
	 * order popup as the buy buttons.
	 */
	private void addGoodsProperties(List<Property> mProperties) {
		if (mProperties != null && mProperties.size() > 0) {
			mGoodsProperties.setVisibility(View.VISIBLE);
			LayoutInflater inflater = LayoutInflater.from(this);
			// The row is inflated without a parent, so it gets no layout params from a container;
			// explicit LinearLayout params with a 41dp height are set below for that reason.
			View propertyView = inflater.inflate(R.layout.goods_property, null);
			RelativeLayout parentProperty = (RelativeLayout) propertyView
					.findViewById(R.id.propertyRl);
			TextView propertyName = (TextView) propertyView
					.findViewById(R.id.propertyName);
			TextView choiceProperty = (TextView) propertyView
					.findViewById(R.id.choiceProperty);
			StringBuilder builder = new StringBuilder();
			int index = 0;
			for (Property property : mProperties) {
				builder.append(property.mName);
				// A comma follows every name except the last; for example "颜色" and "尺寸" give
				// "颜色,尺寸".
				if (index < mProperties.size() - 1) {
					builder.append(",");
				}
				index++;
			}
			propertyName.setText(builder.toString());
			choiceProperty.setVisibility(View.INVISIBLE);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, ContextUtil.dp2px(
							this, 41));
			propertyView.setLayoutParams(layoutParams);
			parentProperty.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 点击这一项
					showGoodsPropertyWindow(v);
				}
			});

			// Index 0 puts the generated row above any children the layout already places in the
			// container.
			mGoodsProperties.addView(propertyView, 0);
		} else {
			mGoodsProperties.setVisibility(View.GONE);
		}

	}

	public void onClick(View view) {
		switch (view.getId()) {
		// Buy and add-to-cart open the same property popup; choosing between buying and adding is
		// left to OrderGoodsWindow.
		case R.id.buyBt:// 购买商品
			showGoodsPropertyWindow(view);
			break;
		case R.id.addToBucketBt:// 添加商品到购物车
			showGoodsPropertyWindow(view);
			break;

		case R.id.callSellerBt:// 打电话
			// 调出系统拨号工具
			String phoneNum = StringUtil.parseStr(view.getTag());
			if (StringUtil.isNull(phoneNum)) {
				// 没填写电话
				ActivityUtil.toast(this, getString(R.string.no_call_number));
			} else {
				ActivityUtil.call(this, phoneNum);
			}
			break;
		default:
			break;
		}
	}

	private void showGoodsPropertyWindow(View view) {
		// Closes any open popup first, so only one order window exists. A new window is then built
		// around the current mGoods and centred on the tapped view's window.
		if (mGoodsWindow != null && mGoodsWindow.isShowing()) {
			mGoodsWindow.dismiss();
		}
		mGoodsWindow = new OrderGoodsWindow(this, mGoods);
		mGoodsWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		// The header and the two bottom buttons are hidden while the popup is open;
		// setTitleVisible brings the buttons back.
		findViewById(R.id.header).setVisibility(View.INVISIBLE);
		findViewById(R.id.addToBucketBt).setVisibility(View.GONE);
		findViewById(R.id.buyBt).setVisibility(View.GONE);
	}

}
