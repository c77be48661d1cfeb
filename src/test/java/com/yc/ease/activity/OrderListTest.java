/*
 * Drives the order list screen through Robolectric against the server state held by the AppTest
 * base. It checks what each row shows, where a row's button and body lead, and how paging,
 * pull-to-refresh, receiving and deleting change both the rows and the server's orders. Helpers
 * open the screen, wait until the adapter holds a given number of rows, then bind rows straight
 * from that adapter so each call builds a fresh view. Tests that race two loads hold the server's
 * monitor so both requests are made before any reply comes. The older adapter is exercised on its
 * own over a copied order.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.nextStarted;
import static com.yc.ease.TestSupport.pull;
import static com.yc.ease.TestSupport.started;
import static com.yc.ease.TestSupport.texts;
import static com.yc.ease.TestSupport.letLateRepliesArrive;
import static com.yc.ease.TestSupport.waitFor;
import static com.yc.ease.activity.OrderSupport.confirm;
import static com.yc.ease.activity.OrderSupport.order;
import static com.yc.ease.activity.OrderSupport.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yc.ease.AppTest;
import com.yc.ease.R;
import com.yc.ease.adapter.GoodsPrecentOrderListAdaper;
import com.yc.ease.bussness.beans.Order;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** My orders: the rows and their buttons by status, paging, refresh, receive and delete from a row. */
public class OrderListTest extends AppTest {

    /**
     * Set by open, or directly by the test that builds the screen under the server's lock; every
     * row helper reads from it.
     */
    private GoodsOrderListActivity list;

    private ListView rows() {
        return (ListView) list.findViewById(R.id.recentMonthOrder);
    }

    /**
     * Blocks until the adapter reports exactly count rows, so a test starts only after the first
     * page has been applied to the list.
     */
    private GoodsOrderListActivity open(int count) throws Exception {
        list = Robolectric.buildActivity(GoodsOrderListActivity.class).setup().get();
        waitFor(() -> rows().getAdapter().getCount() == count);
        return list;
    }

    /**
     * A null recycled view makes the adapter build a new row on each call, so tests call row again
     * after a change instead of keeping an earlier view. Binding can also act, as binding the more
     * row asks for the next page.
     */
    private View row(int position) {
        return rows().getAdapter().getView(position, null, rows());
    }

    /** The older list adapter over a copy of G1003 with this status, with or without its goods. */
    private GoodsPrecentOrderListAdaper precent(int status, boolean goods) throws Exception {
        // Parsing the string form gives a new object, so the edits below touch only this copy and
        // not the order kept in the server state.
        JSONObject o = new JSONObject(order(server, "G1003").toString());
        o.getJSONArray("s").getJSONObject(0).put("id", status);
        if (!goods) {
            // An empty cns array gives an order with no goods, whose row must still build and show
            // a goods count of zero.
            o.put("cns", new JSONArray());
        }
        // The adapter gets the list screen as its context and a one-order list, so position 0 is
        // that order and, with the footer on, position 1 is the footer.
        return new GoodsPrecentOrderListAdaper(list, new ArrayList<Order>(Arrays.asList(new Order(o))));
    }

