/*
 * Feeds a grid of picked pictures held through weak references, each cell showing its bitmap
 * stretched to a square with a delete icon over it. The list is shared with the activity, whose
 * mChoiceImages is kept in step by index, so a delete click changes both before the grid redraws.
 * The constructor works out one square size up front, and every newly made cell reuses those
 * layout params.
 */
package com.yc.ease.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobile.utils.ContextUtil;
import com.yc.ease.R;
import com.yc.ease.activity.GoodsShareActivity;
import com.yc.ease.base.YcApplication;

import java.lang.ref.WeakReference;
import java.util.List;

public class GoodsShareIconsAdapter extends BaseAdapter
{
    /**
     * Weak references mean getItem and getView can pass on a null bitmap once the bitmap has been
     * collected.
     */
    private List<WeakReference<Bitmap>> mData;
    private GoodsShareActivity mActivity;
    private RelativeLayout.LayoutParams mLayoutParams;

    public GoodsShareIconsAdapter(GoodsShareActivity activity,
            List<WeakReference<Bitmap>> data)
    {
        this.mActivity = activity;
        this.mData = data;
        // The cell side is a third of the width minus 10dp, which the 5dp left and right margins
        // give back, so three cells fill a row. For example, a width of 720 at 2x density gives
        // 240 - 20 = 220 px, and 220 plus margins of 10 + 10 is 240.
        int width = YcApplication.mInstance.width / 3
                - ContextUtil.dp2px(mActivity, 10.0F);
        mLayoutParams = new RelativeLayout.LayoutParams(width, width);
        mLayoutParams.leftMargin = ContextUtil.dp2px(mActivity, 5.0F);
        mLayoutParams.rightMargin = ContextUtil.dp2px(mActivity, 5.0F);
        mLayoutParams.topMargin = ContextUtil.dp2px(mActivity, 5.0F);
    }

    @Override
    public int getCount()
    {
        return mData.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mData.get(position).get();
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
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.goods_share_icon_adpter, null);
            viewHolder = new ViewHolder();
            viewHolder.mChoicedIma = (ImageView) convertView
                    .findViewById(R.id.choicedIma);
            // Set only when a cell is first made, so recycled cells keep the shared square params.
            viewHolder.mChoicedIma.setLayoutParams(mLayoutParams);
            viewHolder.mDeleteIma = (ImageView) convertView
                    .findViewById(R.id.deleteIma);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Captured as final so the click handler removes this very reference, found again by
        // identity, even if positions have shifted by then.
        final WeakReference<Bitmap> icon = mData.get(position);
        viewHolder.mChoicedIma.setImageBitmap(icon.get());
        viewHolder.mChoicedIma.setScaleType(ImageView.ScaleType.FIT_XY);
        viewHolder.mDeleteIma.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Removes by reference from the list passed in by the activity, so the activity
                // sees the deletion too; notifyDataSetChanged must follow or the grid keeps a
                // stale count.
                // The picture's data leaves the activity's list too, so a removed picture is not
                // sent.
                mActivity.mChoiceImages.remove(mData.indexOf(icon));
                mData.remove(icon);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder
    {
        private ImageView mChoicedIma, mDeleteIma;
    }
}
