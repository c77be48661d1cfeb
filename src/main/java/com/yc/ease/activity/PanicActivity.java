/*
 * Shows a timed flash-sale screen: a paged list of PanicInfos items plus a banner telling whether
 * the sale is upcoming, running or over. Each SUCCESS carries a PanicRes whose tips, start and end
 * times and item page are applied in handleMessage. rangeTimeView turns the times into
 * mShowPanicBt, a days label or a clock, and within a day of the start it begins a once-a-second
 * countdown. In that loop on mTimeHandler, mRunTime sends CHANGE_TIME, whose handling redraws six
 * digit views and posts mRunTime again until the start passes. Refresh and onDestroy remove
 * pending ticks.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.log.Logger;
import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.mobile.widget.PullToRefreshView;
import com.yc.ease.R;
import com.yc.ease.adapter.PanicAdapter;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.PanicInfos;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.response.PanicRes;
import com.yc.ease.util.ActivityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PanicActivity extends BaseActivity implements Handler.Callback {
    private TextView mPanicDays;
    private TextView mPanicTips;
    private TextView mPanicTime;
    private LinearLayout mPanicTimeLL;
    private TextView mTitleTx;

    private TextView mHour1;
    private TextView mHour2;
    private TextView mMin1;
    private TextView mMin2;
    private TextView mSec1;
    private TextView mSec2;

    /**
     * Handler whose callback is this activity, so CHANGE_TIME messages land in handleMessage; it
     * carries every countdown tick.
     */
    private Handler mTimeHandler;

    private ListView mPanicList;
    private List<PanicInfos> mPanicInfos;
    private PanicAdapter mAdapter;
    private PullToRefreshView mPullToRefresh;

    /**
     * Offset of the next page, counted in items received; 0 means the next result replaces the
     * list.
     */
    public int mStartIndex;
    /**
     * Sale start and end in epoch milliseconds, set by rangeTimeView; each countdown tick reads
     * mStartTime.
     */
    private long mStartTime;
    private long mEndTime;
    public boolean mShowMoreView;
    public boolean mShowPanicBt;
    public final int COUNT = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panic);

        mTitleTx = (TextView) findViewById(R.id.titleTx);
        mTitleTx.setText(getString(R.string.panicTitle));
        mPanicTips = (TextView) findViewById(R.id.panicTips);
        mPanicTime = (TextView) findViewById(R.id.panicTime);
        mPanicDays = (TextView) findViewById(R.id.panicDays);
        mPanicTimeLL = (LinearLayout) findViewById(R.id.panicTimeLL);
        mHour1 = (TextView) findViewById(R.id.hour1);
        mHour2 = (TextView) findViewById(R.id.hour2);
        mMin1 = (TextView) findViewById(R.id.min1);
        mMin2 = (TextView) findViewById(R.id.min2);
        mSec1 = (TextView) findViewById(R.id.sec1);
        mSec2 = (TextView) findViewById(R.id.sec2);

        mPullToRefresh = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
        mPullToRefresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pending ticks are removed before reloading, because the new result may start a
                // countdown again, and two loops would each post a tick every second.
                mTimeHandler.removeCallbacks(mRunTime);
                mTimeHandler.removeMessages(StateCodes.CHANGE_TIME);
                mStartIndex = 0;
                AsynManager.startPanicInfosListTask(PanicActivity.this, mStartIndex, COUNT);
            }
        });

        mPanicList = (ListView) findViewById(R.id.panicList);
        mStartIndex = 0;
        mPanicInfos = new ArrayList<PanicInfos>();
        mAdapter = new PanicAdapter(this, mPanicInfos);

        mPanicList.setAdapter(mAdapter);
        // Created before the first load is started because rangeTimeView posts to it when the
        // result is handled.
        mTimeHandler = new Handler(this);

        AsynManager.startPanicInfosListTask(PanicActivity.this, mStartIndex, COUNT);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        // 加载成功
        case StateCodes.SUCCESS:
            PanicRes infos = (PanicRes) msg.obj;
            mPanicTips.setText(infos.mPanicTips);
            rangeTimeView(infos.mStartTime, infos.mEndTime);
            // A full page of COUNT items means there may be more: 20 items shows the more view, 12
            // does not.
            mShowMoreView = infos.mPanicInfos.size() >= COUNT;
            // The first page after a refresh replaces the old items instead of adding to them.
            if (mStartIndex == 0) {
                mPanicInfos.clear();
            }
            mStartIndex += infos.mPanicInfos.size();
            mPanicInfos.addAll(infos.mPanicInfos);
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.loadingView).setVisibility(View.GONE);
            // 下拉刷新到此结束，头部收起，才能再次下拉
            mPullToRefresh.onRefreshComplete("最后刷新:" + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
            break;
        // 加载失败
        case StateCodes.ERROR_CODE:
            if ("-1".equals(StringUtil.parseStr(msg.obj))) {
                YcApplication.mInstance.exitSystem();
                ContextUtil.alterActivity(this, LoginActivity.class);
                ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
            } else {
                findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
                findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
                findViewById(R.id.failedIma).setVisibility(View.VISIBLE);
                final TextView tipsView = (TextView) findViewById(R.id.tipsView);
                tipsView.setText(R.string.loadingFailedTips);
                // Retry is bound to the failure image and reloads from the current mStartIndex.
                findViewById(R.id.failedIma).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AsynManager.startPanicInfosListTask(PanicActivity.this, mStartIndex, COUNT);
                        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                        findViewById(R.id.failedIma).setVisibility(View.INVISIBLE);
                        tipsView.setText(R.string.loadingTips);
                    }
                });
                // 下拉刷新失败也要结束，头部收起
                mPullToRefresh.onRefreshComplete(null);
            }
            break;
        // 倒计时刷新
        case StateCodes.CHANGE_TIME:
            long now = System.currentTimeMillis();
            if (mStartTime > now) {
                long cha = mStartTime - now;

                // Splits the remaining milliseconds into days, hours, minutes and seconds. For cha
                // = 3,725,000 this gives dd 0, hh 1, mm 62 - 60 = 2 and ss 3725 - 3600 - 120 = 5,
                // shown as 01:02:05. Days are not displayed, since a countdown only starts within
                // a day of the start.
                long dd = cha / (1000 * 60 * 60 * 24);
                long hh = cha / (1000 * 60 * 60) - (dd * 24);
                long mm = cha / (1000 * 60) - (dd * 24 * 60) - (hh * 60);
                long ss = cha / 1000 - (dd * 24 * 60 * 60) - (hh * 60 * 60) - (mm * 60);
                String hourStr = StringUtil.parseStr(hh);
                // Two-digit values are split into their first and second characters, and single
                // digits get a leading 0, so every field shows two digits.
                if (hh >= 10) {
                    mHour1.setText(hourStr.subSequence(0, 1));
                    mHour2.setText(hourStr.substring(1, 2));
                } else {
                    mHour1.setText("0");
                    mHour2.setText(hourStr);
                }

                String minStr = StringUtil.parseStr(mm);
                if (mm >= 10) {
                    mMin1.setText(minStr.substring(0, 1));
                    mMin2.setText(minStr.substring(1, 2));
                } else {
                    mMin1.setText("0");
                    mMin2.setText(minStr);
                }

                String secStr = StringUtil.parseStr(ss);
                if (ss >= 10) {
                    mSec1.setText(secStr.substring(0, 1));
                    mSec2.setText(secStr.substring(1, 2));
                } else {
                    mSec1.setText("0");
                    mSec2.setText(secStr);
                }

                // Schedules the next tick; mRunTime turns it into another CHANGE_TIME message,
                // keeping the loop going while the start lies ahead.
                mTimeHandler.postDelayed(mRunTime, 1000);
            } else {
                // Once the start time is reached the loop stops and all six digits show 0.
                mTimeHandler.removeCallbacks(mRunTime);
                mTimeHandler.removeMessages(StateCodes.CHANGE_TIME);
                mHour1.setText("0");
                mHour2.setText("0");
                mMin1.setText("0");
                mMin2.setText("0");
                mSec1.setText("0");
                mSec2.setText("0");

            }
            break;
        default:
            break;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // The countdown chain ends with the screen, so no tick outlives it.
        mTimeHandler.removeCallbacks(mRunTime);
        mTimeHandler.removeMessages(StateCodes.CHANGE_TIME);
        super.onDestroy();
    }

    /**
     * Parses both times with FORMAT_DATE_FOR_SERVER. If either fails to parse, only a warning is
     * logged, and the fields and views keep their previous state.
     */
    private void rangeTimeView(String startTimeStr, String endTimeStr) {
        SimpleDateFormat df = new SimpleDateFormat(Constants.FORMAT_DATE_FOR_SERVER, Locale.getDefault());
        try {
            Date startDate = df.parse(startTimeStr);
            Date endDate = df.parse(endTimeStr);
            Calendar startTime = Calendar.getInstance();
            startTime.setTime(startDate);
            Calendar endTime = Calendar.getInstance();
            endTime.setTime(endDate);

            mStartTime = startTime.getTimeInMillis();
            mEndTime = endTime.getTimeInMillis();
            // 抢购时间段判断
            long nowTime = System.currentTimeMillis();
            // Inside the window, both ends included, mShowPanicBt is true. After the end it is
            // false and panicOverView is shown; before the start it is also false.
            if (startTime.getTimeInMillis() <= nowTime && endTime.getTimeInMillis() >= nowTime) {
                mShowPanicBt = true;
            } else if (nowTime > endTime.getTimeInMillis()) {
                mShowPanicBt = false;
                findViewById(R.id.panicOverView).setVisibility(View.VISIBLE);
            } else {
                mShowPanicBt = false;
            }
            // 未开始: 一天内显示倒计时, 否则显示天数
            if (startTime.getTimeInMillis() > nowTime) {
                long delta = startTime.getTimeInMillis() - nowTime;
                // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int. Within that span the
                // start clock and countdown are shown; beyond it, the whole days remaining, so 3
                // days 5 hours shows 3.
                if (delta <= 24 * 60 * 60 * 1000) {
                    mPanicDays.setVisibility(View.GONE);
                    mPanicTimeLL.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    // Hour, minute and second are appended as plain numbers without zero padding,
                    // so 9:05:00 reads 9, 5 and 0 joined by panicTimeSplit.
                    sb.append(startTime.get(Calendar.HOUR_OF_DAY)).append(getString(R.string.panicTimeSplit))
                            .append(startTime.get(Calendar.MINUTE)).append(getString(R.string.panicTimeSplit))
                            .append(startTime.get(Calendar.SECOND));
                    mPanicTime.setText(sb.toString());

                    mTimeHandler.postDelayed(mRunTime, 1000);
                } else {
                    int days = (int) (delta / (24 * 60 * 60 * 1000));
                    mPanicDays.setVisibility(View.VISIBLE);
                    mPanicTimeLL.setVisibility(View.GONE);
                    mPanicDays.setText(getString(R.string.panicDays, days));
                }
            }

        } catch (ParseException e) {
            // Logged as a warning with the exception, and the screen carries on.
            Logger.w(getClass(), new Object[] { "日期转换异常", e });
        }

    }

    /**
     * Only posts CHANGE_TIME to mTimeHandler, so each tick runs in handleMessage along with the
     * rest of the state changes.
     */
    Runnable mRunTime = new Runnable() {
        @Override
        public void run() {
            mTimeHandler.sendEmptyMessage(StateCodes.CHANGE_TIME);
        }
    };
}
