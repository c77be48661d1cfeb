/*
 * Covers MoreServiceActivity's service grid with its search, and ServiceDetailActivity's content
 * and call button, against the backend server's state. detail() opens a service's detail by id and
 * waits until loadingView is GONE, as the app's own data load finishes. The tests then read the
 * shown text and the intents the screens start.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.follow;
import static com.yc.ease.TestSupport.started;
import static com.yc.ease.TestSupport.texts;
import static com.yc.ease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.ease.AppTest;
import com.yc.ease.R;
import com.yc.ease.view.NavigateViewFilpper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** More services (browse and search) and a service's detail with its call button. */
public class ServiceBrowseTest extends AppTest {

    private ServiceDetailActivity detail(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class)
                .putExtra("service_id", id);
        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void browseSearchAndOpenAService() throws Exception {
        session();
        MoreServiceActivity more = Robolectric.buildActivity(MoreServiceActivity.class).setup().get();
        GridView grid = (GridView) more.findViewById(R.id.servicesGrid);
        // The grid shows five services before any search. Searching for "保" narrows it to two.
        waitFor(() -> grid.getChildCount() == 5);
        ((EditText) more.findViewById(R.id.searchEx)).setText("保");
        more.findViewById(R.id.searchBt).performClick();
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("家政保洁\n月嫂保姆\n", texts(grid));
        // Tapping the second result opens its detail. follow() gives the started activity, which
        // loads asynchronously like any detail.
        grid.getChildAt(1).performClick();
        ServiceDetailActivity detail = follow(ServiceDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals("月嫂保姆", ((TextView) detail.findViewById(R.id.serviceName)).getText().toString());
    }

    @Test
    public void detailShowsTheServiceAndCalls() throws Exception {
        session();
        ServiceDetailActivity detail = detail("sv1");
        String shown = texts(detail.findViewById(android.R.id.content));
        assertTrue(shown.contains("服务详情\n立即预约\n家政保洁\n40 元/小时\n联系商家\n专业保洁，上门服务\n全屋清洁、厨卫深度清洁。\n"));
        // sv1's detail shows two blocks in serviceDetailLL and one image in the flipper.
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.serviceDetailLL)).getChildCount());
        NavigateViewFilpper flipper = (NavigateViewFilpper) detail.findViewById(R.id.imageFlipper);
        assertEquals(1, flipper.getViewFlipper().getChildCount());
        detail.findViewById(R.id.phoneBt).performClick();
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent uses ACTION_CALL with the phone number after "tel:".
        assertEquals("tel:02881000001", call.getDataString());
    }

    @Test
    public void noPhoneNumberToasts() throws Exception {
        session();
        // Blanks the phone of services[1]. The test expects sv2's call button to toast instead of
        // starting a call.
        server.state.getJSONArray("services").getJSONObject(1).put("phone", "");
        detail("sv2").findViewById(R.id.phoneBt).performClick();
        assertEquals("卖家无预留电话号码", ShadowToast.getTextOfLatestToast());
    }
}
