/*
 * Exercises the cart screen end to end against the seeded BackendServer: each test first calls
 * session() so requests carry a token the server knows, then opens the cart and acts on its rows.
 * Rows are taken by binding adapter positions directly through row(), so clicks land on views the
 * adapter just bound. Results are checked in three places: the screen's texts, the shared
 * preference that holds the cart count, and server.state, the server's own JSON model of sellers,
 * goods, cart and orders.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.follow;
import static com.yc.ease.TestSupport.started;
import static com.yc.ease.TestSupport.pull;
import static com.yc.ease.TestSupport.text;
import static com.yc.ease.TestSupport.texts;
import static com.yc.ease.TestSupport.letLateRepliesArrive;
import static com.yc.ease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.yc.ease.AppTest;
import com.yc.ease.R;
import com.yc.ease.base.YcApplication;
import com.yc.ease.response.OrderCarRes;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The cart: rows by seller, selection and total, refresh and pages, count change, delete, submit. */
public class GoodsCarTest extends AppTest {

    /**
     * The cart under test and its list; open() sets both, so every helper below needs open() to
     * have run first.
     */
    private GoodsCarActivity cart;
    private ListView list;

    /** Opens the cart and waits for its rows (seed: cr1 g1×2, cr3 g2×1 of 鲜果坊, then cr2 g3×1 of 便民超市). */
    private GoodsCarActivity open(int rows) throws Exception {
        // Waits on two things because the loading view can disappear before the adapter is filled;
        // checking only one would let a test read an empty list.
        cart = Robolectric.buildActivity(GoodsCarActivity.class).setup().get();
        list = (ListView) cart.findViewById(R.id.bucketList);
        waitFor(() -> cart.findViewById(R.id.loadingView).getVisibility() == View.GONE
                && list.getAdapter().getCount() == rows);
        return cart;
    }

    /** The row at a position as the list binds it when it comes into view. */
    private View row(int position) {
        // Passes null as the recycled view, so each call inflates a fresh row and binds it from
        // the adapter's data; clicks on it change that data, not a view the list keeps.
        return list.getAdapter().getView(position, null, list);
    }


    private void select(int position) {
        row(position).findViewById(R.id.selectCB).performClick();
    }

