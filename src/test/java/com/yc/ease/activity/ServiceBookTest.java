/*
 * Drives the booking popup of ServiceDetailActivity with Robolectric against the backend server's
 * state. It covers both tabs (person first, or date and time first), the trustee picker, each
 * input check and the hand-off to ServiceOrderEnsureActivity. Every test starts with book(), which
 * logs in, opens sv1's detail, waits for it to load and keeps the popup's content in window.
 * byPerson() and byTime() then wait for that tab's options, which tagged() and tap() find by their
 * goods_property_tag_id tag, whether the option is a person, a property, a date or a slot. Slot
 * indexes count half hours from midnight, as the asserted pairs 18/"09:00" and 20/"10:00" show.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.started;
import static com.yc.ease.TestSupport.text;
import static com.yc.ease.TestSupport.texts;
import static com.yc.ease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.yc.ease.AppTest;
import com.yc.ease.R;
import com.yc.ease.dialog.ServicePersonInfoDialog;
import com.yc.ease.dialog.TrustshiperChoiceDialog;
import com.yc.ease.view.beans.OrderServiceInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The booking window of a service: by person, by time, the trustee, and each check. */
public class ServiceBookTest extends AppTest {

    /**
     * D1 and D2 are dates both tabs offer. D3 is offered by time but is absent from sp1's dates by
     * person.
     */
    private static final String D1 = "2026-12-14", D2 = "2026-12-15", D3 = "2026-12-16";

    /**
     * book() sets both fields. click(), byPerson(), byTime() and pickTrustee() read window, so
     * each test must call book() first or these throw NullPointerException.
     */
    private ServiceDetailActivity detail;
    private View window;

    /** Opens sv1's detail as the app does and taps "book"; returns the window's content. */
    private View book() throws Exception {
        session();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class)
                .putExtra("service_id", "sv1");
        detail = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        // Polls until loadingView is GONE, the sign used throughout these tests that the detail's
        // data has arrived, and only then taps "book".
        waitFor(() -> detail.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        detail.findViewById(R.id.preServiceBt).performClick();
        // The booking window is a PopupWindow rather than a Dialog, so it is taken from the
        // application shadow's latest popup.
        window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return window;
    }

    /**
     * Returns the by-person tab once its person list has loaded, detected by sp1's option becoming
     * visible.
     */
    private View byPerson() throws Exception {
        View view = window.findViewById(R.id.byName);
        waitFor(() -> tagged(view, "sp1") != null);
        return view;
    }

    /**
     * Returns the by-time tab once its date list has loaded, detected by D1's option becoming
     * visible.
     */
    private View byTime() throws Exception {
        // Robolectric's TabHost keeps no indicators to tap: switch the tab as a tap would
        ((TabHost) window.findViewById(R.id.serviceTabHost)).setCurrentTab(1);
        View view = window.findViewById(R.id.byTime);
        waitFor(() -> tagged(view, D1) != null);
        return view;
    }

