/*
 * Builds the shop's category menu. Each list row shows one GoodsTypes group as a title, followed
 * by rows of up to two GoodsType cells, each with a name and an icon. getView inflates a fresh row
 * tree on every call and fills it from mData, so recycled views are never reused. Tapping a cell
 * opens GoodsSearchActivity with that cell's category id in the bundle.
 */
package com.yc.ease.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.yc.ease.R;
import com.yc.ease.activity.GoodsSearchActivity;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.base.YcApplication;
import com.yc.ease.common.Constants;
import com.yc.ease.view.beans.GoodsType;
import com.yc.ease.view.beans.GoodsTypes;

import java.util.List;

/**
 * 商城菜单分类适配器
 */
public class GoodsMainAdapter extends BaseAdapter {

    /**
     * Serves as the context for inflating views and as the activity from which the click handlers
     * start GoodsSearchActivity.
     */
    private BaseActivity mContext;
    /**
     * The caller's list, held by reference; its size sets the number of rows.
     */
    private List<GoodsTypes> mData;
    /**
     * A single LayoutParams instance shared by every type cell in every row, so changing it
     * resizes all of them.
     */
    private LinearLayout.LayoutParams mLayoutParams;

    public GoodsMainAdapter(BaseActivity context, List<GoodsTypes> data) {
        mContext = context;
        mData = data;
        // Each cell is half the screen width wide and 0.6 of that high. The integer division
        // happens first, so a width of 1081 gives 540 by 324.
        mLayoutParams = new LinearLayout.LayoutParams(YcApplication.mInstance.width / 2,
                (int) (YcApplication.mInstance.width / 2 * 0.6));
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mContext);

        // convertView is ignored and a new tree is inflated on each call, so a row never keeps
        // children that were added for another group.
        View rootView = inflater.inflate(R.layout.subject_adapter, null);

        LinearLayout mParentView = (LinearLayout) rootView
                .findViewById(R.id.parentView);

        View mSubjectTitleView = inflater.inflate(R.layout.subject_title,
                null);
        TextView mTitleTx = (TextView) mSubjectTitleView
                .findViewById(R.id.subjectTitle);
        // The group id is stored as the title's tag, and each cell's name view later gets its type
        // id the same way.
        mTitleTx.setTag(mData.get(position).mId);
        mTitleTx.setText(mData.get(position).mTitle);
        mParentView.addView(mSubjectTitleView);

        // A null or empty type list skips the loop, so the row shows only its title.
        List<GoodsType> gTypes = mData.get(position).mTypes;

        // 每行显示两个分类
        for (int index = 0; gTypes != null && gTypes.size() > 0; index++) {
            // index advances by two per pass: it points at the left cell here, moves once in the
            // second-cell test and again at the loop step. With three types, pass one fills 0 and
            // 1, pass two fills 2 and hides the right cell, and then the break ends the loop.
            View mSubjectContentView = inflater.inflate(
                    R.layout.subject_content, null);

            RelativeLayout mTypeRL1 = (RelativeLayout) mSubjectContentView
                    .findViewById(R.id.typeRL1);
            RelativeLayout mTypeRL2 = (RelativeLayout) mSubjectContentView
                    .findViewById(R.id.typeRL2);
            mTypeRL1.setLayoutParams(mLayoutParams);
            mTypeRL2.setLayoutParams(mLayoutParams);

            TextView mType1Name = (TextView) mTypeRL1
                    .findViewById(R.id.typeName);
            ImageView mType1ImageView = (ImageView) mSubjectContentView
                    .findViewById(R.id.typeRL1).findViewById(R.id.typeIma);

            TextView mType2Name = (TextView) mTypeRL2
                    .findViewById(R.id.typeName);
            ImageView mType2ImageView = (ImageView) mSubjectContentView
                    .findViewById(R.id.typeRL2).findViewById(R.id.typeIma);

            // 获取第一个分类数据
            mType1Name.setTag(gTypes.get(index).mId);
            mType1Name.setText(gTypes.get(index).mName);
            ImageOptions.loadImageForImageView(mType1ImageView,
                    gTypes.get(index).mUrl,
                    ImageOptions.SIZE_SUBJECT_ICON,
                    -1);

            // Captured as a final local so the click handler keeps this cell's id after index
            // moves on.
            final String category1Id = gTypes.get(index).mId;
            mTypeRL1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.BUNDLE_GOODS_CATEGORY, category1Id);
                    ContextUtil.alterActivity(mContext,
                            GoodsSearchActivity.class, bundle);
                }
            });

            // The pre-increment moves index to the right cell before the bounds test. When no type
            // remains, the right cell is made invisible rather than gone, so it still takes up its
            // space and the row keeps its two-column spacing.
            if (++index <= gTypes.size() - 1) {
                // 获取第二个分类数据
                mType2Name.setTag(gTypes.get(index).mId);
                mType2Name.setText(gTypes.get(index).mName);
                ImageOptions.loadImageForImageView(mType2ImageView,
                        gTypes.get(index).mUrl,
                        ImageOptions.SIZE_SUBJECT_ICON,
                        -1);

                final String category2Id = gTypes.get(index).mId;
                mTypeRL2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.BUNDLE_GOODS_CATEGORY, category2Id);
                        ContextUtil.alterActivity(mContext,
                                GoodsSearchActivity.class, bundle);
                    }
                });
            } else {
                mTypeRL2.setVisibility(View.INVISIBLE);
            }
            mParentView.addView(mSubjectContentView);

            // Stops once index has reached the last type. With two types the first pass ends here
            // at index 1, giving one row; with one type it ends at index 1 after hiding the right
            // cell.
            if (index >= gTypes.size() - 1)
                break;
        }

        return rootView;
    }

}
