/*
 * Exercises the goods detail screen and its order window against the seeded BackendServer after
 * session() has set a token. open() builds the screen while holding the server's lock, so the
 * detail reply lands after the views are attached, as it would over a network. window() opens the
 * popup with buyBt or addToBucketBt, and option() clicks through its choice buttons. Buying leads
 * to GoodsOrderEnsureActivity, followed with TestSupport. Adding to the cart is checked in
 * server.state, in the toast and in the cart-count badge fed from the shared preference.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.follow;
import static com.yc.ease.TestSupport.started;
import static com.yc.ease.TestSupport.texts;
import static com.yc.ease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yc.ease.AppTest;
import com.yc.ease.R;
import com.yc.ease.base.YcApplication;
import com.yc.ease.view.NavigateViewFilpper;
import com.yc.ease.view.beans.OrderGoodsInfos;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Goods detail, the order window (buy now, its checks) and adding to the cart. */
public class GoodsDetailTest extends AppTest {

    private GoodsDetailActivity detail;

    private GoodsDetailActivity open(String goodsId) throws Exception {
        Intent intent = new Intent().putExtra("goods_id", goodsId);
        // The reply comes after the screen is shown, as over a network: MyGoodsDescView builds
        // its table when attached, and the detail fills it.
        synchronized (server) {
            // Built inside the lock so the screen's request cannot be answered until setup() has
            // returned and the views are attached.
            detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        }
        waitFor(() -> detail.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return detail;
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** Opens the order window with the screen's button (buyBt or addToBucketBt). */
    private View window(int button) {
        detail.findViewById(button).performClick();
        // The window is read from the shadow application because the screen keeps no reference a
        // test could reach; asserting that it shows catches a click that opened nothing.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /** The option button with this text in the window. */
    private View option(View view, String name) {
        // FIND_VIEWS_WITH_TEXT also matches views whose text merely contains the name, ignoring
        // case. Taking the last match picks the latest such view in the window's tree order.
        ArrayList<View> found = new ArrayList<View>();
        view.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return found.get(found.size() - 1);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The stored cart count of 3 shows in the cart badge. The detail button hides the parameters,
     * and the guide row then shows the two description entries. Evaluations, calling the seller
     * and the cart icon each start an intent, read with started() one at a time in order.
     */
    @Test
    public void detailShowsGoodsSellerFiguresAndDescription() throws Exception {
        session();
        prefs().edit().putInt(YcApplication.mInstance.mCarGoodsCount, 3).commit();
        open("g1");
        assertEquals("有机大米5kg", text(R.id.goodsName));
        assertEquals("￥59.90/袋", text(R.id.discountTx));
        assertEquals(View.GONE, detail.findViewById(R.id.originalPriceTx).getVisibility());
        assertEquals(2, ((NavigateViewFilpper) detail.findViewById(R.id.imageFlipper)).getViewFlipper().getChildCount());
        assertTrue(texts(detail.findViewById(R.id.goodsProperties)).contains("包装"));
        assertEquals("鲜果坊", text(R.id.sellerName));
        assertEquals("120", text(R.id.sellCount));
        assertEquals("4.8", text(R.id.descSame));
        assertEquals("2", text(R.id.evaluateTx));
        // The parameter table lists each name followed by its value, one TextView a line, so the
        // start of the texts pins the order of the first two pairs.
        assertTrue(texts(detail.findViewById(R.id.goodsParamters)).startsWith("产地\n黑龙江五常\n净含量\n5kg\n"));
        assertEquals("3", text(R.id.newGoodsIma));

        detail.findViewById(R.id.goodsDetailBt).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.goodsParamters).getVisibility());
        detail.findViewById(R.id.guideRl).performClick();
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.goodsDetailsLL)).getChildCount());
        assertTrue(texts(detail.findViewById(R.id.goodsDetailsLL)).contains("当季新米"));

