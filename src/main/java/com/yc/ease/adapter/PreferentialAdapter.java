/*
 * Feeds the paged offers list of PreferentialActivity, each row showing a picture and the end
 * date. One extra footer row is added while mShowMoreView is set. Binding that footer starts the
 * next page fetch, guarded by the activity's mLoading flag, which is only ever set here. A tap on
 * a row opens the service or goods detail screen depending on the offer's type, passing the offer
 * id under the matching key.
 */
package com.yc.ease.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.yc.ease.R;
import com.yc.ease.activity.GoodsDetailActivity;
import com.yc.ease.activity.PreferentialActivity;
import com.yc.ease.activity.ServiceDetailActivity;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.bussness.beans.PreferentialInfos;
import com.yc.ease.common.Constants;
import com.yc.ease.common.Types;

import java.util.List;

public class PreferentialAdapter extends BaseAdapter
{
    private List<PreferentialInfos> mData;
    private PreferentialActivity mActivity;

    public PreferentialAdapter(PreferentialActivity activity,
            List<PreferentialInfos> data)
    {
        this.mActivity = activity;
        this.mData = data;
    }

    @Override
    public int getCount()
    {
        // For example, 10 offers with the footer on give 11 rows, and position 10 is the footer.
        return mActivity.mShowMoreView ? mData.size() + 1 : mData.size();
    }

    @Override
    public Object getItem(int position)
    {
        // The footer has no bean, so an empty PreferentialInfos is returned for it.
        return position < mData.size() ? mData.get(position)
                : new PreferentialInfos();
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
        // Footer views are untagged, so recycled footers are rebuilt as offer rows instead of
        // being cast.
        if (convertView == null || convertView.getTag() == null)
        {
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.preferential_adpter, null);
            viewHolder = new ViewHolder();
            viewHolder.mPreferentialRL = (RelativeLayout) convertView
                    .findViewById(R.id.preferentialRL);
            viewHolder.mImageView = (ImageView) convertView
                    .findViewById(R.id.image);
            viewHolder.mEndDate = (TextView) convertView
                    .findViewById(R.id.date);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This matches only the last row while the footer is on; otherwise every row is an offer.
        if (mActivity.mShowMoreView && position == getCount() - 1)
        {
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.more_view, null);
            // Binding the "more" row starts a fetch of 20 from mStartIndex, unless one is
            // already out, so a row bound again meanwhile does not load the page twice.
            if (!mActivity.mLoading)
            {
                mActivity.mLoading = true;
                // The next page starts at the activity's mStartIndex, so it must already point
                // past the loaded offers when the footer binds.
                AsynManager.startPreferentialInfosListTask(mActivity,
                        mActivity.mStartIndex, 20);
            }
        } else
        {
            final PreferentialInfos infos = mData.get(position);
            ImageOptions
                    .loadImageForImageView(viewHolder.mImageView,
                            infos.mIcon,
                            ImageOptions.SIZE_PREFERENTIAL_ICON, 2);
            // The end date is placed into a formatted string resource.
            viewHolder.mEndDate.setText(mActivity.getString(
                    R.string.preferentialEndDate, infos.mEndDate));
            // The whole row layout is the tap target; infos is final, so each listener opens its
            // own row's offer.
            viewHolder.mPreferentialRL
                    .setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The same id goes out under either the service key or the goods key,
                            // chosen by the offer's type.
                            String pid = infos.mPreferencialId;
                            final Bundle bundle = new Bundle();
                            // 1: service, 2: goods
                            switch (infos.mType)
                            {
                                case Types.TYPE_PREFERENTIAL_SERVICE:
                                    bundle.putString(Constants.BUNDLE_SERVICE_ID, pid);
                                    ContextUtil.alterActivity(mActivity,
                                            ServiceDetailActivity.class,
                                            bundle);
                                    break;
                                case Types.TYPE_PREFERENTIAL_GOODS:
                                    bundle.putString(Constants.BUNDLE_GOODS_ID, pid);
                                    ContextUtil.alterActivity(mActivity,
                                            GoodsDetailActivity.class,
                                            bundle);
                                    break;

                                // Any other type leaves the tap without effect.
                                default:
                                    break;
                            }
                        }
                    });
        }
        return convertView;
    }

    static class ViewHolder
    {
        private ImageView mImageView;
        private TextView mEndDate;
        private RelativeLayout mPreferentialRL;
    }
}
