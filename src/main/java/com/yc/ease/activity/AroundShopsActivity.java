/*
 * Shows a paged list of nearby sellers under an advertisement flipper header, and fills a shared
 * list that the adapter renders. Page results arrive through handleMessage. A success at offset
 * zero replaces the list and gives the flipper its adverts, while later pages are appended. The
 * offset then advances by the number of sellers received. On failure, the more row becomes a retry
 * button that asks again for the same offset.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.adapter.AroundShopAdapter;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.SellerInfo;
import com.yc.ease.common.StateCodes;
import com.yc.ease.response.SellersRes;
import com.yc.ease.util.ActivityUtil;
import com.yc.ease.view.NavigateViewFilpper;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 周边商家
 * 
 */
public class AroundShopsActivity extends BaseActivity implements Handler.Callback {

	private TextView mTitleTx;
	private ListView mShopList;
	private List<SellerInfo> mDatas;
	private AroundShopAdapter mAdapter;
	private NavigateViewFilpper mAdFlipper;
	public int mStartIndex;
	public boolean mShowMoreView = true;
	/**
	 * Page size, used both as the request count and as the threshold for showing the more row.
	 */
	public final int COUNT = 20;
	/** Set while a page request is out; cleared when its result arrives. */
	public boolean mLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_around_shop);
		mTitleTx = (TextView) findViewById(R.id.titleTx);
		mTitleTx.setText(R.string.around_title);
		mShopList = (ListView) findViewById(R.id.shopList);

		mDatas = new ArrayList<SellerInfo>();
		mAdapter = new AroundShopAdapter(this, mDatas);

		mAdFlipper = new NavigateViewFilpper(this);
		mAdFlipper.setLayoutParams(ActivityUtil.getFilpperLayoutParam(4));
		// The header is added before setAdapter because older ListView versions reject a header
		// view added after an adapter is set.
		mShopList.addHeaderView(mAdFlipper);
		mShopList.setAdapter(mAdapter);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean handleMessage(Message msg) {
		mLoading = false;
		switch (msg.what) {
		case StateCodes.ERROR_CODE:// 加载失败
			// An error payload of "-1" is handled as an invalid login token: the session is ended
			// and the user is sent to the login screen.
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
			} else {
				TextView moreTx = (TextView) findViewById(R.id.moreTx);
				moreTx.setText(R.string.loadingFailedTips);
				findViewById(R.id.moreTx).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						((TextView)findViewById(R.id.moreTx)).setText(R.string.loadingTips);
						mLoading = true;
						AsynManager.startAroundShopsTask(AroundShopsActivity.this, mStartIndex, COUNT);
					}
				});
			}
			break;
		case StateCodes.SUCCESS:// 成功
			SellersRes sellers = (SellersRes) msg.obj;
			// Only the first page carries the adverts, and it replaces whatever the list held
			// before.
			if (mStartIndex == 0) {
				mAdFlipper.handleMessageForAdvertise(sellers.mAdvertises);
				mDatas.clear();
			}
			// A full page of 20 keeps the more row, because the next page may exist; a page of 7
			// hides it.
			mShowMoreView = sellers.mSellerInfos.size() >= COUNT;
			// Example: after pages of 20 and 7, the offset is 27.
			mStartIndex += sellers.mSellerInfos.size();
			mDatas.addAll(sellers.mSellerInfos);
			mAdapter.notifyDataSetChanged();
			break;
		}
		return true;
	}

	@Override
	protected void onResume() {
		if(mAdFlipper!=null){
			// Resets the flipper's clicked state each time the screen returns to the foreground.
			mAdFlipper.setViewUnClicked();
		}
		super.onResume();
	}
}