        detail.findViewById(R.id.evalateLL).performClick();
        Intent intent = started();
        assertEquals(GoodsAppraisalListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("g1", intent.getStringExtra("goods_id"));
        detail.findViewById(R.id.callSellerBt).performClick();
        intent = started();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:02880000001", intent.getDataString());
        detail.findViewById(R.id.cartIma).performClick();
        assertEquals(GoodsCarActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void goodsWithoutDetailsShowTheEmptyText() throws Exception {
        session();
        open("g2");
        detail.findViewById(R.id.goodsDetailBt).performClick();
        detail.findViewById(R.id.guideRl).performClick();
        assertEquals("暂无信息\n", texts(detail.findViewById(R.id.goodsDetailsRL)));
    }

    /**
     * Removing the description view and adding it back at the same index makes it detach and
     * attach again; since it builds its table on attach, the test checks that it still has two
     * children and the parameters, not duplicates or an empty table.
     */
    @Test
    public void descriptionAttachedAgainKeepsItsTabsAndParameters() throws Exception {
        session();
        open("g1");
        ViewGroup desc = (ViewGroup) detail.findViewById(R.id.goodsDetails);
        ViewGroup parent = (ViewGroup) desc.getParent();
        int at = parent.indexOfChild(desc);
        parent.removeView(desc);
        parent.addView(desc, at);
        assertEquals(2, desc.getChildCount());
        assertTrue(texts(desc).contains("黑龙江五常"));
    }

    /**
     * The second seller's phone is blanked before opening g3. With a discount, the old price gets
     * the strike-through paint flag. Empty properties, evaluations and phone hide their views or
     * toast instead of opening or calling, and with no stored count the badge stays hidden.
     */
    @Test
    public void discountStrikesTheOldPriceAndEmptyFiguresToast() throws Exception {
        session();
        server.state.getJSONArray("sellers").getJSONObject(1).put("phone", "");
        open("g3");
        assertEquals("限时特价     ￥39.90/箱", text(R.id.discountTx));
        TextView old = (TextView) detail.findViewById(R.id.originalPriceTx);
        assertEquals("原价：￥48.00/箱", old.getText().toString());
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.GONE, detail.findViewById(R.id.goodsProperties).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.newGoodsIma).getVisibility());
        assertEquals("暂无评价", text(R.id.evaluateTx));
        detail.findViewById(R.id.evalateLL).performClick();
        assertEquals("暂无商品评价信息", toast());
        detail.findViewById(R.id.callSellerBt).performClick();
        assertEquals("商家没有留电话", toast());
    }

