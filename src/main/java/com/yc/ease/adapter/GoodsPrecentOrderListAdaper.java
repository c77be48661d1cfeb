/*
 * Lists orders for GoodsOrderListActivity and adds a trailing footer row while the activity's
 * mShowPrecentMoreView flag is set. Order rows reuse recycled views through a ViewHolder tag.
 * Binding the footer calls the activity's getMorePrecentOder and returns a more_view. The first
 * status of each order picks the action button, and the pay action opens PayActivity with the
 * order and seller ids.
 */
package com.yc.ease.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.yc.ease.R;
import com.yc.ease.activity.GoodsOrderListActivity;
import com.yc.ease.activity.PayActivity;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.bussness.beans.Order;
import com.yc.ease.common.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品订单列表适配器
 */
public class GoodsPrecentOrderListAdaper extends BaseAdapter {

    /**
     * The owning activity. It supplies the footer flag, the next-page call, and the context for
     * inflating views and starting screens.
     */
    private GoodsOrderListActivity mOrderActivity;
    /**
     * Replaced in the constructor by the caller's list, which is held by reference, so the
     * activity's changes appear when the list is redrawn.
     */
    private List<Order> mOrders = new ArrayList<Order>();

    public GoodsPrecentOrderListAdaper(GoodsOrderListActivity orderActivity, List<Order> commoditys) {
        mOrderActivity = orderActivity;
        mOrders = commoditys;
    }

    @Override
    public int getCount() {
        // The footer takes one extra slot after the orders. With 10 orders and the flag set, the
        // list has 11 rows and the footer sits at position 10.
        return mOrderActivity.mShowPrecentMoreView ? mOrders.size() + 1 : mOrders.size();
    }

    @Override
    public Object getItem(int position) {
        // The footer slot has no order behind it and yields null.
        return position < mOrders.size() ? mOrders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled footer has no holder tag, so it is inflated afresh as an order row.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mOrderActivity).inflate(R.layout.goods_order_adpter,
                    null);
            holder.orderGoodsIma = (ImageView) convertView.findViewById(R.id.goodsIma);
            holder.orderGoodsName = (TextView) convertView.findViewById(R.id.goodsName);
            holder.orderPrice = (TextView) convertView.findViewById(R.id.goodsPrice);
            holder.orderStatus = (TextView) convertView.findViewById(R.id.orderStatus);
            holder.orderGoodsCount = (TextView) convertView.findViewById(R.id.buyCount);
            holder.sellerName = (TextView) convertView.findViewById(R.id.sellerName);
            holder.payBt = (Button) convertView.findViewById(R.id.payBt);
            holder.orderRL = (RelativeLayout) convertView.findViewById(R.id.orderRL);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // The footer row asks the activity for the next page and returns a freshly inflated
        // more_view, which has no holder tag.
        if (mOrderActivity.mShowPrecentMoreView && position == mOrders.size()) {
            LayoutInflater inflater = LayoutInflater.from(mOrderActivity);
            mOrderActivity.getMorePrecentOder();
            convertView = inflater.inflate(R.layout.more_view, null);
        } else {
            // Positions below mOrders.size() are order rows. Every holder field is set here
            // because a recycled view may still show another order's data.
            final Order order = mOrders.get(position);
            ImageOptions.loadImageForImageView(holder.orderGoodsIma, order.mOrderIcon,
                    ImageOptions.SIZE_SEARCH_GOODS_ICON, -1);
            // This assumes every order has a goods list, a seller info object and at least one
            // status; an empty goods list leaves the name blank.
            holder.orderGoodsName.setText(order.mOrderGoodss.size() > 0 ? order.mOrderGoodss.get(0).mName : "");
            holder.orderPrice.setText(order.mPrice);
            // The count shown is the number of goods entries in the order, formatted through the
            // buyCountStr string resource.
            holder.orderGoodsCount.setText(mOrderActivity.getString(R.string.buyCountStr,
                    order.mOrderGoodss.size()));
            holder.sellerName.setText(mOrderActivity.getString(R.string.sellerName,
                    order.mSellerInfo.mName));

            String statusName = order.mStatus.get(0).mStatusName;
            holder.orderStatus.setText(statusName);
            int statusId = order.mStatus.get(0).mId;
            // Only the first status entry decides the button. Status 0 shows a pay button that
            // starts PayActivity when tapped; other statuses than 0 and 1 hide the button.
            switch (statusId) {
                case 0:
                    holder.payBt.setVisibility(View.VISIBLE);
                    holder.payBt.setText("付款");
                    holder.payBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString(Constants.BUNDLE_ORDER_ID, order.mId);
                            bundle.putString(Constants.BUNDLE_SELLER_ID, order.mSellerInfo.mId);
                            // The captured order is the one bound when this listener was set; a
                            // later bind of the row replaces the listener.
                            ContextUtil.alterActivity(mOrderActivity, PayActivity.class, bundle);
                        }
                    });
                    break;
                case 1:
                    holder.payBt.setVisibility(View.VISIBLE);
                    holder.payBt.setText("确认收货");
                    // The confirm-receipt label has no action. Clearing the listener stops a
                    // recycled row from keeping the pay action of an earlier order.
                    holder.payBt.setOnClickListener(null);
                    break;
                case 2:
                default:
                    // Hiding the button for status 2 and for unknown ids also resets a recycled
                    // row that showed a button before.
                    holder.payBt.setVisibility(View.GONE);
                    break;
            }


            holder.orderRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.BUNDLE_ORDER_ID, order.mId);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the views found in goods_order_adpter, stored as the row's tag so a recycled row
     * skips findViewById.
     */
    static class ViewHolder {

        ImageView orderGoodsIma;
        TextView orderGoodsName;
        TextView orderPrice;
        TextView orderStatus;
        TextView orderGoodsCount;
        TextView sellerName;
        Button payBt;
        RelativeLayout orderRL;
    }

}
