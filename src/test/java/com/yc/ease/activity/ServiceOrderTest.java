/*
 * Checks the service-order confirmation screen and what submitting and cancelling do to the
 * backend server's state. ensure() builds the screen straight from a parcelled OrderServiceInfo,
 * as the booking window would hand it over, and waits for it to load. One test picks an address
 * through UserInfosActivity, with the result passed back by hand. Other tests check the stored
 * order and the person's slot string after a submit, a refused slot, and a cancel through
 * AsynManager's task.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.nextStarted;
import static com.yc.ease.TestSupport.started;
import static com.yc.ease.TestSupport.texts;
import static com.yc.ease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yc.ease.AppTest;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.view.beans.OrderServiceInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Confirming and submitting a service order (with the address picker) and cancelling one. */
public class ServiceOrderTest extends AppTest {

    private static final String D1 = "2026-12-14";

    /** The ensure screen as the booking window opens it: sv1 by sp1 on 12-14, 80平米以下, trustee 张妈妈. */
    private ServiceOrderEnsureActivity ensure(int timeIndex, String timeValue) throws Exception {
        session();
        // The count of 1 makes the total equal the unit price, 80.0 for sp1 with property d111.
        OrderServiceInfo info = new OrderServiceInfo();
        info.mCount = 1;
        info.mServiceId = "sv1";
        info.mServerId = "sp1";
        info.mDate = D1;
        info.mTimeIndex = timeIndex;
        info.mTimeVaue = timeValue;
        info.mDicareId = "d111";
        info.mshipperId = "tr1";
        info.mShipperName = "张妈妈";
        Bundle bundle = new Bundle();
        bundle.putParcelable("order_detail", info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceOrderEnsureActivity.class).putExtras(bundle);
        ServiceOrderEnsureActivity ensure = Robolectric.buildActivity(ServiceOrderEnsureActivity.class, intent).setup().get();
        waitFor(() -> ensure.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return ensure;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The slot string of sp1 for one date, keyed by the date. Characters are indexed by the same
     * half-hour index as mTimeIndex.
     */
    private JSONObject slotsOfSp1() throws Exception {
        return server.state.getJSONObject("personSlots").getJSONObject("sp1");
    }

    @Test
    public void chooseAddressAndSubmit() throws Exception {
        ServiceOrderEnsureActivity ensure = ensure(18, "09:00");
        assertEquals("张三\n13800000001\n华庄世纪花园\n3栋2单元501\n", texts(ensure.findViewById(R.id.userInfoRL)));
        assertEquals("商家：好帮手家政", text(ensure, R.id.sellerName));
        assertEquals("80平米以下 2小时  服务时间：" + D1 + "  09:00", text(ensure, R.id.choicedProperty));
        assertEquals("合计：￥80.0", text(ensure, R.id.totalCost));

        ensure.findViewById(R.id.userInfoRL).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(ensure).getNextStartedActivityForResult();
        assertEquals(UserInfosActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Builds the picker from the for-result intent. Robolectric does not return its result on
        // its own, so receiveResult passes it back below.
        UserInfosActivity picker = Robolectric.buildActivity(UserInfosActivity.class, pick.intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.userInfoList);
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(list.getChildAt(0)).contains("默认"));
        list.getChildAt(1).findViewById(R.id.userRL).performClick();
        assertTrue(picker.isFinishing());
        JSONArray addresses = server.state.getJSONObject("addresses").getJSONArray(ACCOUNT);
        // Choosing a row makes that address the default on the server. df becomes 1 on row 1 and 0
        // on row 0 once the asynchronous update lands.
        waitFor(() -> addresses.getJSONObject(1).getInt("df") == 1);
        assertEquals(0, addresses.getJSONObject(0).getInt("df"));
        shadowOf(ensure).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("5栋1单元202", text(ensure, R.id.userHomeAddress));

        ((EditText) ensure.findViewById(R.id.giveMessageToSeller)).setText("请带上工具");
        int before = server.state.getJSONArray("orders").length();
        ensure.findViewById(R.id.submitOrder).performClick();
        assertEquals(GoodsOrderListActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(ensure.isFinishing());
        JSONArray orders = server.state.getJSONArray("orders");
        assertEquals(before + 1, orders.length());
        JSONObject order = orders.getJSONObject(before);
        assertEquals(ACCOUNT, order.getString("a"));
        assertEquals(2, order.getInt("type"));
        // A new service order's status list starts with 100.
        assertEquals(100, order.getJSONArray("s").getJSONObject(0).getInt("id"));
        assertEquals("sv1", order.getJSONArray("cns").getJSONObject(0).getString("id"));
        assertEquals("80.0", order.getString("p"));
        assertEquals("华庄世纪花园", order.getJSONObject("bis").getString("address"));
        assertEquals("5栋1单元202", order.getJSONObject("bis").getString("inad"));
        assertEquals("请带上工具", order.getString("msg"));
        // sp1's 09:00-11:00 on 12-14 is taken now
        assertEquals("1111", slotsOfSp1().getString(D1).substring(18, 22));
    }

    @Test
    public void untickingTheTrusteeSendsNone() throws Exception {
        ServiceOrderEnsureActivity ensure = ensure(18, "09:00");
        assertEquals("张妈妈", text(ensure, R.id.shipperTx));
        ensure.findViewById(R.id.selectShipper).performClick();
        assertEquals("", text(ensure, R.id.shipperTx));
        ensure.findViewById(R.id.submitOrder).performClick();
        started();
        JSONArray orders = server.state.getJSONArray("orders");
        assertEquals("", orders.getJSONObject(orders.length() - 1).getString("tid"));
    }

    @Test
    public void theServiceOrderScreenOpens() {
        ServiceOrderActivity screen = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void aTakenSlotIsRefused() throws Exception {
        // Index 24 (12:00) is already taken for sp1 on D1. The server refuses the order, the
        // submit button is enabled again and no order is stored.
        ServiceOrderEnsureActivity ensure = ensure(24, "12:00");
        int before = server.state.getJSONArray("orders").length();
        ensure.findViewById(R.id.submitOrder).performClick();
        waitFor(() -> "服务人员该时段已被预约，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ensure.findViewById(R.id.submitOrder).isEnabled());
        assertEquals(before, server.state.getJSONArray("orders").length());
    }

    /** Cancels as the app's task does and returns the message it delivers. */
    private Message cancel(String id) throws Exception {
        final Message[] result = new Message[1];
        AsynManager.startCancleServiceOrderTask(msg -> {
            // Copies the message with Message.obtain, because Android may recycle the delivered
            // Message after the callback returns.
            result[0] = Message.obtain(msg);
            return true;
        }, id);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void cancelAServiceOrder() throws Exception {
        session();
        server.state.getJSONArray("orders").put(new JSONObject("{\"id\":\"S1001\",\"a\":\"" + ACCOUNT + "\",\"type\":2,"
                + "\"cns\":[{\"id\":\"sv1\",\"cn\":1}],\"s\":[{\"id\":100,\"n\":\"等待付款\"}],"
                + "\"sid\":\"sp1\",\"did\":\"d111\",\"sd\":\"" + D1 + "\",\"st\":24}"));
        // A successful cancel delivers what 12. It pushes status 700 ahead of 100, and the first
        // entry is the current status.
        assertEquals(12, cancel("S1001").what);
        JSONArray orders = server.state.getJSONArray("orders");
        JSONArray status = orders.getJSONObject(orders.length() - 1).getJSONArray("s");
        assertEquals(700, status.getJSONObject(0).getInt("id"));
        assertEquals(100, status.getJSONObject(1).getInt("id"));
        // the booked 12:00-14:00 is free again
        assertEquals("0000", slotsOfSp1().getString(D1).substring(24, 28));

        Message again = cancel("S1001");
        // A second cancel of the same order delivers what 0 with the refusal text in obj.
        assertEquals(0, again.what);
        assertEquals("订单已完成或已关闭，无法取消", again.obj);
    }
}
