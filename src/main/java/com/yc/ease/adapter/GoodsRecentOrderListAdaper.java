/*
 * Binds the recent-order list of GoodsOrderListActivity. Each row shows goods name, price, goods
 * count, seller name and phone, status and buy date, with default labels for missing names. While
 * the activity's mShowRecentMoreView flag is set, a footer row is added; binding it starts
 * AsynManager's order-list task with the activity's parameters, guarded by the activity's mLoading
 * flag. The first status decides the action button, which opens PayActivity, confirms receipt
 * through an async task, or asks in a dialog before deleting the order. Tapping a row opens
 * GoodsOrderDetailActivity.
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
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.activity.GoodsOrderDetailActivity;
import com.yc.ease.activity.GoodsOrderListActivity;
import com.yc.ease.activity.PayActivity;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseDialog;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.bussness.beans.Order;
import com.yc.ease.common.Constants;
import com.yc.ease.common.Types;
import com.yc.ease.util.ActivityUtil;

import java.util.List;

/**
 * 商品订单列表适配器
 */
public class GoodsRecentOrderListAdaper extends BaseAdapter {

    /**
     * The owning activity. It holds the footer and loading flags, supplies request parameters, and
     * serves as context for views, dialogs and started screens.
     */
    private GoodsOrderListActivity mOrderActivity;
    /**
     * The caller's list, held by reference rather than copied.
     */
    private List<Order> mOrders;

    public GoodsRecentOrderListAdaper(GoodsOrderListActivity orderActivity, List<Order> orders) {
        mOrderActivity = orderActivity;
        mOrders = orders;
    }

    @Override
    public int getCount() {
        // One extra slot is counted for the footer, so 5 orders with the flag on give 6 rows.
        return mOrderActivity.mShowRecentMoreView ? mOrders.size() + 1 : mOrders.size();
    }

