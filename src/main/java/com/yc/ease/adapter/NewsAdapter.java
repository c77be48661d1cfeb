/*
 * Feeds the paged news list of NewsActivity, with one row per date group. Each row shows the date,
 * a headline item with a large picture, and up to three more items below it. While the activity's
 * mShowMoreView flag is set, one extra last row acts as a load-more footer, and binding it starts
 * the fetch of the next page. A tap on any item opens the detail screen with the activity's
 * current news type and the item's id. The adapter only ever sets mLoading, so further pages load
 * only once something else clears it.
 */
package com.yc.ease.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.yc.ease.R;
import com.yc.ease.activity.NewsActivity;
import com.yc.ease.activity.NewsDetailActivity;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.bussness.beans.NewsInfo;
import com.yc.ease.bussness.beans.TimePointNewsInfo;
import com.yc.ease.common.Constants;

import java.util.List;

public class NewsAdapter extends BaseAdapter
{
    private List<TimePointNewsInfo> mData;
    private NewsActivity mActivity;

    public NewsAdapter(NewsActivity activity, List<TimePointNewsInfo> data)
    {
        this.mActivity = activity;
        this.mData = data;
    }

    @Override
    public int getCount()
    {
        // For example, 5 date groups with the footer on give 6 rows, the last being the footer.
        return mActivity.mShowMoreView ? mData.size() + 1 : mData.size();
    }

