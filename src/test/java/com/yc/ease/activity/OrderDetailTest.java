/*
 * Exercises GoodsOrderDetailActivity, opened with order_id and seller_id extras built by
 * OrderSupport.intent, against the orders kept in server.state. After open, loaded waits for the
 * loading view to be GONE before any field is read. The single optBt changes its label and action
 * with the order's status: pay, confirm receipt or delete. cancelOrder is visible for the waiting
 * order and hidden once the order is closed. status and order from OrderSupport read the server's
 * copy, so tests can check what each action changed.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.started;
import static com.yc.ease.TestSupport.texts;
import static com.yc.ease.TestSupport.waitFor;
import static com.yc.ease.activity.OrderSupport.confirm;
import static com.yc.ease.activity.OrderSupport.intent;
import static com.yc.ease.activity.OrderSupport.order;
import static com.yc.ease.activity.OrderSupport.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.ease.AppTest;
import com.yc.ease.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Order detail: what it shows, its button by status, cancel, receipt and delete. */
public class OrderDetailTest extends AppTest {

    /**
     * Set by open; text, goodsRow and loaded all read this instance.
     */
    private GoodsOrderDetailActivity detail;

    private GoodsOrderDetailActivity open(String orderId, String sellerId) {
        detail = Robolectric.buildActivity(GoodsOrderDetailActivity.class,
                intent(GoodsOrderDetailActivity.class, "order_id", orderId, "seller_id", sellerId)).setup().get();
        return detail;
    }

    private void loaded() throws Exception {
        // A failed load shows failedIma instead, so callers expecting failure wait on that view
        // and not on this one.
        waitFor(() -> detail.findViewById(R.id.loadingView).getVisibility() == View.GONE);
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private View goodsRow() {
        // Only the first goods row is inspected; the orders used here each show one goods line.
        return ((LinearLayout) detail.findViewById(R.id.allGoods)).getChildAt(0);
    }

    @Test
    public void showsTheOrderAndPaysAWaitingOne() throws Exception {
        session();
        open("G1003", "s1");
        loaded();
        // G1003 awaits payment: its 50.00 sum is the 25.00 price times the x2 count shown on its
        // goods row.
        assertEquals("等待付款", text(R.id.orderStatus));
        assertEquals("50.00", text(R.id.sumMoney));
        assertEquals("张三", text(R.id.userName));
        assertEquals("3栋2单元501", text(R.id.userHomeAddress));
        assertEquals("鲜果坊", text(R.id.sellerName));
        assertEquals("G1003", text(R.id.orderNo));
        assertEquals("2024-06-04 08:30", text(R.id.orderDate));
        String goods = texts(goodsRow());
        assertTrue(goods, goods.contains("红富士苹果2kg") && goods.contains("25.00") && goods.contains("x2"));
        // The review and share buttons stay hidden on an unpaid order; the finished order in
        // finishedOrderOffersReviewAndShare shows them.
        assertEquals(View.GONE, goodsRow().findViewById(R.id.orderOptLL).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cancelOrder).getVisibility());

        goodsRow().performClick();
        // Clicking a goods row opens that goods' detail page with its goods_id.
        Intent intent = started();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("g2", intent.getStringExtra("goods_id"));

        assertEquals("立即付款", text(R.id.optBt));
        detail.findViewById(R.id.optBt).performClick();
        intent = started();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("G1003", intent.getStringExtra("order_id"));
        // The pay screen receives order type 1 and the price as the text 50.00, and the detail
        // screen finishes after starting it.
        assertEquals(1, intent.getIntExtra("order_type", 0));
        assertEquals("50.00", intent.getStringExtra("order_price"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void cancelClosesTheOrder() throws Exception {
        session();
        open("G1003", "s1");
        loaded();
        detail.findViewById(R.id.cancelOrder).performClick();
        // The cancel goes through a confirmation dialog, which confirm() accepts.
        confirm();
        // The server marks the cancelled order 700, after which the screen redraws it as closed,
        // with delete as the only action.
        waitFor(() -> status(server, "G1003") == 700);
        waitFor(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("交易关闭", text(R.id.orderStatus));
        assertEquals("删除订单", text(R.id.optBt));
        assertEquals(View.GONE, detail.findViewById(R.id.cancelOrder).getVisibility());
    }

    @Test
    public void receiptThenDelete() throws Exception {
        session();
        open("G1002", "s2");
        loaded();
        // G1002 from seller s2 awaits receipt; confirming receipt needs no dialog, and it sets
        // status 600 and turns the button into delete.
        assertEquals("确认收货", text(R.id.optBt));
        detail.findViewById(R.id.optBt).performClick();
        waitFor(() -> "删除订单".equals(text(R.id.optBt)));
        assertEquals(600, status(server, "G1002"));
        detail.findViewById(R.id.optBt).performClick();
        confirm();
        // Deleting does need confirmation; it finishes the screen and removes the order from the
        // server.
        waitFor(() -> detail.isFinishing());
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        assertNull(order(server, "G1002"));
    }

    @Test
    public void finishedOrderOffersReviewAndShare() throws Exception {
        session();
        open("G1001", "s1");
        loaded();
        assertEquals("删除订单", text(R.id.optBt));
        // For the finished order G1001, the goods row offers review and share, and each starts its
        // own screen with goods_id g1.
        assertEquals(View.VISIBLE, goodsRow().findViewById(R.id.orderOptLL).getVisibility());
        goodsRow().findViewById(R.id.commentBt).performClick();
        Intent intent = started();
        assertEquals(GoodsAppraisalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("g1", intent.getStringExtra("goods_id"));
        goodsRow().findViewById(R.id.shareBt).performClick();
        intent = started();
        assertEquals(GoodsShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("g1", intent.getStringExtra("goods_id"));
    }

    @Test
    public void failedLoadRetriesAndRefusedCancelToasts() throws Exception {
        session();
        open("G9", "s1");
        // No order G9 exists yet, so the first load fails and shows the retry image.
        waitFor(() -> detail.findViewById(R.id.failedIma).getVisibility() == View.VISIBLE);
        // A copy of G1003 made through its JSON text and renamed G9, so later edits to G9 leave
        // G1003 untouched.
        server.state.getJSONArray("orders").put(new JSONObject(order(server, "G1003").toString()).put("id", "G9"));
        // Clicking the failure image repeats the load, which now finds G9.
        detail.findViewById(R.id.failedIma).performClick();
        loaded();
        assertEquals("G9", text(R.id.orderNo));

        // Paid meanwhile (on another screen): the stand-in refuses to cancel it.
        order(server, "G9").getJSONArray("s").getJSONObject(0).put("id", 200);
        detail.findViewById(R.id.cancelOrder).performClick();
        confirm();
        waitFor(() -> "只有待付款的订单可以取消".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the loading view is hidden again and the server keeps status 200.
        assertEquals(View.GONE, detail.findViewById(R.id.loadingView).getVisibility());
        assertEquals(200, status(server, "G9"));
    }
}
