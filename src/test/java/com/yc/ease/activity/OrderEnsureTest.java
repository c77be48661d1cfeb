/*
 * Tests GoodsOrderEnsureActivity, which loads a confirmation for the goods passed in its intent
 * and groups them by seller with subtotals and a total. It lets the buyer choose a receive time
 * and another address, submits one order per seller, and then opens GoodsOrderListActivity. open
 * builds the intent with order_detail_type and an order_detail list made by goods, and loaded
 * waits for the loading view to go away before fields are read. Tests seed server.state (cart,
 * goods, addresses) first and read its orders array afterwards; the array starts with three
 * orders, so new ones begin at index 3.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.follow;
import static com.yc.ease.TestSupport.texts;
import static com.yc.ease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yc.ease.AppTest;
import com.yc.ease.R;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.OrderEnsureInfos;
import com.yc.ease.bussness.beans.UserInfo;
import com.yc.ease.view.beans.OrderGoodsInfos;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Confirm and create a goods order, opened as the cart (type 1) and buy-now (type 2) open it. */
public class OrderEnsureTest extends AppTest {

    private GoodsOrderEnsureActivity ensure;

    /**
     * Buy-now rows pass a null cartId; an empty dicareId matches the cart rows seeded without a
     * variant.
     */
    private static OrderGoodsInfos goods(String cartId, String goodsId, String dicareId, int count) {
        OrderGoodsInfos info = new OrderGoodsInfos();
        info.mCartId = cartId;
        info.mGoodsId = goodsId;
        info.mDicareId = dicareId;
        info.mCount = count;
        return info;
    }

    /** Opens the screen with the extras GoodsCarActivity.submitBucket / OrderGoodsWindow put. */
    private GoodsOrderEnsureActivity open(int type, OrderGoodsInfos... infos) {
        // Both extras use the keys the activity reads; submitWithoutAGoodsListFromTheIntent leaves
        // out order_detail on purpose.
        Bundle bundle = new Bundle();
        bundle.putInt("order_detail_type", type);
        ArrayList<OrderGoodsInfos> list = new ArrayList<OrderGoodsInfos>();
        for (OrderGoodsInfos info : infos) {
            list.add(info);
        }
        bundle.putParcelableArrayList("order_detail", list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsOrderEnsureActivity.class).putExtras(bundle);
        ensure = Robolectric.buildActivity(GoodsOrderEnsureActivity.class, intent).setup().get();
        return ensure;
    }

    private void loaded() throws Exception {
        waitFor(() -> ensure.findViewById(R.id.loadingView).getVisibility() == View.GONE);
    }

    private String text(int id) {
        return ((TextView) ensure.findViewById(id)).getText().toString();
    }

    private LinearLayout sellers() {
        return (LinearLayout) ensure.findViewById(R.id.sellerAndGoodsDetail);
    }

    private void putCart(String rows) throws Exception {
        // Replaces the account's whole cart array with the given rows.
        server.state.getJSONObject("cart").put(ACCOUNT, new JSONArray(rows));
    }