    @Test
    public void rowsShowOrdersWithTheirButtonByStatus() throws Exception {
        session();
        // Three orders are in the server state; the ids asserted below show row 0 is G1003, row 1
        // is G1002 and row 2 is G1001, each with a different button text.
        open(3);
        View pay = row(0), receive = row(1), done = row(2);
        String first = texts(pay);
        assertTrue(first, first.contains("红富士苹果2kg") && first.contains("50.00") && first.contains("共1种商品")
                && first.contains("商家：鲜果坊") && first.contains("等待付款") && first.contains("下单时间：2024-06-04 08:30"));
        assertEquals("立即付款", ((TextView) pay.findViewById(R.id.payBt)).getText().toString());
        assertEquals("确认收货", ((TextView) receive.findViewById(R.id.payBt)).getText().toString());
        assertEquals("删除订单", ((TextView) done.findViewById(R.id.payBt)).getText().toString());

        // The pay button starts PayActivity with the order's extras; order_type is read with a
        // default of 0, so getting 1 proves it was set.
        pay.findViewById(R.id.payBt).performClick();
        Intent intent = started();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("G1003", intent.getStringExtra("order_id"));
        assertEquals("s1", intent.getStringExtra("seller_id"));
        assertEquals(1, intent.getIntExtra("order_type", 0));
        assertEquals("50.00", intent.getStringExtra("order_price"));
        assertEquals("红富士苹果2kg", intent.getStringExtra("order_name"));

        // Tapping the body of row 1, not its button, opens the detail screen for that order and
        // its seller.
        receive.findViewById(R.id.orderRL).performClick();
        intent = started();
        assertEquals(GoodsOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("G1002", intent.getStringExtra("order_id"));
        assertEquals("s2", intent.getStringExtra("seller_id"));
    }

    @Test
    public void noOrdersShowsItsText() throws Exception {
        session();
        // An empty orders array makes the first page empty, so the adapter holds zero rows and the
        // empty-list text must turn visible.
        server.state.put("orders", new JSONArray());
        open(0);
        waitFor(() -> list.findViewById(R.id.noGoodsV).getVisibility() == View.VISIBLE);
        assertEquals("您还没有订单", ((TextView) list.findViewById(R.id.noGoodsV)).getText().toString());
    }

    /** 19 more orders on the stand-in, so the list opens on a full page and its "more" row. */
    private JSONArray openOnAFullPage() throws Exception {
        JSONArray orders = server.state.getJSONArray("orders");
        // Each copy of G1001 gets a new id, X0 to X18, so with the three seeded orders the server
        // holds 22; the first page fills 20 rows plus the more row, hence 21.
        for (int i = 0; i < 19; i++) {
            orders.put(new JSONObject(order(server, "G1001").toString()).put("id", "X" + i));
        }
        open(21);
        return orders;
    }

    @Test
    public void moreRowLoadsTheNextPageAndPullReloads() throws Exception {
        session();
        JSONArray orders = openOnAFullPage();
        // Binding the more row asks for the next page; the remaining two orders give 20 + 2 = 22
        // rows, which leaves no room for a more row.
        row(20);
        waitFor(() -> rows().getAdapter().getCount() == 22);

        // Y1 makes 23 orders; a pull that appended would grow the list, while the reload drops
        // back to one page plus its more row, 21.
        orders.put(new JSONObject(order(server, "G1003").toString()).put("id", "Y1"));
        pull(list.findViewById(R.id.refrushView));
        waitFor(() -> rows().getAdapter().getCount() == 21);
        assertTrue(texts(row(0)).contains("等待付款"));
    }

    @Test
    public void theMoreRowBoundAgainBeforeItsPageArrivesAsksOnce() throws Exception {
        session();
        openOnAFullPage();
        // Both bindings of the more row happen while the server is held, so the first request is
        // still unanswered when the second binding runs; the second must not ask again.
        synchronized (server) {
            row(20);
            row(20);
        }
        // One page of two orders turns 21 rows into 22; had both bindings asked, the same two
        // orders could be added twice, giving 24.
        waitFor(() -> rows().getAdapter().getCount() == 22);
        // Lets any late duplicate reply land before the count is read again, so a doubled page
        // would show.
        letLateRepliesArrive();
        assertEquals(22, rows().getAdapter().getCount());
    }

    @Test
    public void pullWhileTheFirstLoadRunsListsEachOrderOnce() throws Exception {
        session();
        // A one-element array lets the anonymous observer count change notifications, because a
        // captured local must be effectively final.
        int[] replies = new int[1];
        synchronized (server) { // the stand-in answers nothing until both loads are asked for
            list = Robolectric.buildActivity(GoodsOrderListActivity.class).setup().get();
            rows().getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    replies[0]++;
                }
            });
            // The pull is made before the lock is released, so the first load and the refresh are
            // both waiting at once.
            pull(list.findViewById(R.id.refrushView));
        }
        // Two notifications mean both replies have been applied to the adapter.
        waitFor(() -> replies[0] == 2);
        // Three rows and a start index of 3 mean the second reply replaced the first rather than
        // appending to it, which would have given six rows and an index of 6.
        assertEquals(3, rows().getAdapter().getCount());
        assertEquals(3, list.mStartIndex);
    }

    @Test
    public void olderListPaysOnlyWhenTapped() throws Exception {
        session();
        open(3);
        // Only building the view must start nothing; the pay screen starts once its button is
        // tapped.
        View row = precent(0, true).getView(0, null, rows());
        assertNull(nextStarted());
        row.findViewById(R.id.payBt).performClick();
        assertEquals("G1003", started().getStringExtra("order_id"));
    }

    @Test
    public void olderListTakesItsFooterBackForAnOrder() throws Exception {
        session();
        open(3);
        // With this flag on, the older adapter adds a footer after its one order, at position 1.
        list.mShowPrecentMoreView = true;
        GoodsPrecentOrderListAdaper adapter = precent(1, true);
        View footer = adapter.getView(1, null, rows());
        // The footer view is handed back as the recycled view for position 0, and the adapter must
        // still build an order row showing its goods name instead of reusing the footer.
        assertTrue(texts(adapter.getView(0, footer, rows())).contains("红富士苹果2kg"));
    }

    @Test
    public void olderListShowsAnOrderWithoutGoods() throws Exception {
        session();
        open(3);
        assertTrue(texts(precent(1, false).getView(0, null, rows())).contains("共0种商品"));
    }

    @Test
    public void receiptAndDeleteFromARow() throws Exception {
        session();
        open(3);
        // Row 1's button sends G1002 to status 600 on the server, after which the rebuilt row
        // shows the finished text and the delete button.
        row(1).findViewById(R.id.payBt).performClick();
        waitFor(() -> status(server, "G1002") == 600);
        waitFor(() -> texts(row(1)).contains("交易成功"));
        assertEquals("删除订单", ((TextView) row(1).findViewById(R.id.payBt)).getText().toString());

        // Deleting row 2, G1001, first asks for confirmation; after confirm the row is gone and
        // the server no longer holds the order.
        row(2).findViewById(R.id.payBt).performClick();
        confirm();
        waitFor(() -> rows().getAdapter().getCount() == 2);
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        assertNull(order(server, "G1001"));
    }
}
