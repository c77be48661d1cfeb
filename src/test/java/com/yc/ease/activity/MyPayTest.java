/*
 * Tests MyPayActivity, which lists the account's unpaid fees from server.state and pays one out of
 * the balance after a confirmation dialog. open starts a session, builds the activity, and waits
 * until the list holds real fee rows or mHasData is false. user() and fees() read the server's
 * balance and fee array so tests can check what a payment changed.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.texts;
import static com.yc.ease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.yc.ease.AppTest;
import com.yc.ease.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying outstanding fees from the balance. */
public class MyPayTest extends AppTest {

    /**
     * Set by open; list() and askToPay read their views from it.
     */
    private MyPayActivity pay;

    private ListView list() {
        ListView list = (ListView) pay.findViewById(R.id.payList);
        // Under Robolectric the ListView has no child rows until it is measured and laid out, so
        // this is repeated on every call to pick up rows after the data changes.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private MyPayActivity open() throws Exception {
        session();
        pay = Robolectric.buildActivity(MyPayActivity.class).setup().get();
        // A row with moreTx is the empty placeholder, so the first condition waits for real fee
        // rows, while !mHasData ends the wait when there are no fees.
        waitFor(() -> list().getChildCount() > 0 && list().getChildAt(0).findViewById(R.id.moreTx) == null
                || !pay.mHasData);
        return pay;
    }

    private Dialog askToPay(int row) {
        // The index counts laid-out child rows, which matches the list position here because every
        // row fits in 480 by 800.
        list().getChildAt(row).findViewById(R.id.payBt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private JSONObject user() throws Exception {
        return server.state.getJSONObject("users").getJSONObject(ACCOUNT);
    }

    private JSONArray fees() throws Exception {
        return server.state.getJSONObject("fees").getJSONArray(ACCOUNT);
    }

    @Test
    public void payingAFeeTakesItOffAndLowersTheBalance() throws Exception {
        open();
        assertEquals(2, list().getChildCount());
        assertTrue(texts(list().getChildAt(0)).contains("物业管理\n缴费周期：2024-05\n应缴金额：120.00 元"));
        // Row 1 is the 150.00 parking fee; row 0, checked above, is the 120.00 property fee.
        Dialog dialog = askToPay(1);
        assertEquals("代缴停车费用，，将扣除账户金额：150.00元，是否确认缴费？",
                ((TextView) dialog.findViewById(R.id.messageTx)).getText().toString());
        // firstBt confirms; the dialog closes at once, before the server replies.
        dialog.findViewById(R.id.firstBt).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> "缴费成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list().getChildCount());
        assertTrue(texts(list()).contains("物业管理"));
        // The balance drops by the 150.00 fee, so it started at 500.0 (500 minus 150 is 350), and
        // one of the two fees remains.
        assertEquals(350.0, user().getDouble("rest"), 0.001);
        assertEquals(1, fees().length());
    }

    @Test
    public void noFeesShowsTheEmptyText() throws Exception {
        // An empty fee array gives the single placeholder row with its empty text.
        server.state.getJSONObject("fees").put(ACCOUNT, new JSONArray());
        open();
        assertEquals(1, list().getChildCount());
        assertEquals("无未缴费项目", ((TextView) list().getChildAt(0).findViewById(R.id.moreTx)).getText().toString());
    }

    @Test
    public void cancelOrTooLowBalanceKeepsTheFee() throws Exception {
        // A balance of 100.0 is below the first fee of 120.00, so confirming must be refused.
        user().put("rest", 100.0);
        open();
        Dialog dialog = askToPay(0);
        // secondBt closes the dialog without sending anything.
        dialog.findViewById(R.id.secondBt).performClick();
        assertFalse(dialog.isShowing());
        askToPay(0).findViewById(R.id.firstBt).performClick();
        // The server refuses; the list, the balance and the fee array all stay as they were.
        waitFor(() -> "账户余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list().getChildCount());
        assertEquals(100.0, user().getDouble("rest"), 0.001);
        assertEquals(2, fees().length());
    }
}
