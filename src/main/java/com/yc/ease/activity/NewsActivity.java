/*
 * Shows a paged list of notices grouped as TimePointNewsInfo entries, with pull-to-refresh. The
 * extra BUNDLE_NEWS_TYPE picks the title (2 gives news_title, anything else entrancement) and is
 * passed to every AsynManager.startNewsListTask call. Loads start from the refresh listener or
 * from the retry click on the moreTx view. Their results come back through handleMessage, which
 * clears mLoading, merges the page into mDatas and closes the refresh header. mStartIndex is the
 * offset of the next page counted in news items, not groups.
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
import com.yc.ease.adapter.NewsAdapter;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.TimePointNewsInfo;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.util.ActivityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 物业通知
 */
public class NewsActivity extends BaseActivity implements Handler.Callback {
    private ListView mNewsList;
    private List<TimePointNewsInfo> mDatas;
    private NewsAdapter mAdapter;

    public int mType;
    public boolean mShowMoreView = true;
    public boolean mHasData = true;
    private PullToRefreshView mPullToRefreshView;
    private TextView mTitleTx;

    public int mStartIndex;
    /**
     * Page size asked for on each request, and the threshold for offering another page.
     */
    public final int COUNT = 20;
    /** Set while a page request is out; cleared when its result arrives. */
    public boolean mLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        mTitleTx = (TextView) findViewById(R.id.titleTx);

        Bundle bundle = getIntent().getExtras();
        // getExtras must be non-null here; an intent without extras makes this line throw
        // NullPointerException.
        mType = bundle.getInt(Constants.BUNDLE_NEWS_TYPE);
        if (mType == 2) {
            mTitleTx.setText(R.string.news_title);
        } else {
            mTitleTx.setText(R.string.entrancement);
        }

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);

        mNewsList = (ListView) findViewById(R.id.newList);

        mDatas = new ArrayList<TimePointNewsInfo>();
        mAdapter = new NewsAdapter(this, mDatas);
        mNewsList.setAdapter(mAdapter);

        mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer text is changed only if a moreTx view is found.
                View tipsView = findViewById(R.id.moreTx);
                if (tipsView != null) {
                    ((TextView) tipsView).setText(R.string.loadingTips);
                }
                // A refresh reloads from the first page.
                mStartIndex = 0;
                AsynManager.startNewsListTask(NewsActivity.this, mType, mStartIndex, COUNT);
            }
        });

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Cleared first for every message, so a result of any kind frees the list for the next
        // request.
        mLoading = false;
        switch (msg.what) {
        // 加载成功
        case StateCodes.SUCCESS:
            List<TimePointNewsInfo> datas = (List<TimePointNewsInfo>) msg.obj;
            // Counts the news items inside all groups. Groups of 8, 7 and 5 give 20, which equals
            // COUNT, so mShowMoreView becomes true and mStartIndex advances by 20.
            int total = 0;
            for (TimePointNewsInfo infos : datas) {
                total += infos.mNewsInfos.size();
            }
            mShowMoreView = (total >= COUNT);

            // The first page replaces the list, so a refresh does not repeat the groups shown.
            if (mStartIndex == 0) {
                mDatas.clear();
            }
            // Advanced by the items received, so the next request starts right after the last item
            // shown.
            mStartIndex += total;
            mDatas.addAll(datas);
            SimpleDateFormat df = new SimpleDateFormat(Constants.FORMAT_DATE_FOR_SHOW, Locale.getDefault());

            // Ends the refresh with a label holding the current time in FORMAT_DATE_FOR_SHOW.
            mPullToRefreshView.onRefreshComplete("最后刷新:" + df.format(new Date(System.currentTimeMillis())));
            mAdapter.notifyDataSetChanged();
            break;
        // 加载失败
        case StateCodes.ERROR_CODE:
            if ("-1".equals(StringUtil.parseStr(msg.obj))) {
                YcApplication.mInstance.exitSystem();
                ContextUtil.alterActivity(this, LoginActivity.class);
                ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.FORMAT_DATE_FOR_SHOW, Locale.getDefault());
                mPullToRefreshView.onRefreshComplete("最后刷新:" + dateFormat.format(new Date(System.currentTimeMillis())));

                ((TextView) findViewById(R.id.moreTx)).setText(R.string.loadingFailedTips);
                // Retry asks again for the same offset, since the failed request did not move
                // mStartIndex.
                findViewById(R.id.moreTx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextView) findViewById(R.id.moreTx)).setText(R.string.loadingTips);
                        mLoading = true;
                        AsynManager.startNewsListTask(NewsActivity.this, mType, mStartIndex, COUNT);
                    }
                });
            }
            break;

        default:
            break;
        }
        return true;
    }

}
