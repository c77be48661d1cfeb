/*
 * Searches goods by the text typed into mSearchEt, optionally narrowed by a category passed in the
 * launching intent, and shows results in a paged list. onSearch resets the offset and starts the
 * task; handleMessage receives each page, appending it and advancing mStartIndex, and on failure
 * turns the more row into a retry button that requests the same page again. mStartIndex,
 * mShowMoreView, mHasData and mLoading are shared between these steps.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.adapter.GoodsSearchListAdaper;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.GoodsInfos;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.util.ActivityUtil;
import com.yc.ease.view.beans.CommodityListQueryParams;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchActivity extends BaseActivity implements Handler.Callback{
	public EditText mSearchEt;
	private ImageView mDeleteIma;
	private ListView mGoodsList;
	private GoodsSearchListAdaper mGoodsAdapter;
	private List<GoodsInfos> mCommodities;
	/**
	 * Offset of the next page; advanced by the size of each reply and reset to 0 only by onSearch.
	 */
	public int mStartIndex = 0; 
	public final int mCount = 20; 
	/**
	 * True when the last page was full or when the whole result is empty.
	 */
	public boolean mShowMoreView = true;
	/**
	 * False only after a search that produced no goods at all; decides whether an error is shown
	 * in the more row.
	 */
	public boolean mHasData = true;
	/** Set while a page request is out; cleared when its result arrives. */
	public boolean mLoading = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_search);
		mSearchEt = (EditText)findViewById(R.id.searchEt);
		mDeleteIma = (ImageView)findViewById(R.id.deleteIma);
		mDeleteIma.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears only the text; the current results stay in the list.
				mSearchEt.setText("");
			}
		});
		mGoodsList = (ListView)findViewById(R.id.goodsList);
		mCommodities = new ArrayList<GoodsInfos>();
		mGoodsAdapter = new GoodsSearchListAdaper(this, mCommodities);
		mGoodsList.setAdapter(mGoodsAdapter);
		Bundle bundle = getIntent().getExtras();
		// Category filter from the launching intent; with no extras or no such key, mType keeps
		// its empty-string default.
		if(bundle != null && !bundle.isEmpty()){
			mType = bundle.getString(Constants.BUNDLE_GOODS_CATEGORY, mType);
		}
	}
	
	public void onSearch(View v){
		// The reset makes the reply clear the old results instead of appending to them.
		mStartIndex = 0;
		AsynManager.startGoodssTask(getSearchConditions());
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Cleared for every message, success or failure.
		mLoading = false;
		switch (msg.what) {
			case StateCodes.SUCCESS: // search results loaded
				List<GoodsInfos> commoditys = (List<GoodsInfos>) msg.obj;
				ActivityUtil.toast(this, "共搜索到"+commoditys.size()+"件商品");
				// Clearing keys on the current mStartIndex, so a new search replaces the list
				// while a retried later page appends.
				if (mStartIndex == 0) {
					mCommodities.clear();
				}
				// Example: a first search returning 20 goods sets mStartIndex to 20 and
				// mShowMoreView to true; a following page of 5 gives 25 and false.
				mStartIndex += commoditys.size();
				mShowMoreView = commoditys.size() >= mCount;
				mCommodities.addAll(commoditys);
				if (mCommodities.size() == 0) {
					mShowMoreView = true;
					mHasData = false;
				}else{
					mHasData = true;
				}
				mGoodsAdapter.notifyDataSetChanged();
				break;
			case StateCodes.ERROR_CODE: // search failed
				if ("-1".equals(StringUtil.parseStr(msg.obj))) {
					YcApplication.mInstance.exitSystem();
					ContextUtil.alterActivity(this, LoginActivity.class);
					ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
					return true;
				}
				// The error text goes into the moreTx row, whose click shows the loading tip and
				// re-asks with the unchanged mStartIndex, so the failed page is requested again.
				if (mHasData) {
					((TextView)findViewById(R.id.moreTx)).setText(StringUtil.parseStr(msg.obj));
					((TextView)findViewById(R.id.moreTx)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TextView)findViewById(R.id.moreTx)).setText(R.string.loadingTips);
							mLoading = true;
							AsynManager.startGoodssTask(getSearchConditions());
						}
					});
				}
				
				break;
		}
		return true;
	}

	public CommodityListQueryParams getSearchConditions(){
		// Each call builds a new query from the current token, search text, category, offset and
		// page size; its Handler binds to the calling thread's Looper.
		CommodityListQueryParams commoditys = new CommodityListQueryParams();
		commoditys.mTocken =  YcApplication.mInstance.mAccessTocken;
		commoditys.mCondition = StringUtil.parseStr(mSearchEt.getText());
		commoditys.mSellerName = "";
		commoditys.mType = mType;
		commoditys.mStartIndex = mStartIndex;
		commoditys.mCount = mCount;
		commoditys.mHandler = new Handler(this);
		return commoditys;
	}
	/**
	 * Field initializers run before onCreate, so this empty string serves as the fallback passed
	 * to getString.
	 */
	private String mType="";
}
