/*
 * Shows a goods item's comments in four tabs: all, good, middle and bad. Each tab's content is a
 * GoodsCommentView that is given the goods ID and its tab index when the tabs are built. A custom
 * indicator view for each tab shows an isSelected marker, and onTabChanged makes the marker
 * visible only on the current tab.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.yc.ease.R;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.common.Constants;
import com.yc.ease.view.GoodsCommentView;

/**
 * 
 * 评价列表
 * 
 */
public class GoodsAppraisalListActivity extends BaseActivity implements TabHost.OnTabChangeListener {

	/**
	 * These labels are used both as each tab's id and as its visible title.
	 */
	private static final String ALL_COMMENT_ID = "全部";
	private static final String WELL_COMMENT_ID = "好评";
	private static final String MIDDLE_COMMENT_ID = "中评";
	private static final String BAD_COMMENT_ID = "差评";
	private TabHost mTabhost;
	private TextView mTitleTx;// 标题
	private String mGoodsId;// 商品ID
	private View[] mViewtabs;// tab 是否选择的指示View

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_evaluate);
		mTitleTx = (TextView) findViewById(R.id.titleTx);
		mTitleTx.setText(R.string.goodsCommentTitle);
		mGoodsId = getIntent().getExtras().getString(Constants.BUNDLE_GOODS_ID);
		mTabhost = (TabHost) findViewById(R.id.tabhost);
		mTabhost.setup();
		mViewtabs = new View[4];
		int[] tabids = { R.id.allCommentList, R.id.wellCommentList, R.id.middleCommentList, R.id.badCommentList };
		String[] tabnames = { ALL_COMMENT_ID, WELL_COMMENT_ID, MIDDLE_COMMENT_ID, BAD_COMMENT_ID };
		for (int index = 0; index < tabids.length; index++) {
			mViewtabs[index] = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
			TextView tv = (TextView) mViewtabs[index].findViewById(R.id.tab_title);
			tv.setText(tabnames[index]);
			mTabhost.addTab(mTabhost.newTabSpec(tabnames[index]).setIndicator(mViewtabs[index]).setContent(tabids[index]));
			GoodsCommentView commentView = (GoodsCommentView) findViewById(tabids[index]);
			// The tab index, from 0 to 3, tells each comment view which comment group it shows.
			commentView.createView(mGoodsId, index);
		}
		// The first addTab already makes tab 0 current, so setCurrentTab(0) may not fire
		// onTabChanged. For that reason the first tab's marker is shown by hand below.
		mTabhost.setOnTabChangedListener(this);
		mTabhost.setCurrentTab(0);
		mViewtabs[0].findViewById(R.id.isSelected).setVisibility(View.VISIBLE);
	}

	@Override
	public void onTabChanged(String tabId) {
		for (int index = 0; index < mViewtabs.length; index++) {
			// Tabs are matched by their current index, not by the tabId passed in.
			if (index == mTabhost.getCurrentTab()) {
				mViewtabs[index].findViewById(R.id.isSelected).setVisibility(View.VISIBLE);
			} else {
				mViewtabs[index].findViewById(R.id.isSelected).setVisibility(View.GONE);
			}
		}
	}
}
