/*
 * Shows a shopper's goods in a list, two per row, with an optional last "more" row that loads the
 * next page. getCount turns the goods count and the activity's mShowMoreView flag into a row
 * count. getView then either builds the more row or fills two cells from goods indices position*2
 * and position*2+1. The adapter reads and writes the activity's fields mShowMoreView, mHasData,
 * mLoading, mSellerId and mStartIndex, so paging state lives in the activity. Tapping a cell opens
 * a goods or service detail screen, chosen by the item's category.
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
import com.yc.ease.activity.ServiceDetailActivity;
import com.yc.ease.activity.ShopperDetailActivity;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.GoodsInfos;
import com.yc.ease.common.Constants;
import com.yc.ease.common.Types;

import java.util.ArrayList;
import java.util.List;

public class ShopperDetailListAdaper extends BaseAdapter{
    private ShopperDetailActivity mShopperDetailActivity;
    private List<GoodsInfos> mCommoditys = new ArrayList<GoodsInfos>();
    private int mImageWidth = 0;
    private int mImageHeight = 0;
    private RelativeLayout.LayoutParams mLayoutParams;
    
    public ShopperDetailListAdaper(ShopperDetailActivity activity,List<GoodsInfos> commoditys){
        mShopperDetailActivity = activity;
        mCommoditys = commoditys;
        // Each image is half the screen width minus 20 dp wide, and half the width minus 25 dp
        // high. For example, on a 1080 px wide screen where 20 dp is 60 px and 25 dp is 75 px, the
        // image is 480 × 465.
        mImageWidth = YcApplication.mInstance.width/2-ContextUtil.dp2px(mShopperDetailActivity, 20);
        mImageHeight = YcApplication.mInstance.width/2-ContextUtil.dp2px(mShopperDetailActivity, 25);
        // One LayoutParams object is given to both image views in every row, so changing it later
        // resizes all of them at once.
        mLayoutParams = new RelativeLayout.LayoutParams(mImageWidth, mImageHeight);
        mLayoutParams.leftMargin = ContextUtil.dp2px(mShopperDetailActivity, 5);
        mLayoutParams.rightMargin = ContextUtil.dp2px(mShopperDetailActivity, 5);
        mLayoutParams.topMargin = ContextUtil.dp2px(mShopperDetailActivity, 5);
        mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
    }

    // Two goods per row, plus one trailing row for the "more" view when it is shown
    @Override
    public int getCount() {
        // Worked counts: with the more row shown, 5 goods give 5/2+2 = 4 rows (3 goods rows plus
        // the more row), 4 goods give 3 rows, and 0 goods give just the more row. Without it, 5
        // goods give 3 rows and 0 give 0.
        return mShopperDetailActivity.mShowMoreView == true ? mCommoditys.size()%2==0 ? mCommoditys.size()/2+1 : mCommoditys.size()/2 +2: mCommoditys.size()%2==0 ? mCommoditys.size()/2 : mCommoditys.size()/2 +1;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the goods list by position as given, not by row. Past the end it returns a new
        // empty GoodsInfos rather than null.
        return position < mCommoditys.size() ? mCommoditys.get(position) : new GoodsInfos();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The more row is inflated without a tag. When such a view is recycled it fails this check
        // and a goods row is inflated in its place, instead of casting a missing holder.
        if (null == convertView || null == convertView.getTag()) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mShopperDetailActivity).inflate(R.layout.shopper_detail_adpter, null);
            holder.goods1RL = (RelativeLayout) convertView.findViewById(R.id.firstGoods);
            holder.goods1Ima = (ImageView) holder.goods1RL.findViewById(R.id.goodsIma);
            holder.goods1Ima.setLayoutParams(mLayoutParams);
            holder.goods1Name = (TextView) holder.goods1RL.findViewById(R.id.goodsName);
            holder.goods1Price = (TextView) holder.goods1RL.findViewById(R.id.goodsPrice);
            holder.goods1Sell = (TextView) holder.goods1RL.findViewById(R.id.goodsSellCount);
            holder.goods2RL = (RelativeLayout) convertView.findViewById(R.id.secondGoods);
            holder.goods2Ima = (ImageView) holder.goods2RL.findViewById(R.id.goodsIma);
            holder.goods2Ima.setLayoutParams(mLayoutParams);
            holder.goods2Name = (TextView) holder.goods2RL.findViewById(R.id.goodsName);
            holder.goods2Price = (TextView) holder.goods2RL.findViewById(R.id.goodsPrice);
            holder.goods2Sell = (TextView) holder.goods2RL.findViewById(R.id.goodsSellCount);
     
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        } 
        // The last row becomes the more row only while the activity shows it. Otherwise every row
        // is a goods row.
        if (mShopperDetailActivity.mShowMoreView&&position==getCount()-1) {
            // The more view is inflated fresh on each bind and is never recycled through the
            // holder.
            View viewMore = LayoutInflater.from(mShopperDetailActivity).inflate(R.layout.more_view, null);
            if (mShopperDetailActivity.mHasData) {
                // When the more row is bound while mHasData is set and no request is out, the next
                // page of 6 goods is requested from mStartIndex.
                if (!mShopperDetailActivity.mLoading) {
                    // mLoading is set before the request starts, so later binds of the same last
                    // row do not fire a second request for the same page.
                    mShopperDetailActivity.mLoading = true;
                    AsynManager.startShopperDetailTask(mShopperDetailActivity, mShopperDetailActivity.mSellerId, mShopperDetailActivity.mStartIndex, 6);
                }
            } else {
               // With no more data, the more row shows a fixed message and starts no request.
               TextView text = (TextView)viewMore.findViewById(R.id.moreTx);
               text.setText("这家伙很懒，什么都没留下");
            }
            return viewMore;
        }else {
            // Row r shows goods 2r and 2r+1. For example, row 2 shows indices 4 and 5.
            GoodsInfos commodity = mCommoditys.get(position*2);
            holder.goods1Name.setText(commodity.mName);
            holder.goods1Price.setText(mShopperDetailActivity.getString(R.string.commonPrice, commodity.mPrice));
            holder.goods1Sell.setText(mShopperDetailActivity.getString(R.string.sellCountStr, commodity.mSellCoudnt));
            ImageOptions.loadImageForImageView(holder.goods1Ima, commodity.mContentIcon, ImageOptions.SIZE_SEARCH_GOODS_ICON, -1);
            // A new listener is attached on each bind, so a recycled row opens the goods it now
            // shows.
            holder.goods1RL.setOnClickListener(new OnGoodsClickLisener(commodity.mId, commodity.mCategory));
            // The second cell exists only if index position*2+1 is in range. With 5 goods, row 2
            // would need index 5 > 4, so that cell is hidden. INVISIBLE keeps its space, so the
            // first cell stays in the left half.
            if (position*2+1<=mCommoditys.size()-1) {
                holder.goods2RL.setVisibility(View.VISIBLE);
                GoodsInfos commodity2 = mCommoditys.get(position*2+1);
                holder.goods2Name.setText(commodity2.mName);
                holder.goods2Price.setText(mShopperDetailActivity.getString(R.string.commonPrice, commodity2.mPrice));
                holder.goods2Sell.setText(mShopperDetailActivity.getString(R.string.sellCountStr, commodity2.mSellCoudnt));
                ImageOptions.loadImageForImageView(holder.goods2Ima, commodity2.mContentIcon, ImageOptions.getImageSize(mImageWidth, mImageWidth), -1);
                holder.goods2RL.setOnClickListener(new OnGoodsClickLisener(commodity2.mId, commodity2.mCategory));
            }else {
              holder.goods2RL.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }
    
    /**
     * Both cells use the same child ids, so each lookup runs inside its own RelativeLayout to
     * reach the right cell's views.
     */
    static class ViewHolder{
       RelativeLayout goods1RL;
       ImageView goods1Ima;
       TextView goods1Name;
       TextView goods1Price;
       TextView goods1Sell;
       RelativeLayout goods2RL;
       ImageView goods2Ima;
       TextView goods2Name;
       TextView goods2Price;
       TextView goods2Sell;
    }
    
    /**
     * Holds the id and category of one item so a click knows which screen to open.
     */
    class OnGoodsClickLisener implements View.OnClickListener {
        private String mGoodsId;
        private int mCategory=0;
        
        public OnGoodsClickLisener(String goodsId, int category) {
            mGoodsId = goodsId;
            mCategory = category;
        }
        
        // Category 1 opens goods details, category 2 opens service details
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // The id goes under a different bundle key for each type. Any category other than
            // these two does nothing on click.
            if (mCategory==Types.TYPE_GOODS) {
                bundle.putString(Constants.BUNDLE_GOODS_ID, mGoodsId);
                ContextUtil.alterActivity(mShopperDetailActivity, GoodsDetailActivity.class,
                        bundle);
            }else if (mCategory==Types.TYPE_SERVICE) {
                bundle.putString(Constants.BUNDLE_SERVICE_ID, mGoodsId);
                ContextUtil.alterActivity(mShopperDetailActivity, ServiceDetailActivity.class,
                        bundle);
            }

        }

    }

}
