/*
 * Opens the pay screen with the extras the order list sends for G1003 and pays it through each
 * method in the drop-down, plus the pay-on-receive text set by hand. Each case checks the toast or
 * dialog shown, whether the screen finishes, and the order status and account balance left in the
 * server state. A method is chosen through the popup the method button opens, and every payment
 * needs the go-pay button followed by the confirm dialog. The Alipay answer comes from
 * MobileSecurePayer, whose paid flag a test can set and the teardown clears.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.waitFor;
import static com.yc.ease.activity.OrderSupport.confirm;
import static com.yc.ease.activity.OrderSupport.intent;
import static com.yc.ease.activity.OrderSupport.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdetix.zfb.MobileSecurePayer;
import com.yc.ease.AppTest;
import com.yc.ease.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pay an order: the community card takes the balance, Alipay goes through the payment stand-in, the bank only toasts and the screen can be left. */
public class OrderPayTest extends AppTest {

    private PayActivity pay;

    @After
    public void unpaid() {
        // Cleared after each test so a successful answer set by one test does not carry into the
        // next.
        MobileSecurePayer.setPaid(false);
    }

    /** Opens the screen as the order list's pay button does for G1003. */
    private PayActivity open() {
        Intent intent = intent(PayActivity.class, "order_id", "G1003", "seller_id", "s1", "order_price", "50.00",
                "order_name", "红富士苹果2kg").putExtra("order_type", 1);
        pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        return pay;
    }

    /** Picks a method from the drop-down that payChoice opens (0 card, 1 Alipay, 2 bank). */
    private void choose(int method) {
        pay.findViewById(R.id.payMethodBt).performClick();
        // The popup is the latest one the application shadow recorded, so this works only right
        // after the method button opened it.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView methods = (ListView) window.getContentView().findViewById(R.id.payMethodList);
        // The item is clicked with its own bound view and its index as both position and id;
        // picking an entry must also close the popup.
        methods.performItemClick(methods.getAdapter().getView(method, null, methods), method, method);
        assertFalse(window.isShowing());
    }

    private void payAndConfirm() {
        pay.findViewById(R.id.goPay).performClick();
        confirm();
    }

    private double rest() throws Exception {
        // The balance of the ACCOUNT user, read from the server state.
        return server.state.getJSONObject("users").getJSONObject(ACCOUNT).getDouble("rest");
    }

    private String alipayResult() throws Exception {
        // Waits for the result dialog, then reads its standard message view.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void communityCardPaysFromTheBalance() throws Exception {
        session();
        open();
        assertEquals("商品：红富士苹果2kg", ((TextView) pay.findViewById(R.id.name)).getText().toString());
        assertEquals("应付金额：50.00元", ((TextView) pay.findViewById(R.id.cost)).getText().toString());
        choose(0);
        assertEquals("社区卡支付", ((TextView) pay.findViewById(R.id.payMethodBt)).getText().toString());
        payAndConfirm();
        waitFor(() -> pay.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, status(server, "G1003"));
        // The balance drops from 500 to 450 by the 50.00 price, and G1003 moves from status 100 to
        // 200.
        assertEquals(450.0, rest(), 0.001);
    }

    @Test
    public void alipayShowsTheStandInsAnswer() throws Exception {
        session();
        open();
        choose(1);
        payAndConfirm();
        assertEquals("支付失败。交易状态码:4000", alipayResult());
        // A failed answer leaves the order at 100 and the balance untouched at 500.
        assertEquals(100, status(server, "G1003"));
        assertEquals(500.0, rest(), 0.001);

        MobileSecurePayer.setPaid(true);
        // Resetting the dialog record makes alipayResult wait for the new dialog instead of
        // reading the failure one again.
        ShadowAlertDialog.reset();
        open();
        choose(1);
        payAndConfirm();
        assertEquals("支付成功。交易状态码：9000", alipayResult());
    }

    @Test
    public void payOnReceiveLeavesTheScreen() throws Exception {
        session();
        open();
        // Pay-on-receive is not among the three drop-down entries, so its text is put on the
        // method button directly.
        pay.mPayMethodBt.setText(R.string.payOnReceive);
        payAndConfirm();
        // The screen finishes with no wait, and the order stays at 100.
        assertTrue(pay.isFinishing());
        assertEquals(100, status(server, "G1003"));
    }

    @Test
    public void bankOnlyToastsAndALowBalanceIsRefused() throws Exception {
        session();
        open();
        choose(2);
        payAndConfirm();
        assertEquals("我们正在努力和银行沟通，暂不支持该功能支付,敬请期待", ShadowToast.getTextOfLatestToast());
        // The loading view is hidden again after the bank choice.
        assertEquals(View.GONE, pay.findViewById(R.id.loadingView).getVisibility());
        pay.onBackPressed();
        assertTrue(pay.isFinishing());

        // 20 is below the 50.00 price; the reopened screen is then paid without picking a method.
        server.state.getJSONObject("users").getJSONObject(ACCOUNT).put("rest", 20.0);
        open();
        payAndConfirm();
        // The go-pay button comes back only after the reply, and the dialog then shown starts with
        // the low-balance text while status and balance stay unchanged.
        waitFor(() -> pay.findViewById(R.id.goPay).isEnabled());
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) retry.findViewById(R.id.messageTx)).getText().toString().startsWith("账户余额不足"));
        assertEquals(100, status(server, "G1003"));
        assertEquals(20.0, rest(), 0.001);
    }
}