    @Test
    public void cartOrderIsCreatedPerSellerAndLeavesTheCart() throws Exception {
        session();
        putCart("[{\"cid\":\"ca1\",\"gid\":\"g2\",\"did\":\"\",\"count\":2},"
                + "{\"cid\":\"ca2\",\"gid\":\"g3\",\"did\":\"\",\"count\":1},"
                + "{\"cid\":\"ca3\",\"gid\":\"g1\",\"did\":\"\",\"count\":1}]");
        // The stored cart count matches the three seeded rows; ordering two of them must lower it
        // to 1.
        prefs().edit().putInt(YcApplication.mInstance.mCarGoodsCount, 3).commit();
        // Only two of the three cart rows are ordered; ca3 (g1) must remain in the cart.
        open(1, goods("ca1", "g2", "", 2), goods("ca2", "g3", "", 1));
        loaded();
        assertEquals("张三", text(R.id.userName));
        assertEquals("华庄世纪花园", text(R.id.userAddress));
        assertEquals("3栋2单元501", text(R.id.userHomeAddress));
        // g2 and g3 belong to different sellers, so they form two seller blocks.
        assertEquals(2, sellers().getChildCount());
        String first = texts(sellers().getChildAt(0));
        assertTrue(first, first.contains("商家：鲜果坊") && first.contains("红富士苹果2kg") && first.contains("小计：￥50.00"));
        assertTrue(texts(sellers().getChildAt(1)).contains("商家：便民超市"));
        // The total of 98.00 is the 50.00 apple subtotal (25.00 times 2) plus 48.00 from the
        // second seller's block.
        assertEquals("合计：￥98.00", text(R.id.totalCost));
        ((EditText) sellers().getChildAt(0).findViewById(R.id.giveMessageToSeller)).setText("请送到门口");

        ((CheckBox) ensure.findViewById(R.id.selectReceiveTime)).performClick();
        // Ticking the receive-time box opens a picker dialog; its positive button accepts the
        // preset time.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the picker's callback set the time view before its tag is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag holds the value later sent as st, separate from the text shown on screen.
        String time = (String) ensure.findViewById(R.id.time).getTag();
        assertNotNull(time);
        assertFalse(text(R.id.time).isEmpty());

        // Submitting creates the orders, starts the order list and finishes this screen.
        ensure.findViewById(R.id.submitOrder).performClick();
        GoodsOrderListActivity list = follow(GoodsOrderListActivity.class);
        assertTrue(ensure.isFinishing());
        JSONArray orders = server.state.getJSONArray("orders");
        // Three existing orders plus one new order per seller gives 5.
        assertEquals(5, orders.length());
        JSONObject apples = orders.getJSONObject(3), milk = orders.getJSONObject(4);
        assertEquals("s1", apples.getJSONObject("sn").getString("id"));
        assertEquals("50.00", apples.getString("p"));
        assertEquals("请送到门口", apples.getString("msg"));
        assertEquals("华庄世纪花园", apples.getJSONObject("bis").getString("address"));
        assertEquals("3栋2单元501", apples.getJSONObject("bis").getString("inad"));
        assertEquals(time, apples.getString("st"));
        // A newly created order carries status 100 in its first s entry.
        assertEquals(100, apples.getJSONArray("s").getJSONObject(0).getInt("id"));
        assertEquals("g3", milk.getJSONArray("cns").getJSONObject(0).getString("id"));
        // Only the row that was not ordered stays in the cart, and the stored count goes from 3 to
        // 1.
        JSONArray cart = server.state.getJSONObject("cart").getJSONArray(ACCOUNT);
        assertEquals(1, cart.length());
        assertEquals("ca3", cart.getJSONObject(0).getString("cid"));
        assertEquals(1, prefs().getInt(YcApplication.mInstance.mCarGoodsCount, -1));
        ListView rows = (ListView) list.findViewById(R.id.recentMonthOrder);
        // The order list screen loads all five orders, including the two new ones.
        waitFor(() -> rows.getAdapter().getCount() == 5);
    }

    @Test
    public void buyNowOrdersTheChosenSkuAndKeepsTheCart() throws Exception {
        session();
        // Goods 0 gets variant d1, priced 55.00 and described as 5kg, which the confirmation block
        // must show instead of the base price.
        server.state.getJSONArray("goods").getJSONObject(0)
                .put("dicare", new JSONArray("[{\"id\":\"d1\",\"price\":\"55.00\",\"count\":9,\"desc\":\"5kg装\"}]"));
        putCart("[{\"cid\":\"ca1\",\"gid\":\"g1\",\"did\":\"d1\",\"count\":1}]");
        // Buy-now is type 2 with no cart id; a cart row for the same goods is seeded to prove that
        // it is kept.
        open(2, goods(null, "g1", "d1", 2));
        loaded();
        String block = texts(sellers().getChildAt(0));
        assertTrue(block, block.contains("5kg装") && block.contains("￥55.00") && block.contains("数量：2"));
        ensure.findViewById(R.id.submitOrder).performClick();
        follow(GoodsOrderListActivity.class);
        JSONObject made = server.state.getJSONArray("orders").getJSONObject(3);
        // The order price is 55.00 times 2; st is empty because no time was chosen, and the cart
        // still has its single row.
        assertEquals("110.00", made.getString("p"));
        assertEquals("", made.getString("st"));
        assertEquals(1, server.state.getJSONObject("cart").getJSONArray(ACCOUNT).length());
    }

