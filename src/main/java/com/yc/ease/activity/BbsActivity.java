/*
 * Lists forum posts in pages, filtered by three drop-down conditions (area, creation date,
 * category) and by an optional search text. Each filter view stores the chosen condition as a tag
 * on its contentType child, and getBbsListReq reads those tags with the search text, page size and
 * offset into one request. Pull-to-refresh and search reset the offset to zero, so the next
 * success replaces the list instead of appending to it. Every result, success or failure, ends the
 * pull-to-refresh animation and stamps the time of the last refresh.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.mobile.widget.PullToRefreshView;
import com.yc.ease.R;
import com.yc.ease.adapter.BbsAdapter;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.BbsInfo;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.popu.BbsWindow;
import com.yc.ease.request.BbsListReq;
import com.yc.ease.util.ActivityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * 论坛消息
 * 
 */
public class BbsActivity extends BaseActivity implements Handler.Callback {

	private EditText mSearchText;// 输入框
	private ListView mBbsList;
	private List<BbsInfo> mBbsInfos;
	private BbsAdapter mBbsAdapter;
	public int mStartIndex;
	public boolean mShowMoreView = true;
	public final int COUNT = 20;
	/** Set while a page request is out; cleared when its result arrives. */
	public boolean mLoading = false;
	private ImageView mGoTopIma;// 回到顶部
	private ImageView mDeleIma;// 删除输入框内容
	// --------选择区域、创建日期、主题类型
	private View mAreaView;
	private View mCreateDateView;
	private View mCategoryView;
	// 刷新
	private PullToRefreshView mPullToRefreshView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs);
		mSearchText = (EditText) findViewById(R.id.searchEt);
		mSearchText.setHint(R.string.search_bbs);
		mAreaView = findViewById(R.id.areaINC);
		mCreateDateView = findViewById(R.id.createDateINC);
		mCategoryView = findViewById(R.id.categoryINC);
		// Each filter starts at condition 0, which matches the "all" label set below. The tags are
		// set here so that getBbsListReq always finds an Integer, even before any filter has been
		// chosen.
		mAreaView.findViewById(R.id.contentType).setTag(R.id.bbs_condition_id, 0);
		mCreateDateView.findViewById(R.id.contentType).setTag(R.id.bbs_condition_id, 0);
		mCategoryView.findViewById(R.id.contentType).setTag(R.id.bbs_condition_id, 0);
		mGoTopIma = (ImageView) findViewById(R.id.goTopIma);
		mDeleIma = (ImageView) findViewById(R.id.deleteIma);
		// --------删除输入框内容
		mDeleIma.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSearchText.setText("");
			}
		});
		// --------筛选条件标题
		((TextView) mAreaView.findViewById(R.id.contentName)).setText(R.string.areaTitle);
		((TextView) mAreaView.findViewById(R.id.contentType)).setText(R.string.categoryAll);
		((TextView) mCreateDateView.findViewById(R.id.contentName)).setText(R.string.createDateTitle);
		((TextView) mCreateDateView.findViewById(R.id.contentType)).setText(R.string.categoryAll);
		((TextView) mCategoryView.findViewById(R.id.contentName)).setText(R.string.categoryTitle);
		((TextView) mCategoryView.findViewById(R.id.contentType)).setText(R.string.categoryAll);
		// --------刷新
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Resetting the offset makes handleMessage clear the list, so a refresh reloads
				// from the first post.
				mStartIndex = 0;
				AsynManager.startGetBbsListTask(BbsActivity.this, getBbsListReq());
			}
		});
		// -----------
		mBbsList = (ListView) findViewById(R.id.bbsList);
		mBbsInfos = new ArrayList<BbsInfo>();
		mBbsAdapter = new BbsAdapter(BbsActivity.this, mBbsInfos);
		mBbsList.setAdapter(mBbsAdapter);
		mBbsList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The go-to-top button appears once the first visible row is index 40 or beyond,
				// which is two full pages of 20.
				if (firstVisibleItem >= 40) {
					mGoTopIma.setVisibility(View.VISIBLE);
				} else {
					mGoTopIma.setVisibility(View.GONE);
				}
			}
		});
		// 区域
		mAreaView.setOnClickListener(new OnFilterLisener());
		// 创建日期
		mCreateDateView.setOnClickListener(new OnFilterLisener());
		// 主题类型
		mCategoryView.setOnClickListener(new OnFilterLisener());
	}

	/**
	 * Each of the three filter views gets its own instance. So each instance keeps its own popup
	 * and option list, and reuses that list on every click.
	 */
	class OnFilterLisener implements View.OnClickListener {

		BbsWindow mBbsWindow = null;
		private List<Map<String, String>> mData = null;

		@Override
		public void onClick(View v) {
			if (null == mData) {
				mData = new ArrayList<Map<String, String>>();
			}
			// The list is rebuilt on every click, and its first entry is always "all", so option
			// index 0 means no filtering for every filter.
			mData.clear();
			Map<String, String> map = new TreeMap<String, String>();
			map.put(Constants.KEY_BBS_CONDITIION, "全部");
			mData.add(map);
			switch (v.getId()) {
			case R.id.areaINC:
				Map<String, String> mapa = new TreeMap<String, String>();
				mapa.put(Constants.KEY_BBS_CONDITIION, "高谈阔论");
				Map<String, String> mapb = new TreeMap<String, String>();
				mapb.put(Constants.KEY_BBS_CONDITIION, "幼儿教育");
				Map<String, String> mapc = new TreeMap<String, String>();
				mapc.put(Constants.KEY_BBS_CONDITIION, "生活那点事");
				mData.add(mapa);
				mData.add(mapb);
				mData.add(mapc);
				break;
			case R.id.createDateINC:
				Map<String, String> mapaa = new TreeMap<String, String>();
				mapaa.put(Constants.KEY_BBS_CONDITIION, "最近三天");
				Map<String, String> mapbb = new TreeMap<String, String>();
				mapbb.put(Constants.KEY_BBS_CONDITIION, "最近一周");
				Map<String, String> mapcc = new TreeMap<String, String>();
				mapcc.put(Constants.KEY_BBS_CONDITIION, "最近一个月");
				mData.add(mapaa);
				mData.add(mapbb);
				mData.add(mapcc);
				break;
			// The category filter offers only two options after "all", against three for the other
			// filters.
			case R.id.categoryINC:
				Map<String, String> mapaaa = new TreeMap<String, String>();
				mapaaa.put(Constants.KEY_BBS_CONDITIION, "我回复的");
				Map<String, String> mapbbb = new TreeMap<String, String>();
				mapbbb.put(Constants.KEY_BBS_CONDITIION, "我发布的");
				mData.add(mapaaa);
				mData.add(mapbbb);
				break;
			}
			// A popup from an earlier click of the same filter is closed before a new one is
			// opened.
			if (null != mBbsWindow && mBbsWindow.isShowing()) {
				mBbsWindow.dismiss();
			}
			// The popup receives the clicked view's contentType label, which is the label whose
			// tag getBbsListReq reads.
			mBbsWindow = new BbsWindow(BbsActivity.this, mData, (TextView) v.findViewById(R.id.contentType));
			mBbsWindow.showAsDropDown(v);
		}
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public boolean handleMessage(Message msg) {
		// Any result, success or error, ends the pending load.
		mLoading = false;
		switch (msg.what) {
		case StateCodes.SUCCESS:// 加载数据
			List<BbsInfo> infos = (List<BbsInfo>) msg.obj;
			// An offset of zero means a refresh or a search, so the old posts are dropped before
			// the new ones are added.
			if (mStartIndex == 0) {
				mBbsInfos.clear();
			}
			// The offset moves on by the posts received, so the more row asks for the next page.
			mStartIndex += infos.size();
			// Example: 20 posts keep the more row; 12 posts hide it, as no further page is
			// expected.
			mShowMoreView = infos.size() >= COUNT;
			mBbsInfos.addAll(infos);
			mBbsAdapter.notifyDataSetChanged();
			break;
		case StateCodes.ERROR_CODE:// 加载失败
			// A payload of "-1" means the login token is invalid. The session is ended and the
			// login screen is opened instead of a retry being offered.
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
			} else {
				TextView moreTx = (TextView) findViewById(R.id.moreTx);
				// findViewById returns null when the more row is not in the layout at that moment,
				// for example when the list is empty.
				if (null != moreTx) {
					moreTx.setText(StringUtil.parseStr(msg.obj));
					moreTx.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The retry sends the current offset again, so it asks for the same
							// page that failed.
							mLoading = true;
							AsynManager.startGetBbsListTask(BbsActivity.this, getBbsListReq());
						}
					});
				}
				ActivityUtil.toast(this, "获取消息失败");
			}
			break;
		}
		// This runs on every outcome, so the pull-to-refresh header never stays stuck in its
		// loading state.
		mPullToRefreshView.onRefreshComplete("最后刷新时间："
				+ new SimpleDateFormat(Constants.FORMAT_DATE_FOR_SHOW, Locale.getDefault()).format(new Date()));
		return true;
	}

	/**
	 * 搜索
	 * 
	 * @param view
	 *            触发事件的view
	 */
	public void onSearch(View view) {
		// A new search starts from the first post, so its results replace the current list.
		mStartIndex = 0;
		ContextUtil.hideKeyboard(this, view);
		AsynManager.startGetBbsListTask(this, getBbsListReq());
	}

	/**
	 * 创建论坛
	 * 
	 * @param view
	 */
	public void createBbs(View view) {
		ContextUtil.alterActivity(this, CreateBbsActivity.class);
	}

	/**
	 * 获取查询参数
	 * 
	 * @return 请求对象
	 */
	public BbsListReq getBbsListReq() {
		BbsListReq bbsListReq = new BbsListReq();
		bbsListReq.mAreaType = (Integer) mAreaView.findViewById(R.id.contentType).getTag(R.id.bbs_condition_id);
		bbsListReq.mDateType = (Integer) mCreateDateView.findViewById(R.id.contentType).getTag(R.id.bbs_condition_id);
		bbsListReq.mCategoryType = (Integer) mCategoryView.findViewById(R.id.contentType).getTag(R.id.bbs_condition_id);
		bbsListReq.mCount = COUNT;
		// The offset is copied when the request is built, so clicks made later still send the page
		// that was current at that moment.
		bbsListReq.mStartIndex = mStartIndex;
		bbsListReq.mSearchCondition = StringUtil.parseStr(mSearchText.getText());
		return bbsListReq;
	}
}
