/*
 * Feeds the flash-sale list of PanicActivity, one row per item. Each row shows the picture,
 * remaining count, name, discounted price and struck-through original price. While mShowMoreView
 * is set, an extra last row shows a footer view, and binding it only shows that view. Whether the
 * buy button shows is read from the activity's mShowPanicBt on each bind.
 */
package com.yc.ease.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.activity.PanicActivity;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.bussness.beans.PanicInfos;

import java.util.List;

public class PanicAdapter extends BaseAdapter
{
    private List<PanicInfos> mData;
    private PanicActivity mActivity;

    public PanicAdapter(PanicActivity activity, List<PanicInfos> data)
    {
        this.mActivity = activity;
        this.mData = data;
    }

    @Override
    public int getCount()
    {
        // For example, 8 items with the footer on give 9 rows.
        return mActivity.mShowMoreView ? mData.size() + 1 : mData.size();
    }

    @Override
    public Object getItem(int position)
    {
        // A position past the list, that is the footer, gets an empty PanicInfos.
        return position < mData.size() ? mData.get(position)
                : new PanicInfos();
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
        // Footer views are untagged, so a recycled footer is rebuilt here as an item row.
        if (convertView == null || convertView.getTag() == null)
        {
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.panic_adpter, null);
            viewHolder = new ViewHolder();
            viewHolder.mImageView = (ImageView) convertView
                    .findViewById(R.id.image);
            viewHolder.mRestCount = (TextView) convertView
                    .findViewById(R.id.restCount);
            viewHolder.mName = (TextView) convertView
                    .findViewById(R.id.name);
            viewHolder.mOrginalPrice = (TextView) convertView
                    .findViewById(R.id.orgPrice);
            viewHolder.mDiscountPrice = (TextView) convertView
                    .findViewById(R.id.dicountPrice);
            viewHolder.mPanicBt = (Button) convertView
                    .findViewById(R.id.panicBt);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mActivity.mShowMoreView && position == getCount() - 1)
        {
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.more_view, null);
        } else
        {
            // Reached only for data rows, where position is below mData.size().
            final PanicInfos infos = mData.get(position);
            ImageOptions
                    .loadImageForImageView(viewHolder.mImageView,
                            infos.mIcon, ImageOptions.SIZE_PANIC_ICON, -1);
            // The count is turned into display text with StringUtil.parseStr, and the other fields
            // are set as they are.
            viewHolder.mRestCount.setText(StringUtil.parseStr(infos.mCount));
            viewHolder.mDiscountPrice.setText(infos.mDisCountPrice);
            viewHolder.mName.setText(infos.mName);
            // The strike-through marks the original price as the one before the discount.
            viewHolder.mOrginalPrice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.mOrginalPrice.setText(mActivity.getString(
                    R.string.commonPrice, infos.mOriginalPrice));
            // INVISIBLE rather than GONE keeps the button's space, so rows line up the same
            // whether or not it shows.
            viewHolder.mPanicBt.setVisibility(mActivity.mShowPanicBt ? View.VISIBLE
                    : View.INVISIBLE);
            viewHolder.mPanicBt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                }
            });
        }
        return convertView;
    }

    static class ViewHolder
    {
        private ImageView mImageView;
        private TextView mRestCount, mName, mOrginalPrice, mDiscountPrice;
        private Button mPanicBt;
    }
}
