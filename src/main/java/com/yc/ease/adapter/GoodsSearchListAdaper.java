/*
 * Shows goods search results for GoodsSearchActivity, each row a square picture beside a block
 * with name, price and sales count. Rows recycle through a ViewHolder tag. While mShowMoreView is
 * set, a footer row is added: it either starts AsynManager's goods task with the activity's search
 * conditions, guarded by mLoading, or, when mHasData is false, shows an empty-area message.
 * Tapping a goods row opens GoodsDetailActivity with its goods id.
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
import com.yc.ease.activity.GoodsDetailActivity;
import com.yc.ease.activity.GoodsSearchActivity;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.GoodsInfos;
import com.yc.ease.common.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索列表适配器
 */
public class GoodsSearchListAdaper extends BaseAdapter {

    /**
     * The activity that owns the footer, data and loading flags and builds the search conditions.
     */
    private GoodsSearchActivity mSearchActivity;
    /**
     * Replaced by the caller's list in the constructor and held by reference.
     */
    private List<GoodsInfos> mCommoditys = new ArrayList<GoodsInfos>();

    public GoodsSearchListAdaper(GoodsSearchActivity searchActivity, List<GoodsInfos> commoditys) {
        mSearchActivity = searchActivity;
        mCommoditys = commoditys;
    }

    @Override
    public int getCount() {

        // The footer is the extra last slot, at position mCommoditys.size().
        return mSearchActivity.mShowMoreView ? mCommoditys.size() + 1 : mCommoditys.size();
    }

    @Override
    public Object getItem(int position) {
        // For the footer slot, an empty GoodsInfos is returned.
        return (position < mCommoditys.size()) ? mCommoditys.get(position)
                : new GoodsInfos();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mSearchActivity).inflate(R.layout.goods_search_adpter, null);
            holder.goodsIma = (ImageView) convertView.findViewById(R.id.goodsIma);
            // The picture's side is a third of the screen width minus 10 dp. If dp2px gives 30 for
            // 10 dp on a screen 1080 wide, the picture is 330 square.
            int imageWidth = YcApplication.mInstance.width / 3 - ContextUtil
                    .dp2px(mSearchActivity, 10f);
            // Layout params are built only when a row is inflated; a recycled row keeps the params
            // it was first given.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
            layoutParams.weight = 1f;
            layoutParams.bottomMargin = ContextUtil.dp2px(mSearchActivity, 5f);
            layoutParams.leftMargin = ContextUtil.dp2px(mSearchActivity, 5f);
            layoutParams.rightMargin = ContextUtil.dp2px(mSearchActivity, 5f);
            layoutParams.topMargin = ContextUtil.dp2px(mSearchActivity, 5f);
            holder.goodsIma.setLayoutParams(layoutParams);

            holder.goodsInfosRL = (RelativeLayout) convertView.findViewById(R.id.goodsInfosRL);
            // The info block is twice the picture width, 660 in the example, with weight 2 against
            // the picture's 1.
            LinearLayout.LayoutParams layoutParamsLL = new LinearLayout.LayoutParams(imageWidth * 2,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParamsLL.bottomMargin = ContextUtil.dp2px(mSearchActivity, 5f);
            layoutParamsLL.rightMargin = ContextUtil.dp2px(mSearchActivity, 5f);
            layoutParamsLL.leftMargin = ContextUtil.dp2px(mSearchActivity, 5f);
            layoutParamsLL.topMargin = ContextUtil.dp2px(mSearchActivity, 10f);
            layoutParamsLL.weight = 2f;
            holder.goodsInfosRL.setLayoutParams(layoutParamsLL);

            holder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            // Long goods names are cut to two lines.
            holder.goodsName.setMaxLines(2);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.goodsPrice);
            holder.goodsSell = (TextView) convertView.findViewById(R.id.goodsSellCount);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // The footer either loads the next page or, when mHasData is false, shows a fixed "no
        // goods of this kind in your area" message instead. The page load runs when the footer
        // is bound and no page request is out, so binding it again meanwhile does not load twice.
        if (mSearchActivity.mShowMoreView && position == this.getCount() - 1) {
            // The footer is inflated before the branch so the no-data case can change its moreTx
            // text.
            convertView = LayoutInflater.from(mSearchActivity).inflate(R.layout.more_view, null);
            if (mSearchActivity.mHasData) {
                if (!mSearchActivity.mLoading) {
                    mSearchActivity.mLoading = true;
                    AsynManager.startGoodssTask(mSearchActivity.getSearchConditions());
                }
            } else {
                TextView text = (TextView) convertView.findViewById(R.id.moreTx);
                text.setText("亲，您所在的区域还没有任何该类商品");
            }

        } else {
            // Goods rows set every holder field, since a recycled row may still show another item.
            final GoodsInfos commodity = mCommoditys.get(position);
            ImageOptions.loadImageForImageView(holder.goodsIma, commodity.mContentIcon, ImageOptions.SIZE_SEARCH_GOODS_ICON,
                    -1);

            holder.goodsName.setText(commodity.mName);
            // Price and sales count are formatted through the commonPrice and sellCountStr string
            // resources.
            holder.goodsPrice.setText(mSearchActivity.getString(R.string.commonPrice, commodity.mPrice));
            holder.goodsSell.setText(mSearchActivity.getString(R.string.sellCountStr, commodity.mSellCoudnt));

            // The listener is set on the whole row and replaced on each bind, so a tap opens the
            // goods that was bound last.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.BUNDLE_GOODS_ID, commodity.mId);
                    ContextUtil.alterActivity(mSearchActivity, GoodsDetailActivity.class, bundle);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the goods_search_adpter views as the row's tag.
     */
    static class ViewHolder {

        ImageView goodsIma;
        TextView goodsName, goodsSell;
        TextView goodsPrice;
        RelativeLayout goodsInfosRL;
    }

}
