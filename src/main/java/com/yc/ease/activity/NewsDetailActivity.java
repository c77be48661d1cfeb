/*
 * Shows one notice in full: title, time and a body built from mixed text and image parts. onCreate
 * reads the notice id and type from the intent extras, sets the title by type and starts
 * AsynManager.startNewsDetailTask. handleMessage receives the NewsInfo on SUCCESS and fills the
 * views. On ERROR_CODE it either ends the session for "-1" or turns the loading area into a
 * tap-to-retry prompt. setNewsDetail appends one child view per detail part to the newsDetail
 * layout, in list order.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.CommonDetailInfo;
import com.yc.ease.bussness.beans.NewsInfo;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.util.ActivityUtil;

import java.util.List;

/**
 * 物业通知
 */
public class NewsDetailActivity extends BaseActivity implements Handler.Callback {
    /**
     * Id of the notice to load; kept so a retry can repeat the same request.
     */
    public String mNewsId;
    private int mType;

    private TextView mTitleTx;

    private TextView mNewsTitle;
    private TextView mNewsTime;
    private LinearLayout mNewsDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        Bundle bundle = getIntent().getExtras();
        mType = bundle.getInt(Constants.BUNDLE_NEWS_TYPE);
        mNewsId = bundle.getString(Constants.BUNDLE_NEWS_ID);

        mTitleTx = (TextView) findViewById(R.id.titleTx);

        // Same rule as the notice list: type 2 uses news_title, any other value entrancement.
        if (mType == 2) {
            mTitleTx.setText(R.string.news_title);
        } else {
            mTitleTx.setText(R.string.entrancement);
        }

        mNewsTitle = (TextView) findViewById(R.id.newsTitle);
        mNewsTime = (TextView) findViewById(R.id.newsTime);
        mNewsDetail = (LinearLayout) findViewById(R.id.newsDetail);
        AsynManager.startNewsDetailTask(this, mNewsId, mType);

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        // 加载成功
        case StateCodes.SUCCESS:
            // Hides the loading overlay, which also removes any failure state left by a previous
            // attempt.
            findViewById(R.id.loadingView).setVisibility(View.GONE);
            NewsInfo info = (NewsInfo) msg.obj;
            mNewsTitle.setText(info.mNewsTitle);
            mNewsTime.setText(info.mNewsTime);
            setNewsDetail(info.mDetails);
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
                // Final so the click listener can reset it to loadingTips on retry.
                final TextView tipsView = (TextView) findViewById(R.id.tipsView);
                tipsView.setText(R.string.loadingFailedTips);
                tipsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry resends the same id and type, and switches the overlay back from
                        // the failure image to the progress bar.
                        AsynManager.startNewsDetailTask(NewsDetailActivity.this, mNewsId, mType);
                        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                        findViewById(R.id.failedIma).setVisibility(View.INVISIBLE);
                        tipsView.setText(R.string.loadingTips);
                    }
                });
            }
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Appends views to mNewsDetail in the order of details, without removing existing ones; an
     * empty list adds nothing.
     */
    private void setNewsDetail(List<CommonDetailInfo> details) {
        // mType 1 adds a TextView with 5dp side margins and 2 adds an ImageView with 10dp margins;
        // any other value is skipped.
        for (CommonDetailInfo info : details) {
            // 1: 文字, 2: 图片
            if (info.mType == 1) {
                TextView text = new TextView(this);
                text.setBackgroundColor(getResources().getColor(R.color.transparent));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = ContextUtil.dp2px(this, 5);
                params.rightMargin = ContextUtil.dp2px(this, 5);
                text.setLayoutParams(params);
                text.setText(info.mContent);
                mNewsDetail.addView(text);
            } else if (info.mType == 2) {
                ImageView ima = new ImageView(this);
                ima.setBackgroundColor(getResources().getColor(R.color.transparent));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = ContextUtil.dp2px(this, 10);
                params.rightMargin = ContextUtil.dp2px(this, 10);
                ima.setLayoutParams(params);
                // FIT_XY stretches the image to the view's bounds without keeping its aspect
                // ratio.
                ima.setScaleType(ImageView.ScaleType.FIT_XY);
                // progress_src is set first as a placeholder, then the image is requested through
                // ImageOptions using the part's mContent and SIZE_NEWS_ICON.
                ima.setImageResource(R.drawable.progress_src);
                ImageOptions.loadImageForImageView(ima, info.mContent, ImageOptions.SIZE_NEWS_ICON, 1);
                mNewsDetail.addView(ima);
            }
        }
    }

}