    /**
     * The header is hidden while the window shows and returns when it closes. Choosing the first
     * origin disables a size that has no stock with it and narrows the stock from 45 to 20. Plus
     * gives 2 at 25.00 each, ￥50.00, and the order screen shows the chosen SKU and count.
     */
    @Test
    public void buyNowOpensTheOrderWithTheChosenSku() throws Exception {
        session();
        open("g2");
        View window = window(R.id.buyBt);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.header).getVisibility());
        assertEquals("库存45件", ((TextView) window.findViewById(R.id.goodsCount)).getText().toString());
        option(window, "烟台").performClick();
        assertFalse(option(window, "大果").isEnabled());
        assertTrue(option(window, "阿克苏").isEnabled());
        assertEquals("库存20件", ((TextView) window.findViewById(R.id.goodsCount)).getText().toString());
        option(window, "中果").performClick();
        window.findViewById(R.id.addTx).performClick();
        assertEquals("2", ((TextView) window.findViewById(R.id.numberBox)).getText().toString());
        assertEquals("￥50.00", ((TextView) window.findViewById(R.id.costTx)).getText().toString());

        window.findViewById(R.id.buyBt).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.header).getVisibility());
        // the order screen confirms the chosen SKU and count
        GoodsOrderEnsureActivity ensure = follow(GoodsOrderEnsureActivity.class);
        waitFor(() -> ensure.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        String block = texts(ensure.findViewById(R.id.sellerAndGoodsDetail));
        assertTrue(block, block.contains("红富士苹果2kg") && block.contains("烟台 中果") && block.contains("数量：2"));
    }

    /**
     * Buy checks each property in order, then the count. A cleared box goes straight back to 1,
     * and 05 is refused and reset to 1. A sold-out size in the property just chosen can still be
     * picked and shows stock 0; buy then toasts and stays enabled.
     */
    @Test
    public void orderWindowChecksEachChoiceAndTheCount() throws Exception {
        session();
        open("g2");
        View window = window(R.id.buyBt);
        View buy = window.findViewById(R.id.buyBt);
        buy.performClick();
        assertEquals("请选择产地", toast());
        option(window, "烟台").performClick();
        buy.performClick();
        assertEquals("请选择果径", toast());
        option(window, "中果").performClick();
        window.findViewById(R.id.subTx).performClick();
        assertEquals("请至少购买一个商品", toast());
        EditText count = (EditText) window.findViewById(R.id.numberBox);
        count.setText("");
        assertEquals("1", count.getText().toString());
        count.setText("05");
        buy.performClick();
        assertEquals("请选择购买数量", toast());
        assertEquals("1", count.getText().toString());
        assertTrue(buy.isEnabled());
        // within the property just chosen, the sold-out 烟台 大果 stays choosable
        option(window, "大果").performClick();
        assertEquals("库存0件", ((TextView) window.findViewById(R.id.goodsCount)).getText().toString());
        buy.performClick();
        assertEquals("暂时没有该选择条件下的商品库存", toast());
        assertTrue(buy.isEnabled());
    }

    /**
     * The second packing option changes the window's price to ￥79.00. After adding, the window
     * closes, the badge shows 1 and the server cart ends with g1, SKU d2, count 1.
     */
    @Test
    public void addToCartPutsTheGoodsInTheCart() throws Exception {
        session();
        open("g1");
        View window = window(R.id.addToBucketBt);
        option(window, "礼盒装").performClick();
        assertEquals("￥79.00", ((TextView) window.findViewById(R.id.goodsPrice)).getText().toString());
        window.findViewById(R.id.addToBucketBt).performClick();
        waitFor(() -> "添加商品到购物车成功".equals(toast()));
        assertEquals("1", text(R.id.newGoodsIma));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        JSONArray cart = server.state.getJSONObject("cart").getJSONArray(ACCOUNT);
        JSONObject row = cart.getJSONObject(cart.length() - 1);
        assertEquals("g1", row.getString("gid"));
        assertEquals("d2", row.getString("did"));
        assertEquals(1, row.getInt("count"));
    }

    /**
     * The lock keeps the cart add unanswered while buy is pressed, so the intent must already
     * carry the chosen SKU d2 even though the add's reply has not cleared or changed the window.
     */
    @Test
    public void buyWhileTheCartAddIsUnderwayKeepsTheChoice() throws Exception {
        session();
        open("g1");
        View window = window(R.id.addToBucketBt);
        option(window, "礼盒装").performClick();
        Intent intent;
        synchronized (server) {
            window.findViewById(R.id.addToBucketBt).performClick();
            window.findViewById(R.id.buyBt).performClick();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(GoodsOrderEnsureActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<OrderGoodsInfos> order = intent.getParcelableArrayListExtra("order_detail");
        assertEquals("d2", order.get(0).mDicareId);
    }

    /**
     * A count of 31 is sent to the server, whose stock refusal arrives as a toast. The window
     * still closes and the stored cart count stays 0.
     */
    @Test
    public void addBeyondTheStockToastsTheServerMessage() throws Exception {
        session();
        open("g3");
        View window = window(R.id.addToBucketBt);
        ((EditText) window.findViewById(R.id.numberBox)).setText("31");
        window.findViewById(R.id.addToBucketBt).performClick();
        waitFor(() -> "库存不足".equals(toast()));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(0, prefs().getInt(YcApplication.mInstance.mCarGoodsCount, 0));
    }
}
