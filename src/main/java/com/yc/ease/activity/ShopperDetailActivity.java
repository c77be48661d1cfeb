/*
 * Shows a seller's header (icon, name, star rating, phone, location) above a paged list of that
 * seller's goods. onCreate reads the seller id from the intent extras, inflates the header and
 * binds an adapter to a list the activity keeps. handleMessage takes the results of shop-detail
 * tasks: on success it refills the header, appends the goods and advances mStartIndex by the
 * number received. On failure the "more" text becomes a retry button that asks for COUNT items
 * from mStartIndex. mLoading is raised by each retry and lowered by every message.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.adapter.ShopperDetailListAdaper;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.GoodsInfos;
import com.yc.ease.bussness.beans.SellerInfo;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务说明：商家商品详情界面
 */
public class ShopperDetailActivity extends BaseActivity implements Handler.Callback{

	/**
	 * 每次请求获取的数据量
	 */
	public final int COUNT = 6;
	
	/**
	 * 起始索引
	 */
	public int mStartIndex = 0;
	
	/**
	 * True when the last page came back full (at least COUNT items) or the list is empty. For
	 * example, a page of 6 sets it true and a page of 4 sets it false.
	 */
	public boolean mShowMoreView = true;
	
	/**
	 * 默认有数据
	 */
	public boolean mHasData = true;
	
	/**
	 * Set while a page request is out; cleared when its result arrives.
	 */
	public boolean mLoading = false;
	
	/**
	 * 商品列表
	 */
	private ListView mShopperDetailList;
	
	/**
	 * 商品列表适配器
	 */
	private ShopperDetailListAdaper mGoodsAdapter;
	
	/**
	 * 商品集合
	 */
	private List<GoodsInfos> mCommodities;
	
	/**
	 * 头view
	 */
	private View mHeaderView;
	
	/**
	 * Comes from the intent extras and stays null when there are none; it is passed unchanged to
	 * retry requests.
	 */
	public String mSellerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopper_detail);
		
		TextView titleTx = (TextView)findViewById(R.id.titleTx);
		titleTx.setText(R.string.shopper_detail_title);
		
		mShopperDetailList = (ListView)findViewById(R.id.shopperDetailList);
		
		mCommodities = new ArrayList<GoodsInfos>();
		
		// The adapter holds this same list instance, so later clear/addAll calls followed by
		// notifyDataSetChanged refresh the view. Assigning a new list to mCommodities would leave
		// the adapter showing the old one.
		mGoodsAdapter = new ShopperDetailListAdaper(this, mCommodities);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null && !bundle.isEmpty()){
			mSellerId = bundle.getString(Constants.BUNDLE_SELLER_ID);
		}
		
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.shopper_detail_view, null);
		
		// The header is added before setAdapter, which ListView requires on older Android
		// releases.
		mShopperDetailList.addHeaderView(mHeaderView);
		mShopperDetailList.setAdapter(mGoodsAdapter);
		
	}
	
	/**
	 * 设置商家信息
	 * @param mSellerInfo
	 */
	private void setSellerDetail(final SellerInfo mSellerInfo) {
		
		ImageButton headerIcon = (ImageButton)mHeaderView.findViewById(R.id.sellerIma);
		ImageOptions.loadImageForImageView(headerIcon, 
				mSellerInfo.mIcon, ImageOptions.SIZE_SELLER_AROUND_ICON, -1);
		
		TextView sellerName = (TextView)mHeaderView.findViewById(R.id.sellerName);
		sellerName.setText(mSellerInfo.mName);
		
		LinearLayout starLL = (LinearLayout) mHeaderView.findViewById(R.id.starLL);
		// The rating string is parsed as a double, so a null or non-numeric value throws here.
		ActivityUtil.setStar(starLL, Double.parseDouble(mSellerInfo.mStatrs));
		
		TextView callSeller = (TextView)mHeaderView.findViewById(R.id.callSeller);
		callSeller.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The phone is checked at click time against the seller object captured when the
				// header was last filled.
				if(StringUtil.isNull(mSellerInfo.mPhone)){
					ActivityUtil.toast(ShopperDetailActivity.this, getString(R.string.no_call_number));
				}else{
					ActivityUtil.call(ShopperDetailActivity.this, mSellerInfo.mPhone);
				}
			}
		});
		
		TextView sellerLoc = (TextView)mHeaderView.findViewById(R.id.sellerLoc);
		// The location text is only replaced when it is non-empty, so otherwise the layout's own
		// text stays.
		if(!StringUtil.isNull(mSellerInfo.mLocation)){
			sellerLoc.setText(mSellerInfo.mLocation);
		}
		
		TextView locLength = (TextView)mHeaderView.findViewById(R.id.locLength);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Cleared first for every message code, including unknown ones, so a result of any kind
		// ends the pending request.
		mLoading = false;
		switch (msg.what) {
		case StateCodes.ERROR_CODE:
			// An error payload of "-1" leads to the token-invalid path: the app exits, the login
			// screen opens and a tip is shown.
			if("-1".equals(StringUtil.parseStr(msg.obj))){
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
			}else{
				// A retry is only offered while the previous result had goods; once an empty
				// result has cleared mHasData, errors leave the more text untouched.
				if(mHasData){
					
					((TextView)findViewById(R.id.moreTx)).setText(StringUtil.parseStr(msg.obj));
					((TextView)findViewById(R.id.moreTx)).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							((TextView)findViewById(R.id.moreTx)).setText(R.string.loadingTips);
							mLoading = true;
							// The retry reuses the unchanged mStartIndex, so the failed page is
							// requested again rather than skipped.
							AsynManager.startShopperDetailTask(ShopperDetailActivity.this, mSellerId, mStartIndex, COUNT);
						}
					});
				}
			}
			break;
			
		case StateCodes.SUCCESS:
			// An index of 0 means this is the first page, so any earlier items are dropped before
			// the new goods are added.
			if(mStartIndex == 0){
				mCommodities.clear();
			}
			
			SellerInfo sellerInfo = (SellerInfo) msg.obj;
			
			setSellerDetail(sellerInfo);
			
			// The offset grows by the size of each page. For example, pages of 6 and then 4 move
			// it to 6 and then to 10.
			mStartIndex += sellerInfo.mGoods.size();
			
			mShowMoreView = sellerInfo.mGoods.size() >= COUNT;
			
			mCommodities.addAll(sellerInfo.mGoods);
			
			// If the list is still empty after merging, mShowMoreView is forced true and mHasData
			// false.
			if(mCommodities.size()==0){
				mShowMoreView = true;
				mHasData = false;
			}else{
				mHasData = true;
				
			}
			mGoodsAdapter.notifyDataSetChanged();
			break;
			
		default:
			break;
		}
		return true;
	}

}