    @Override
    public Object getItem(int position) {
        // The footer slot returns an empty Order instead of null.
        return position < mOrders.size() ? mOrders.get(position) : new Order();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated when there is nothing to recycle or the recycled view is an
        // untagged footer; otherwise the cached holder is reused.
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
            holder.sellerPhone = (TextView) convertView.findViewById(R.id.sellerPhone);
            holder.buyDate = (TextView) convertView.findViewById(R.id.buyDate);
            holder.payBt = (Button) convertView.findViewById(R.id.payBt);
            holder.orderRL = (RelativeLayout) convertView.findViewById(R.id.orderRL);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        // Binding the last row while the footer is enabled starts loading the next page, unless a
        // page request is already out, so a row bound again meanwhile does not load it twice.
        if (mOrderActivity.mShowRecentMoreView && position == this.getCount() - 1) {
            LayoutInflater inflater = LayoutInflater.from(mOrderActivity);
            if (!mOrderActivity.mLoading) {
                mOrderActivity.mLoading = true;
                AsynManager.startGoodsOrderListTask(mOrderActivity.getGoodsOrdersParams());
            }
            // The footer layout replaces the row view and carries no holder tag, so the next row
            // that recycles it inflates a new order row.
            convertView = inflater.inflate(R.layout.more_view, null);
        } else {
            final Order order = mOrders.get(position);
            ImageOptions.loadImageForImageView(holder.orderGoodsIma, order.mOrderIcon,
                    ImageOptions.SIZE_SEARCH_GOODS_ICON, -1);

            // This guards goods name against an empty goods list, which shows the default label.
            // The count line below still calls size() on the list, so a null list throws there.
            if (order.mOrderGoodss != null && order.mOrderGoodss.size() > 0) {
                String goodsName = order.mOrderGoodss.get(0).mName;
                // A null or empty first goods name also falls back to the default label, so the
                // name is never left blank.
                if (StringUtil.isNull(goodsName))
                    holder.orderGoodsName.setText("星禾商品");
                else
                    holder.orderGoodsName.setText(goodsName);
            } else
                holder.orderGoodsName.setText("星禾商品");

            holder.orderPrice.setText(order.mPrice);
            holder.orderGoodsCount.setText(mOrderActivity.getString(R.string.buyCountStr,
                    order.mOrderGoodss.size()));

            // An empty seller name is replaced by a default shop label before it is formatted.
            String sellerName = order.mSellerInfo.mName;
            if (StringUtil.isNull(sellerName)) {
                sellerName = "星禾商铺";
            }
            // Declared final so the call handler dials the number bound with this order.
            final String sellerPhone = order.mSellerInfo.mPhone;
            if (StringUtil.isNull(sellerPhone)) {
                // Visibility is set in both branches, so a recycled row always reflects the order
                // now bound.
                holder.sellerPhone.setVisibility(View.GONE);
            } else {
                holder.sellerPhone.setVisibility(View.VISIBLE);
            }

            holder.sellerPhone.setTextColor(ActivityUtil.createSelector(mOrderActivity, R.color.money_color, R.color.black));

            // The listener is set even when the view is hidden; a gone view receives no taps.
            holder.sellerPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.call(mOrderActivity, sellerPhone);
                }
            });
            holder.sellerName.setText(mOrderActivity.getString(R.string.sellerName, sellerName));

            /*订单状态和时间以及操作按钮控制*/
            if (order.mStatus.size() > 0) {
                String statusName = order.mStatus.get(0).mStatusName;
                holder.orderStatus.setText(statusName);

                int statusId = order.mStatus.get(0).mId;
                switch (statusId) {
                    // For an order awaiting payment, the pay button passes id, seller id, order
                    // type, price and the goods name to PayActivity.
                    case Types.TYPE_WAITTING_FOR_PAYMENT:
                        holder.payBt.setVisibility(View.VISIBLE);
                        holder.payBt.setText(R.string.payStr);
                        holder.payBt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString(Constants.BUNDLE_ORDER_ID, order.mId);
                                bundle.putString(Constants.BUNDLE_SELLER_ID, order.mSellerInfo.mId);
                                bundle.putInt(Constants.BUNDLE_ORDER_TYPE, order.mOrderType);
                                bundle.putString(Constants.BUNDLE_ORDER_PRICE, order.mPrice);
                                // The pay click passes the first goods name; with no goods the pay
                                // screen uses its default name.
                                bundle.putString(Constants.BUNDLE_ORDER_NAME, order.mOrderGoodss.size() > 0 ? order.mOrderGoodss.get(0).mName : null);
                                ContextUtil.alterActivity(mOrderActivity, PayActivity.class, bundle);
                            }
                        });
                        break;
                    // Paid, accepted and delivered orders have no action, so the button is
                    // removed.
                    case Types.TYPE_ACCOUNT_PAID:
                        holder.payBt.setVisibility(View.GONE);
                        break;
                    case Types.TYPE_ACCEPTED:
                        holder.payBt.setVisibility(View.GONE);
                        break;
                    case Types.TYPE_DELIVERED:
                        holder.payBt.setVisibility(View.GONE);
                        break;
                    // Orders that have arrived get a confirm-receipt button.
                    case Types.TYPE_ARRIVE_AT_SENTRY:
                        sureGetGoods(holder, order);
                        break;
                    // Succeeded and closed orders can both be deleted.
                    case Types.TYPE_DEAL_SUCCEED:
                        deleteOrder(holder, order);
                        break;
                    case Types.TYPE_DEAL_CLOSED:
                        deleteOrder(holder, order);
                        break;
                    default:
                        holder.payBt.setVisibility(View.GONE);
                        break;
                }
            } else {
                // An order with no status entries shows the unknown label and no button.
                holder.orderStatus.setText(R.string.unknown);
                holder.payBt.setVisibility(View.GONE);
            }
            // The order time is formatted through the buyDate string resource.
            holder.buyDate.setText(mOrderActivity.getString(R.string.buyDate, order.mOrderTime));

            // Tapping the row body opens the detail screen with the order id, seller id and order
            // type.
            holder.orderRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.BUNDLE_ORDER_ID, order.mId);
                    bundle.putString(Constants.BUNDLE_SELLER_ID, order.mSellerInfo.mId);
                    bundle.putInt(Constants.BUNDLE_ORDER_TYPE, order.mOrderType);
                    ContextUtil.alterActivity(mOrderActivity, GoodsOrderDetailActivity.class, bundle);
                }
            });
        }
        return convertView;
    }

    /**
     * Turns the action button into a delete button whose tap asks for confirmation before anything
     * is deleted.
     */
    private void deleteOrder(ViewHolder holder, final Order order) {
        holder.payBt.setVisibility(View.VISIBLE);
        holder.payBt.setText(R.string.deleteStr);
        holder.payBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteOrderDialog(order.mId);
            }
        });
    }

    /**
     * Turns the action button into a confirm-receipt button. A tap starts AsynManager's
     * order-complete task for this order id, with the activity as context and no confirmation
     * step.
     */
    private void sureGetGoods(ViewHolder holder, final Order order) {
        holder.payBt.setVisibility(View.VISIBLE);
        holder.payBt.setText(R.string.orderReceive);
        holder.payBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsynManager.startOrderCompleteEnsureTask(mOrderActivity,
                        1, order.mId);
            }
        });
    }

    /**
     * Shows a dialog with OK and Cancel buttons; only the OK path deletes.
     */
    private void showDeleteOrderDialog(final String orderId) {
        new BaseDialog(mOrderActivity, "提示", " 您确定要删除订单么？") {

            @Override
            public void okListener() {

                // The OK path shows the activity's loadingView, starts the async delete for
                // orderId, and then leaves the dialog through onBackPressed; Cancel only leaves
                // it.
                mOrderActivity.findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
                AsynManager.startGoodsOrderDelTask(mOrderActivity, orderId);
                onBackPressed();
            }

            @Override
            public void cancelListener() {
                onBackPressed();
            }

            @Override
            public boolean hasOkBt() {
                return true;
            }

            @Override
            public boolean hasCancelBt() {
                return true;
            }
        }.show();
    }

    /**
     * Caches the goods_order_adpter views as the row's tag; this holder also keeps the seller
     * phone and buy date views.
     */
    static class ViewHolder {

        ImageView orderGoodsIma;
        TextView orderGoodsName, sellerPhone;
        TextView orderPrice;
        TextView orderStatus;
        TextView orderGoodsCount;
        TextView sellerName;
        TextView buyDate;
        Button payBt;
        RelativeLayout orderRL;
    }

}