    @Override
    public Object getItem(int position)
    {
        // The footer position has no bean, so an empty TimePointNewsInfo is returned rather than
        // reading past the list.
        return position < mData.size() ? mData.get(position)
                : new TimePointNewsInfo();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        // Footer views come from another layout and carry no tag, so a recycled footer is replaced
        // by a freshly built news row instead of being cast.
        if (convertView == null || convertView.getTag() == null)
        {
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.news_adpter, null);
            viewHolder = new ViewHolder();
            viewHolder.mTime = (TextView) convertView
                    .findViewById(R.id.timeTx);
            viewHolder.mHotNewsIma = (ImageView) convertView
                    .findViewById(R.id.headerNewIma);
            viewHolder.mHotNewsTitle = (TextView) convertView
                    .findViewById(R.id.headerNewsTitle);
            viewHolder.mFirstNews = convertView
                    .findViewById(R.id.firstCommonINC);
            viewHolder.mSecondNews = convertView
                    .findViewById(R.id.secondCommonINC);
            viewHolder.mThirdNews = convertView
                    .findViewById(R.id.thirdCommonINC);
            viewHolder.mFirstLine = convertView
                    .findViewById(R.id.firstLine);
            viewHolder.mSecondLine = convertView
                    .findViewById(R.id.secondLine);
            viewHolder.mThirdLine = convertView
                    .findViewById(R.id.thirdLine);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This is true for every data row and false only for the footer, which exists only while
        // mShowMoreView is on.
        if (!mActivity.mShowMoreView || position != getCount() - 1)
        {
            TimePointNewsInfo time = mData.get(position);
            List<NewsInfo> newss = time.mNewsInfos;
            if (newss != null && newss.size() > 0)
            {
                // Reset to visible because a recycled view may have been hidden for an empty
                // group.
                convertView.setVisibility(View.VISIBLE);
                viewHolder.mTime.setText(time.mDate);
                // Element 0 always fills the headline slot and elements 1 to 3 fill the three
                // smaller slots; any item past index 3 is not shown.
                NewsInfo tileNews = newss.get(0);
                viewHolder.mHotNewsTitle.setText(tileNews.mNewsTitle);
                ImageOptions.loadImageForImageView(viewHolder.mHotNewsIma,
                        tileNews.mIcon, ImageOptions.SIZE_TITLE_NEWS_ICON, 2);
                viewHolder.mHotNewsIma
                        .setOnClickListener(new NewsOnClickListener(
                                tileNews.mId));
                // Each slot and its divider are hidden again when the group is too short, or a
                // recycled row would still show an earlier group's item. For example, a group of 2
                // shows the headline and the first slot and hides the second and third.
                if (newss.size() > 1)
                {
                    viewHolder.mFirstLine.setVisibility(View.VISIBLE);
                    viewHolder.mFirstNews.setVisibility(View.VISIBLE);
                    NewsInfo news = newss.get(1);
                    TextView newsTitle = ((TextView) viewHolder.mFirstNews
                            .findViewById(R.id.commonNewsTitle));
                    newsTitle.setText(news.mNewsTitle);
                    ImageOptions.loadImageForImageView((ImageView) viewHolder.mFirstNews
                            .findViewById(R.id.commonNewsIma),
                            news.mIcon,
                            ImageOptions.SIZE_TITLE_NEWS_ICON, -1);
                    viewHolder.mFirstNews
                            .setOnClickListener(new NewsOnClickListener(
                                    news.mId));
                } else
                {
                    viewHolder.mFirstLine.setVisibility(View.GONE);
                    viewHolder.mFirstNews.setVisibility(View.GONE);
                }

                if (newss.size() > 2)
                {
                    viewHolder.mSecondLine.setVisibility(View.VISIBLE);
                    viewHolder.mSecondNews.setVisibility(View.VISIBLE);
                    NewsInfo news = newss.get(2);
                    ((TextView) viewHolder.mSecondNews
                            .findViewById(R.id.commonNewsTitle))
                            .setText(news.mNewsTitle);
                    ImageOptions.loadImageForImageView((ImageView) viewHolder.mSecondNews
                            .findViewById(R.id.commonNewsIma),
                            news.mIcon,
                            ImageOptions.SIZE_TITLE_NEWS_ICON, -1);
                    viewHolder.mSecondNews
                            .setOnClickListener(new NewsOnClickListener(
                                    news.mId));
                } else
                {
                    viewHolder.mSecondLine.setVisibility(View.GONE);
                    viewHolder.mSecondNews.setVisibility(View.GONE);
                }

                if (newss.size() > 3)
                {
                    viewHolder.mThirdLine.setVisibility(View.VISIBLE);
                    viewHolder.mThirdNews.setVisibility(View.VISIBLE);
                    final NewsInfo news = newss.get(3);
                    ((TextView) viewHolder.mThirdNews
                            .findViewById(R.id.commonNewsTitle))
                            .setText(news.mNewsTitle);
                    ImageOptions.loadImageForImageView((ImageView) viewHolder.mThirdNews
                            .findViewById(R.id.commonNewsIma),
                            news.mIcon,
                            ImageOptions.SIZE_TITLE_NEWS_ICON, -1);
                    viewHolder.mThirdNews
                            .setOnClickListener(new NewsOnClickListener(
                                    news.mId));
                } else
                {
                    viewHolder.mThirdLine.setVisibility(View.GONE);
                    viewHolder.mThirdNews.setVisibility(View.GONE);
                }
            } else
            {
                // A group with no items becomes a hidden row; it is not removed from the count.
                convertView.setVisibility(View.GONE);
            }
        } else
        {
            // The footer view is inflated anew on each bind and returned untagged.
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.more_view, null);
            // Binding the "more" row starts the next page fetch of 20 from mStartIndex, unless
            // one is already out, so a row bound again meanwhile does not load the page twice.
            if (!mActivity.mLoading)
            {
                mActivity.mLoading = true;
                // The fetch uses the activity's mType and mStartIndex, so mStartIndex must already
                // point at the next page when the footer binds.
                AsynManager.startNewsListTask(mActivity, mActivity.mType,
                        mActivity.mStartIndex, 20);
            }
        }
        return convertView;
    }

    /**
     * Holds the headline views and the three item slots with their divider lines; each slot's
     * title and picture are looked up inside it on every bind.
     */
    static class ViewHolder
    {
        private TextView mHotNewsTitle, mTime;
        private ImageView mHotNewsIma;
        private View mFirstNews, mSecondNews, mThirdNews, mFirstLine,
                mSecondLine, mThirdLine;
    }

    /**
     * One listener per item id; the type is read from the activity at click time, not when the
     * listener is made.
     */
    public class NewsOnClickListener implements View.OnClickListener
    {
        private String mNewsId;

        public NewsOnClickListener(String newsId)
        {
            mNewsId = newsId;
        }

        @Override
        public void onClick(View v)
        {
            Bundle bundle = new Bundle();
            bundle.putInt(Constants.BUNDLE_NEWS_TYPE, mActivity.mType);
            bundle.putString(Constants.BUNDLE_NEWS_ID, mNewsId);
            ContextUtil.alterActivity(mActivity, NewsDetailActivity.class,
                    bundle);
        }
    }
}