    /** The shown view under root whose option tag (person, property, date or slot) is value. */
    private static View tagged(View root, Object value) {
        // A view that is not VISIBLE cuts off its whole subtree, so options in the inactive tab or
        // in a hidden list are never found; the assertNull checks rely on this.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Both sides are compared as strings, so an Integer slot index such as 18 matches whether
        // the tag was stored as a number or as text.
        if (String.valueOf(value).equals(String.valueOf(root.getTag(R.id.goods_property_tag_id)))) {
            return root;
        }
        // Searches depth first in child order and returns the first visible match.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tagged(((ViewGroup) root).getChildAt(i), value);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException when no visible view carries the tag, so a missing option fails
     * the test at the tap itself.
     */
    private static void tap(View root, Object value) {
        tagged(root, value).performClick();
    }

    private void click(int id) {
        window.findViewById(id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }


    /** The intent that opens the ensure screen. */
    private static Intent ordered() throws Exception {
        // Fails unless the last started activity is the ensure screen; the intent is returned so
        // its parcelled order can be read.
        Intent intent = started();
        assertEquals(ServiceOrderEnsureActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Ticks the trustee box and picks the row-th trustee of the list that opens. */
    private TextView pickTrustee(int row) throws Exception {
        ((CheckBox) window.findViewById(R.id.isTrusteeship)).performClick();
        // Ticking the box opens the trustee dialog. The list then fills asynchronously, so the
        // test waits for its two rows before tapping one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TrustshiperChoiceDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.contentList);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("张妈妈\n", texts(list.getChildAt(0)));
        list.getChildAt(row).performClick();
        // Choosing a row closes the dialog. The returned field holds the chosen trustee's name as
        // text and the trustee's id as tag, as pickAndClearATrustee checks.
        assertFalse(dialog.isShowing());
        return (TextView) window.findViewById(R.id.shipperNameTx);
    }

    @Test
    public void bookByPerson() throws Exception {
        book();
        View person = byPerson();
        tap(person, "sp1");
        // Tapping a person opens that person's info dialog, which must be closed with okBt before
        // the next choice.
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof ServicePersonInfoDialog && info.isShowing());
        assertTrue(texts(info.getWindow().getDecorView()).contains("服务人员：王阿姨"));
        info.findViewById(R.id.okBt).performClick();
        assertFalse(info.isShowing());
        // Property c11 sets the unit price to 80, and the total is 80 while the count is 1.
        tap(person, "c11");
        assertEquals("80", text(window, R.id.servicePrice));
        assertEquals("合计：￥80", text(window, R.id.totalPrice));

        // getInfoBt loads the chosen person's dates for the chosen property.
        person.findViewById(R.id.getInfoBt).performClick();
        waitFor(() -> tagged(person, D1) != null);
        assertNull(tagged(person, D3));
        tap(person, D1);
        // sp1 is free 08:00-11:30 and 14:00-17:30; 80平米以下 takes 2 hours, on the hour
        assertTrue(texts(person).contains("08:00\n09:00\n10:00\n14:00\n15:00\n16:00\n"));
        // Index 22 (11:00) is not offered: a 2-hour job from 11:00 would end at 13:00, past the
        // 11:30 end of the morning block.
        assertNull(tagged(person, 22));
        // Index 18 is 09:00.
        tap(person, 18);
        click(R.id.addTx);
        // Row 1 of the trustee list is tr2, which the order below carries.
        pickTrustee(1);
        click(R.id.okBt);

        Intent intent = ordered();
        OrderServiceInfo order = intent.getParcelableExtra("order_detail");
        assertEquals("sv1", order.mServiceId);
        assertEquals("sp1", order.mServerId);
        assertEquals(D1, order.mDate);
        assertEquals(18, order.mTimeIndex);
        assertEquals("09:00", order.mTimeVaue);
        assertEquals("d111", order.mDicareId);
        assertEquals(2, order.mCount);
        assertEquals("tr2", order.mshipperId);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.header).getVisibility());

        // the ensure screen shows the trustee and count, and the order takes both
        ServiceOrderEnsureActivity ensure = Robolectric.buildActivity(ServiceOrderEnsureActivity.class, intent).setup().get();
        View screen = ensure.getWindow().getDecorView();
        waitFor(() -> ensure.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertTrue(((CheckBox) ensure.findViewById(R.id.selectShipper)).isChecked());
        assertEquals("张小弟", text(screen, R.id.shipperTx));
        assertEquals("数量：2", text(screen, R.id.serviceCounts));
        // 160.0 is the unit price 80 times the count 2.
        assertEquals("合计：￥160.0", text(screen, R.id.totalCost));
        ensure.findViewById(R.id.submitOrder).performClick();
        assertEquals(GoodsOrderListActivity.class.getName(), started().getComponent().getClassName());
        JSONArray orders = server.state.getJSONArray("orders");
        // The submitted order is appended last to the server's orders.
        JSONObject made = orders.getJSONObject(orders.length() - 1);
        assertEquals("tr2", made.getString("tid"));
        assertEquals(2, made.getJSONArray("cns").getJSONObject(0).getInt("cn"));
        assertEquals("160.0", made.getString("p"));
    }

    @Test
    public void byPersonChecks() throws Exception {
        // Walks the by-person checks in order. Each toast names the first missing choice: first
        // any choice at all, then a person, a property, a date and finally a time.
        book();
        click(R.id.okBt);
        assertEquals("请选择您需要的服务信息", toast());
        View person = byPerson();
        person.findViewById(R.id.getInfoBt).performClick();
        assertEquals("请至少选择一个服务人员", toast());
        tap(person, "sp1");
        // Dismisses the person info dialog directly rather than through its okBt.
        ShadowDialog.getLatestDialog().dismiss();
        person.findViewById(R.id.getInfoBt).performClick();
        assertEquals("请选择属性面积选项", toast());
        click(R.id.okBt);
        assertEquals("请确认是否选择了所有必要信息", toast());
        tap(person, "c11");
        click(R.id.okBt);
        assertEquals("请选择服务日期", toast());

        // 80平米以上 takes 3 hours: on 12-15 sp1 is free for 2 hours only
        tap(person, "c12");
        // Property c12 raises the price to 120.
        assertEquals("120", text(window, R.id.servicePrice));
        person.findViewById(R.id.getInfoBt).performClick();
        waitFor(() -> tagged(person, D2) != null);
        tap(person, D2);
        // D2 can still be tapped, but the slot area shows the no-time message instead of times.
        assertTrue(texts(person).contains("服务人员在当前日期下没有可用时间!"));
        click(R.id.okBt);
        assertEquals("请选择上门服务时间", toast());

        // An empty slot object leaves sp2 with no dates. Tapping sp2 also drops the D2 option
        // loaded for sp1.
        server.state.getJSONObject("personSlots").put("sp2", new JSONObject());
        tap(person, "sp2");
        assertNull(tagged(person, D2));
        person.findViewById(R.id.getInfoBt).performClick();
        waitFor(() -> texts(person).contains("当前选择服务人员无可用日期及时间!"));

        // The count cannot go below 1.
        click(R.id.subTx);
        assertEquals("当前选择数量已经最小", toast());
        click(R.id.addTx);
        assertEquals("2", text(window, R.id.numberBox));
        // a cleared box counts as 1
        ((EditText) window.findViewById(R.id.numberBox)).setText("");
        click(R.id.addTx);
        assertEquals("2", text(window, R.id.numberBox));
    }

    /** Opens the window, picks sp1 and the property by person, and loads sp1's dates. */
    private View datesOfSp1(String property) throws Exception {
        book();
        View person = byPerson();
        tap(person, "sp1");
        // Closes the person info dialog so the property can be tapped next.
        ShadowDialog.getLatestDialog().dismiss();
        tap(person, property);
        person.findViewById(R.id.getInfoBt).performClick();
        waitFor(() -> tagged(person, D1) != null);
        return person;
    }

    @Test
    public void loadingDatesAgainReplacesTheList() throws Exception {
        View person = datesOfSp1("c11");
        ViewGroup choice = (ViewGroup) person.findViewById(R.id.serverChoiceRL);
        tap(person, D1);
        // With a date tapped, serverChoiceRL holds three children. Loading again rebuilds it to
        // two children rather than adding to the three.
        assertEquals(3, choice.getChildCount());
        person.findViewById(R.id.getInfoBt).performClick();
        waitFor(() -> choice.getChildCount() != 3);
        assertEquals(2, choice.getChildCount());
    }

    /**
     * A change to an earlier choice clears the later ones. A new date drops the time, so okBt asks
     * for a time. A new person drops the date. By time, a new property drops the person.
     */
    @Test
    public void changingAChoiceDropsWhatWasPickedAfterIt() throws Exception {
        // 80平米以上 takes 3 hours: sp1 has 08:00 on 12-14 but no time on 12-15
        View person = datesOfSp1("c12");
        tap(person, D1);
        // Index 16 is 08:00, the only 3-hour start sp1 has on D1.
        tap(person, 16);
        tap(person, D2);
        click(R.id.okBt);
        assertEquals("请选择上门服务时间", toast());
        tap(person, "sp2");
        ShadowDialog.getLatestDialog().dismiss();
        click(R.id.okBt);
        assertEquals("请选择服务日期", toast());

        View time = byTime();
        tap(time, D1);
        // Index 20 is 10:00.
        tap(time, 20);
        tap(time, "c11");
        time.findViewById(R.id.getInfoBt).performClick();
        waitFor(() -> tagged(time, "sp2") != null);
        tap(time, "sp2");
        ShadowDialog.getLatestDialog().dismiss();
        tap(time, "c12");
        click(R.id.okBt);
        assertEquals("请选择服务人员", toast());
    }

    @Test
    public void aServiceWithoutPropertiesShowsThePersonsPrice() throws Exception {
        // With sv1's properties removed, the price comes from the chosen person: 80 for sp1, then
        // 90 for sp2. No property tap is needed before getInfoBt.
        server.state.getJSONObject("serviceProps").remove("sv1");
        book();
        tap(byPerson(), "sp1");
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("80", text(window, R.id.servicePrice));

        View time = byTime();
        tap(time, D1);
        tap(time, 20);
        time.findViewById(R.id.getInfoBt).performClick();
        waitFor(() -> tagged(time, "sp2") != null);
        tap(time, "sp2");
        assertEquals("90", text(window, R.id.servicePrice));
    }

    @Test
    public void byTimeWithNoDatesAsksForADate() throws Exception {
        // Clearing every person's slots leaves no dates, so byTime(), which waits for D1, cannot
        // be used. The test switches the tab itself and waits only for getInfoBt.
        server.state.put("personSlots", new JSONObject());
        book();
        ((TabHost) window.findViewById(R.id.serviceTabHost)).setCurrentTab(1);
        View time = window.findViewById(R.id.byTime);
        waitFor(() -> time.findViewById(R.id.getInfoBt) != null);
        time.findViewById(R.id.getInfoBt).performClick();
        assertEquals("请选择服务日期", toast());
    }

    @Test
    public void bookByTimeShowsTheTappedDatesSlots() throws Exception {
        book();
        View time = byTime();
        // sv1 offers half hours; someone is free 08:00-17:30 on 12-14 but only 09:00-10:30, 14:00-17:30 on 12-15
        tap(time, D2);
        // Each date tap replaces the slot list, so 08:00 from another date must be gone.
        assertFalse(texts(time).contains("08:00"));
        assertTrue(texts(time).contains("09:00\n09:30\n10:00\n10:30\n14:00\n"));
        tap(time, D1);
        assertTrue(texts(time).contains("08:00\n08:30\n"));
        tap(time, 20);
        tap(time, "c11");
        time.findViewById(R.id.getInfoBt).performClick();
        waitFor(() -> tagged(time, "sp2") != null);
        // sp1 is also offered at 10:00 on D1. Only sp2 is tapped.
        assertTrue(tagged(time, "sp1") != null);
        tap(time, "sp2");
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("90", text(window, R.id.servicePrice));
        click(R.id.okBt);

        OrderServiceInfo order = ordered().getParcelableExtra("order_detail");
        assertEquals("sp2", order.mServerId);
        assertEquals(D1, order.mDate);
        assertEquals(20, order.mTimeIndex);
        assertEquals("10:00", order.mTimeVaue);
        assertEquals("d121", order.mDicareId);
    }

    @Test
    public void byTimeChecks() throws Exception {
        book();
        View time = byTime();
        time.findViewById(R.id.getInfoBt).performClick();
        assertEquals("请选择服务日期", toast());
        tap(time, D3);
        time.findViewById(R.id.getInfoBt).performClick();
        // The expected toast ends in a space and must match exactly.
        assertEquals("请选择服务时间 ", toast());
        // Index 16 is 08:00 on D3.
        tap(time, 16);
        time.findViewById(R.id.getInfoBt).performClick();
        assertEquals("请选择属性面积选项", toast());
        click(R.id.okBt);
        assertEquals("请确认是否选择了所有必要信息", toast());
        tap(time, "c11");
        click(R.id.okBt);
        assertEquals("请选择服务人员", toast());
        // on 12-16 only sp2 is free, and only for one hour from 08:00
        time.findViewById(R.id.getInfoBt).performClick();
        waitFor(() -> texts(time).contains("当前选择日期及时间无可用服务人员!"));
    }

    @Test
    public void pickAndClearATrustee() throws Exception {
        book();
        TextView name = pickTrustee(1);
        assertEquals("张小弟", name.getText().toString());
        assertEquals("tr2", name.getTag());
        window.findViewById(R.id.isTrusteeship).performClick();
        // Unticking the box clears both the name and the trustee id tag to empty strings.
        assertEquals("", name.getText().toString());
        assertEquals("", name.getTag());
    }
}