    @Test
    public void untickedReceiveTimeIsNotSent() throws Exception {
        session();
        open(2, goods(null, "g1", "", 1));
        loaded();
        CheckBox box = (CheckBox) ensure.findViewById(R.id.selectReceiveTime);
        box.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ticking, choosing a time, then unticking must send an empty st even though a time was
        // picked.
        box.performClick();
        ensure.findViewById(R.id.submitOrder).performClick();
        follow(GoodsOrderListActivity.class);
        assertEquals("", server.state.getJSONArray("orders").getJSONObject(3).getString("st"));
    }

    @Test
    public void submitWithoutAGoodsListFromTheIntent() throws Exception {
        session();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsOrderEnsureActivity.class);
        // With no order_detail list, the confirmation load fails.
        ensure = Robolectric.buildActivity(GoodsOrderEnsureActivity.class, intent.putExtra("order_detail_type", 2)).setup().get();
        waitFor(() -> ensure.findViewById(R.id.failedIma).getVisibility() == View.VISIBLE);
        // The confirmation as a server that takes no goods list would answer it.
        ensure.handleMessage(Message.obtain(null, 1, new OrderEnsureInfos(new JSONObject("{\"bis\":{\"name\":\"张三\","
                + "\"phone\":\"13800000001\"},\"os\":[{\"id\":\"s1\",\"goods\":[{\"id\":\"g1\",\"gp\":\"5\",\"gdp\":\"0\",\"gc\":1}]}]}"))));
        // Submitting still works after the confirmation is fed straight to handleMessage with what
        // 1, and it adds exactly one order (3 becomes 4).
        ensure.findViewById(R.id.submitOrder).performClick();
        follow(GoodsOrderListActivity.class);
        assertEquals(4, server.state.getJSONArray("orders").length());
    }

    @Test
    public void buyerBlockOpensTheAddressPickerAndTakesItsChoice() throws Exception {
        session();
        open(2, goods(null, "g1", "", 1));
        loaded();
        // The buyer block opens UserInfosActivity for a result with request code 1.
        ensure.findViewById(R.id.userInfoRL).performClick();
        ShadowActivity shadow = shadowOf(ensure);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(UserInfosActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(1, picker.requestCode);

        UserInfo chosen = new UserInfo();
        chosen.mUserName = "李四";
        chosen.mMsisdn = "13900000009";
        chosen.mAreaAddress = "华庄世纪花园";
        chosen.mHomeAddress = "5栋1单元202";
        // The chosen address comes back under the extra key defalut_user_info, and all four buyer
        // fields take its values.
        shadow.receiveResult(picker.intent, 1, new Intent().putExtra("defalut_user_info", chosen));
        assertEquals("李四", text(R.id.userName));
        assertEquals("13900000009", text(R.id.userPhone));
        assertEquals("华庄世纪花园", text(R.id.userAddress));
        assertEquals("5栋1单元202", text(R.id.userHomeAddress));
    }

    @Test
    public void failedLoadRetriesAndFailedSubmitCanBeRepeated() throws Exception {
        session();
        // With no address on file, the buyer block stays empty after loading.
        server.state.getJSONObject("addresses").put(ACCOUNT, new JSONArray());
        // Goods g9 does not exist yet, so the load fails until it is added below and the failure
        // image is clicked.
        open(2, goods(null, "g9", "", 1));
        waitFor(() -> ensure.findViewById(R.id.failedIma).getVisibility() == View.VISIBLE);
        assertEquals(ensure.getString(R.string.loadingFailedTips), text(R.id.tipsView));
        server.state.getJSONArray("goods").put(new JSONObject("{\"id\":\"g9\",\"n\":\"鸡蛋\",\"sid\":\"s2\",\"p\":\"12.00\",\"ci\":\"img:egg\"}"));
        ensure.findViewById(R.id.failedIma).performClick();
        loaded();
        assertTrue(texts(sellers()).contains("鸡蛋"));

        // No address on file: the buyer block is empty and the stand-in refuses the order.
        ensure.findViewById(R.id.submitOrder).performClick();
        // Submit is disabled while the request is pending and enabled again after the refusal; no
        // order is added (the array still holds 3) and the screen stays open.
        assertFalse(ensure.findViewById(R.id.submitOrder).isEnabled());
        waitFor(() -> ensure.findViewById(R.id.submitOrder).isEnabled());
        assertEquals("请选择收货人", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.state.getJSONArray("orders").length());
        assertFalse(ensure.isFinishing());
    }
}