    /**
     * The server-side cart rows of the test account, in the server's own order, which is not the
     * screen's seller-grouped order.
     */
    private JSONArray serverCart() throws Exception {
        return server.state.getJSONObject("cart").getJSONArray(ACCOUNT);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Totals come from the selected rows' prices: row 0 alone gives 59.90×2 = 119.80; clicking the
     * second seller's header adds its one row, giving 159.70; select-all adds the remaining 27.00,
     * giving 186.70. Clearing one row also clears select-all. The preference holds the number of
     * cart rows (3), not the sum of counts (4).
     */
    @Test
    public void cartShowsRowsBySellerAndTotalsTheSelection() throws Exception {
        session();
        open(3);
        View first = row(0);
        assertEquals("商家：鲜果坊\n有机大米5kg\n袋装\n￥119.80\n2\n", texts(first));
        assertEquals("商家：便民超市", text(row(2), R.id.sellerName));
        assertEquals("￥39.90", text(row(2), R.id.goodsPrice));
        assertEquals(3, prefs().getInt(YcApplication.mInstance.mCarGoodsCount, 0));

        select(0);
        assertEquals("119.80", text(cart.getWindow().getDecorView(), R.id.totalCost));
        row(2).findViewById(R.id.sellerRL).performClick();
        assertEquals("159.70", text(cart.getWindow().getDecorView(), R.id.totalCost));
        CheckBox all = (CheckBox) cart.findViewById(R.id.selectAllCB);
        assertFalse(all.isChecked());
        all.performClick();
        assertEquals(186.70, Double.parseDouble(text(cart.getWindow().getDecorView(), R.id.totalCost)), 0.001);
        assertTrue(((CheckBox) row(1).findViewById(R.id.selectCB)).isChecked());
        select(1);
        assertFalse(all.isChecked());
        assertEquals("159.70", text(cart.getWindow().getDecorView(), R.id.totalCost));

        first.performClick();
        Intent intent = started();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("g1", intent.getStringExtra("goods_id"));
    }

    /**
     * Binds row 0's view again for position 1 after checking it; row 0 stays checked and the total
     * unchanged, so the selection is kept per item rather than in the reused CheckBox.
     */
    @Test
    public void aRecycledRowLeavesTheSelectionOfItsLastItem() throws Exception {
        session();
        open(3);
        View view = row(0);
        view.findViewById(R.id.selectCB).performClick();
        list.getAdapter().getView(1, view, list);
        assertTrue(((CheckBox) row(0).findViewById(R.id.selectCB)).isChecked());
        assertEquals("119.80", text(cart.getWindow().getDecorView(), R.id.totalCost));
    }

    @Test
    public void emptyCartShowsItsText() throws Exception {
        session();
        server.state.getJSONObject("cart").put(ACCOUNT, new JSONArray());
        open(0);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.noGoodsV).getVisibility());
        assertEquals("购物车里还没有商品", text(cart.getWindow().getDecorView(), R.id.noGoodsV));
    }

    /**
     * Five more sellers are seeded, one goods and one cart row each. A refresh loads a page of
     * five sellers: the first two sellers' three rows plus three new rows, and one row asking for
     * more, seven in all. The second page brings the last two sellers and drops that row, giving
     * eight.
     */
    @Test
    public void pullToRefreshReloadsAndTheMoreRowLoadsTheNextSellers() throws Exception {
        session();
        open(3);
        for (int i = 3; i <= 7; i++) {
            server.state.getJSONArray("sellers").put(new JSONObject().put("id", "t" + i).put("n", "商家" + i));
            server.state.getJSONArray("goods").put(new JSONObject().put("id", "y" + i).put("n", "商品" + i)
                    .put("sid", "t" + i).put("p", "1.00").put("r", 9));
            serverCart().put(new JSONObject().put("cid", "cy" + i).put("gid", "y" + i).put("did", "").put("count", 1));
        }
        pull(cart.findViewById(R.id.refrushView));
        // 5 sellers' rows (6 rows) and the "more" row
        waitFor(() -> list.getAdapter().getCount() == 7);
        assertEquals("商家：商家5", text(row(5), R.id.sellerName));
        // bound again before its page arrives, the more row asks for the page once
        synchronized (server) {
            row(6);
            row(6);
        }
        waitFor(() -> list.getAdapter().getCount() == 8);
        letLateRepliesArrive();
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("商家：商家7", text(row(7), R.id.sellerName));
        assertEquals(8, prefs().getInt(YcApplication.mInstance.mCarGoodsCount, 0));
    }

    /**
     * Row 0 is selected first so the change must also reach the total: count 2 plus one is 3, and
     * 59.90×3 = 179.70 shows on the row and in the total. The server's first cart entry must hold
     * the new count too.
     */
    @Test
    public void changeCountChangesTheRowTheTotalAndTheServerCart() throws Exception {
        session();
        open(3);
        select(0);
        row(0).findViewById(R.id.countTx).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2", text(dialog.getWindow().getDecorView(), R.id.numberBox));
        dialog.findViewById(R.id.addTx).performClick();
        dialog.findViewById(R.id.okBt).performClick();
        waitFor(() -> "操作成功".equals(toast()));
        assertFalse(dialog.isShowing());
        assertEquals("3", text(row(0), R.id.countTx));
        assertEquals("￥179.70", text(row(0), R.id.goodsPrice));
        assertEquals("179.70", text(cart.getWindow().getDecorView(), R.id.totalCost));
        assertEquals(3, serverCart().getJSONObject(0).getInt("count"));
    }

    /**
     * Minus at count 1 is refused on the device without a request; 99 goes to the server, whose
     * stock refusal is shown as a toast while the row and the server entry both stay at 1.
     */
    @Test
    public void countDialogChecksTheCountAndShowsTheServerRefusal() throws Exception {
        session();
        open(3);
        row(1).findViewById(R.id.countTx).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.subTx).performClick();
        assertEquals("请至少购买一个商品", toast());
        ((EditText) dialog.findViewById(R.id.numberBox)).setText("99");
        dialog.findViewById(R.id.okBt).performClick();
        waitFor(() -> "库存不足".equals(toast()));
        assertEquals("1", text(row(1), R.id.countTx));
        assertEquals(1, serverCart().getJSONObject(2).getInt("count"));
    }

    /**
     * An empty box counts as zero: minus is refused, and plus gives 0 + 1 = 1. ShadowToast.reset
     * clears the earlier identical toast, so the last wait can only pass on a new one raised by
     * the OK button.
     */
    @Test
    public void clearedCountBoxCountsAsNone() throws Exception {
        session();
        open(3);
        row(1).findViewById(R.id.countTx).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText box = (EditText) dialog.findViewById(R.id.numberBox);
        box.setText("");
        dialog.findViewById(R.id.subTx).performClick();
        assertEquals("请至少购买一个商品", toast());
        dialog.findViewById(R.id.addTx).performClick();
        assertEquals("1", box.getText().toString());
        box.setText("");
        ShadowToast.reset();
        dialog.findViewById(R.id.okBt).performClick();
        waitFor(() -> "请至少购买一个商品".equals(toast()));
        assertEquals(1, serverCart().getJSONObject(2).getInt("count"));
    }

    /**
     * A reply with r 0 and no order list still parses as success and leaves an empty, non-null
     * list.
     */
    @Test
    public void anOrderReplyWithoutOrdersHasNone() {
        OrderCarRes res = new OrderCarRes();
        assertTrue(res.parseCorrectMsg("{\"r\":0}"));
        assertEquals(0, res.mOrders.size());
    }

    /**
     * Deleting with nothing selected only toasts. Deleting rows 0 and 2 leaves the second seller's
     * other row, cr3, on screen, on the server and in the stored row count.
     */
    @Test
    public void deleteTakesTheSelectedRowsOutOfTheCart() throws Exception {
        session();
        open(3);
        cart.findViewById(R.id.deleteOrder).performClick();
        assertEquals("请至少选择一个商品", toast());
        select(0);
        select(2);
        cart.findViewById(R.id.deleteOrder).performClick();
        waitFor(() -> "删除购物车成功".equals(toast()));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("红富士苹果2kg", text(row(0), R.id.goodsName));
        assertEquals(1, serverCart().length());
        assertEquals("cr3", serverCart().getJSONObject(0).getString("cid"));
        assertEquals(1, prefs().getInt(YcApplication.mInstance.mCarGoodsCount, 0));
    }

    /**
     * Only the selected row goes to the order screen. Submitting there appends one order whose
     * first goods is g2 and removes that row, cr3, from the server cart, leaving two rows.
     */
    @Test
    public void submitOpensTheOrderWithTheSelectedRows() throws Exception {
        session();
        open(3);
        cart.findViewById(R.id.submitOrder).performClick();
        assertEquals("请至少选择一个商品", toast());
        select(1);
        cart.findViewById(R.id.submitOrder).performClick();
        // the order screen takes the selected row; its order is made and the row leaves the cart
        GoodsOrderEnsureActivity ensure = follow(GoodsOrderEnsureActivity.class);
        waitFor(() -> ensure.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertTrue(texts(ensure.findViewById(R.id.sellerAndGoodsDetail)).contains("阿克苏 中果"));
        JSONArray orders = server.state.getJSONArray("orders");
        int before = orders.length();
        ensure.findViewById(R.id.submitOrder).performClick();
        follow(GoodsOrderListActivity.class);
        assertEquals(before + 1, orders.length());
        assertEquals("g2", orders.getJSONObject(before).getJSONArray("cns").getJSONObject(0).getString("id"));
        assertEquals(2, serverCart().length());
        assertFalse(serverCart().toString().contains("cr3"));
    }
}
