/*
 * Shows a pull-to-refresh list of PreferentialInfos, loaded page by page through
 * AsynManager.startPreferentialInfosListTask, whose replies arrive in handleMessage. mStartIndex
 * is both the offset sent with each request and the running count of loaded items. A reply for
 * offset 0 replaces the list and any other reply is appended. Pulling resets the offset to 0, and
 * a failure shows a tappable image that retries the same offset.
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
import com.mobile.widget.PullToRefreshView;
import com.yc.ease.R;
import com.yc.ease.adapter.PreferentialAdapter;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.PreferentialInfos;
import com.yc.ease.common.StateCodes;
import com.yc.ease.util.ActivityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PreferentialActivity extends BaseActivity implements Handler.Callback {

	/**
	 * True when the last page was full (size >= COUNT), so a further page may exist.
	 */
	public boolean mShowMoreView;
	/**
	 * The page size; a reply with at least this many items means more may exist.
	 */
	public final int COUNT = 20;
	public int mStartIndex;
	/** Set while a page request is out; cleared when its result arrives. */
	public boolean mLoading = false;

	private PullToRefreshView mPullToRefresh;
	private TextView mTitleTx;
	private ListView mPreferentialList;

	/**
	 * Backing list shared with mAdapter; it is changed in place and each change is followed by
	 * notifyDataSetChanged.
	 */
	private List<PreferentialInfos> mPreferentialnfos;
	private PreferentialAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preferential);
		mTitleTx = (TextView) findViewById(R.id.titleTx);
		mTitleTx.setText(getString(R.string.preferentialTitle));
		mPullToRefresh = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		mPullToRefresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to 0 makes the next SUCCESS clear the list before adding, so a refresh
				// replaces the list rather than appending to it.
				mStartIndex = 0;
				AsynManager.startPreferentialInfosListTask(
						PreferentialActivity.this, mStartIndex, COUNT);
			}
		});
		mPreferentialList = (ListView) findViewById(R.id.preferentialList);
		mStartIndex = 0;
		mPreferentialnfos = new ArrayList<PreferentialInfos>();
		mAdapter = new PreferentialAdapter(this, mPreferentialnfos);
		mPreferentialList.setAdapter(mAdapter);
		AsynManager.startPreferentialInfosListTask(PreferentialActivity.this,
				mStartIndex, COUNT);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Any reply, success or error, ends the outstanding request.
		mLoading = false;
		switch (msg.what) {
		case StateCodes.ERROR_CODE:
			// A "-1" error ends the session and opens LoginActivity; this path skips
			// onRefreshComplete.
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this,
						getString(R.string.tocken_invalied_tips));
				break;
			}
			// Other errors turn the loading view into a failure screen whose image retries the
			// same page.
			findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
			findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
			findViewById(R.id.failedIma).setVisibility(View.VISIBLE);
			final TextView tipsView = (TextView) findViewById(R.id.tipsView);
			tipsView.setText(R.string.loadingFailedTips);
			findViewById(R.id.failedIma).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The retry requests mStartIndex again; a failure never changes it, so
							// no items are skipped or duplicated.
							mLoading = true;
							AsynManager.startPreferentialInfosListTask(
									PreferentialActivity.this, mStartIndex, COUNT);
							findViewById(R.id.progressBar).setVisibility(
									View.VISIBLE);
							findViewById(R.id.failedIma).setVisibility(
									View.INVISIBLE);
							tipsView.setText(R.string.loadingTips);
						}
					});
			// A failed pull to refresh ends too, so the header closes.
			mPullToRefresh.onRefreshComplete(null);
			break;
		case StateCodes.SUCCESS:
			List<PreferentialInfos> infos = (List<PreferentialInfos>) msg.obj;
			// Example: a first page of 20 sets mShowMoreView true and moves mStartIndex from 0 to
			// 20; a next page of 7 sets it false and the index to 27. An empty reply at offset 0
			// still clears the list.
			mShowMoreView = infos.size() >= COUNT;
			if (mStartIndex == 0)
				mPreferentialnfos.clear();
			mStartIndex += infos.size();
			mPreferentialnfos.addAll(infos);
			mAdapter.notifyDataSetChanged();
			findViewById(R.id.loadingView).setVisibility(View.GONE);
			// The refresh header shows the local time at which this reply arrived.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss",
			        Locale.getDefault());
			mPullToRefresh.onRefreshComplete(
					"最后刷新时间:"+dateFormat.format(new Date()));
			break;
		default:
			break;
		}
		return true;
	}

}
