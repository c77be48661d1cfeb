/*
 * Shows the user's goods orders as a paged list, loaded 20 at a time through AsynManager, with
 * each outcome arriving in handleMessage through the Handler built in getGoodsOrdersParams.
 * onResume and pull-to-refresh both reset mStartIndex to 0 before asking, so a first-page reply
 * replaces the list while later replies append and move mStartIndex forward. The same callback
 * applies delete and confirm-receipt results to the in-memory mOrders, and onActivityResult marks
 * an order paid when a child screen returns its id; each change is followed by
 * notifyDataSetChanged on the adapter built over mOrders. A failure payload of "-1" ends the
 * session and opens the login screen.
 */
package com.yc.ease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.mobile.widget.PullToRefreshView;
import com.yc.ease.R;
import com.yc.ease.adapter.GoodsRecentOrderListAdaper;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.Order;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.common.Types;
import com.yc.ease.util.ActivityUtil;
import com.yc.ease.view.beans.GoodsOrderListQueryParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GoodsOrderListActivity  extends BaseActivity implements Handler.Callback{
	private TextView mTitleName;
	private PullToRefreshView mRefrushView;
	private ListView mRecentOrderListView;
	private GoodsRecentOrderListAdaper mRecentOrderAdapter;
	private List<Order> mOrders;
	/**
	 * Request code a child screen must be started with and result code it must return for
	 * onActivityResult to mark an order paid; both have to equal this value.
	 */
	public final int RESULT_CODE = 1; 
	/**
	 * Set by each list reply: true when that page came back full (at least mCount orders), meaning
	 * another page may exist.
	 */
	public boolean mShowRecentMoreView = false;
	/**
	 * Offset of the next page to ask for; reset to 0 before a reload and advanced to the reply's
	 * start plus the number of orders it carried.
	 */
	public int mStartIndex = 0; 
	/**
	 * Page size sent with every query, and also the threshold that decides mShowRecentMoreView.
	 */
	public final int mCount = 20; 
	
	public boolean mShowPrecentMoreView; 
	/** Set while the more row's page request is out; cleared when a list result arrives. */
	public boolean mLoading = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_orders);
		mTitleName = (TextView)findViewById(R.id.titleTx);
		mTitleName.setText(R.string.allOrderTitle);
		initView();
	}

	@Override
	protected void onResume() {	
		super.onResume();
		mStartIndex = 0;
		// Reloads from the first page whenever the screen comes to the front, including on return
		// from a child screen, so changes made elsewhere show up.
		AsynManager.startGoodsOrderListTask(getGoodsOrdersParams());
	}
	
	private void initView() {
		mRefrushView = (PullToRefreshView) findViewById(R.id.refrushView);
		mRefrushView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts at the first page. Handler case 1 clears mOrders only
				// for a reply to a query that started at 0.
				mStartIndex = 0;
				AsynManager.startGoodsOrderListTask(getGoodsOrdersParams());
			}
		});
		mRecentOrderListView = (ListView) findViewById(R.id.recentMonthOrder);
		mOrders = new ArrayList<Order>();
		// The adapter is built over mOrders, so every later change to that list must be followed
		// by notifyDataSetChanged for the rows to redraw.
		mRecentOrderAdapter = new GoodsRecentOrderListAdaper(this, mOrders);
		mRecentOrderListView.setAdapter(mRecentOrderAdapter);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs on the thread whose Looper the Handler from getGoodsOrdersParams was bound to; both
		// callers run on the UI thread, so view updates here are allowed. Every message is
		// reported as handled.
		switch (msg.what) {
			case StateCodes.ERROR_CODE: // loading the order list failed
				mLoading = false;
				// A payload of "-1" is treated as an invalid login: the app session is ended, the
				// login screen opened, and the rest of the error handling skipped.
				if ("-1".equals(StringUtil.parseStr(msg.obj))) {
					YcApplication.mInstance.exitSystem();
					ContextUtil.alterActivity(this, LoginActivity.class);
					ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
					return true;
				}
				// Stops the pull-to-refresh indicator and stamps it with the current time in
				// Constants.FORMAT_DATE_FOR_SHOW.
				mRefrushView.onRefreshComplete(new SimpleDateFormat(Constants.FORMAT_DATE_FOR_SHOW, Locale.getDefault()).format(new Date()));
				ActivityUtil.toast(this, msg.obj);
				findViewById(R.id.loadingView).setVisibility(View.GONE);
				
				// On failure the empty-state view is reused to show the error message text.
				findViewById(R.id.noGoodsV).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.noGoodsV)).setText(StringUtil.parseStr(msg.obj));
				
				break;
			case StateCodes.SUCCESS: // order list loaded
				mLoading = false;
				List<Order> orders = (List<Order>) msg.obj;
				// Clearing happens only for a reply to a first-page query (arg1 is the start index
				// it asked for), so later pages append and a second first-page reply replaces the
				// first instead of adding to it.
				if (msg.arg1 == 0) {
					mOrders.clear();
				}
				// Example: a reply for start 20 carrying 20 orders sets mStartIndex to 40 and
				// mShowRecentMoreView to true; one carrying 13 orders sets 33 and false.
				mStartIndex = msg.arg1 + orders.size();
				mShowRecentMoreView = orders.size() >= mCount;
				mOrders.addAll(orders);
				mRecentOrderAdapter.notifyDataSetChanged();
				// Only an empty first page shows the no-orders text; an empty later page keeps the
				// rows already shown and hides it.
				if (orders.size() == 0
						&& mStartIndex == 0) {
					findViewById(R.id.noGoodsV).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.noGoodsV)).setText(R.string.noOrderGoods);
				}else{
					findViewById(R.id.noGoodsV).setVisibility(View.GONE);
				}
				mRefrushView.onRefreshComplete(new SimpleDateFormat(Constants.FORMAT_DATE_FOR_SHOW, Locale.getDefault()).format(new Date()));
				findViewById(R.id.loadingView).setVisibility(View.GONE);
				break;
			case StateCodes.DELETE_GOODS_ORDER_FAILED: // deleting an order failed
				if ("-1".equals(StringUtil.parseStr(msg.obj))) {
					YcApplication.mInstance.exitSystem();
					ContextUtil.alterActivity(this, LoginActivity.class);
					ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
					return true;
				}
				mRefrushView.onRefreshComplete(new SimpleDateFormat(Constants.FORMAT_DATE_FOR_SHOW, Locale.getDefault()).format(new Date()));
				ActivityUtil.toast(this, msg.obj);
				findViewById(R.id.loadingView).setVisibility(View.GONE);
				break;
			case StateCodes.DELETE_GOODS_ORDER_SUCCESS: // order deleted
				String orderId = StringUtil.parseStr(msg.obj);
				// Removes only the first order with the matching id; the break right after remove
				// leaves the for-each before its iterator can throw
				// ConcurrentModificationException.
				for (Order order : mOrders) {
					if (order.mId.equals(orderId)) {
						mOrders.remove(order);
						break;
					}
				}
				mRecentOrderAdapter.notifyDataSetChanged();
				ActivityUtil.toast(this, "删除订单成功");
				findViewById(R.id.loadingView).setVisibility(View.GONE);
				break;
			case StateCodes.ENSURE_ORDER_SUCCESS: // buyer confirmed receipt
				String id = StringUtil.parseStr(msg.obj);
				for (Order order : mOrders) {
					if (order.mId.equals(id)) {
						// Only the first status entry is changed, so each matched order must carry
						// at least one; an empty mStatus throws IndexOutOfBoundsException here.
						order.mStatus.get(0).mId = Types.TYPE_DEAL_SUCCEED;
						order.mStatus.get(0).mStatusName="交易成功";
						break;
					}
				}
				mRecentOrderAdapter.notifyDataSetChanged();
				break;
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must equal RESULT_CODE; any other result is passed on to the superclass
		// untouched.
		if (requestCode == resultCode		
				&& resultCode == RESULT_CODE) {
			// data and its extras must be non-null here, otherwise a NullPointerException is
			// thrown.
			String orderId = data.getExtras().getString(Constants.BUNDLE_ORDER_ID);
			for (Order order : mOrders) {
				if (order.mId.equals(orderId)) {
					order.mStatus.get(0).mId = Types.TYPE_ACCOUNT_PAID;
					break;
				}
			}
			mRecentOrderAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Builds a query for the page at the current mStartIndex, so callers set mStartIndex first.
	 * new Handler(this) binds to the calling thread's Looper, so this must be called from a thread
	 * that has one, such as the UI thread.
	 */
	public GoodsOrderListQueryParams getGoodsOrdersParams() {
		GoodsOrderListQueryParams orderParams = new GoodsOrderListQueryParams();
		orderParams.mCondition = "";
		orderParams.mHandler = new Handler(this);
		orderParams.mStartIndex = mStartIndex;
		orderParams.mCount = mCount;
		return orderParams;
	}
	
	private View createTabIndicatorView(ViewGroup tabHost, CharSequence label,
			int position) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View tabIndicator = null;
		if (position == 0) {
			tabIndicator = inflater.inflate(R.layout.tab_indicator_left,
					tabHost, false); 
		} else {
			tabIndicator = inflater.inflate(R.layout.tab_indicator_right,
					tabHost, false);
		}
		TextView tv = (TextView) tabIndicator.findViewById(R.id.tab_title);
		tv.setText(label);
		return tabIndicator;
	}

	private void dealTabHostChange(int position) {
		switch (position) {
			case 0:
				initRecentMonthOrderView();
				break;
			case 1:
				initPreMonthOderView();
				break;
		}
	}
	private void initPreMonthOderView() {
	}
	public void getMorePrecentOder(){
		}
	private void initRecentMonthOrderView() {
		}
}
