/*
 * Tests the home screen against the test server's data in `server.state`, with `session()` run
 * before each screen opens. Each test opens `MainActivity` through `open()`, or through
 * `openLoaded()` when it needs every dashboard load finished. It then drives views directly, with
 * clicks, back presses and raw touch events, and checks the started intents, toasts, views and
 * server state that follow. Banner taps go through `tap()`, which picks the page before touching
 * the flipper, so each ad index maps to one page in the server's order.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.follow;
import static com.yc.ease.TestSupport.nextStarted;
import static com.yc.ease.TestSupport.started;
import static com.yc.ease.TestSupport.text;
import static com.yc.ease.TestSupport.texts;
import static com.yc.ease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.yc.ease.AppTest;
import com.yc.ease.R;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.Advertise;
import com.yc.ease.view.MySlidingDrawers;
import com.yc.ease.view.MyViewFlipper;
import com.yc.ease.view.NavigateViewFilpper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Home: the dashboard, ads, side menu, re-login on an unknown token and exit. */
public class HomeTest extends AppTest {

    /**
     * Set by `open()` and read by later helpers and `waitFor` lambdas, so `open()` must run before
     * any of them.
     */
    private MainActivity home;

    private MainActivity open() throws Exception {
        // `setup()` takes the activity through create, start and resume, so its views exist and
        // its loads have begun before the test goes on.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        return home;
    }

    private MainActivity openLoaded() throws Exception {
        open();
        // The dashboard counts as loaded only when four signals hold at once: services bound (the
        // fourth service has a tag), ads in the banner (more than one page), the scratch badge
        // shown, and the splash icon address saved. A test where one of these never arrives, such
        // as a zero scratch count, must call `open()` and wait for what it needs itself.
        waitFor(() -> home.findViewById(R.id.service4).getTag() != null
                && flipper().getChildCount() > 1
                && home.findViewById(R.id.cardCount).getVisibility() == View.VISIBLE
                && !prefs().getString(YcApplication.mInstance.mLoadIcon, "").isEmpty());
        return home;
    }

    private MyViewFlipper flipper() {
        // The banner widget wraps the flipper that holds the ad pages and receives the touches.
        return ((NavigateViewFilpper) home.findViewById(R.id.imageFlipper)).getViewFlipper();
    }


    @Test
    public void dashboardShowsServerData() throws Exception {
        session();
        openLoaded();
        assertEquals("家政保洁", text(home.findViewById(R.id.service1), R.id.serviceName));
        assertEquals("sv1", home.findViewById(R.id.service1).getTag());
        assertEquals("洗衣服务", text(home.findViewById(R.id.service4), R.id.serviceName));
        // One flipper page per ad in the server's list.
        assertEquals(server.state.getJSONArray("ads").length(), flipper().getChildCount());
        assertEquals(server.getBaseUrl() + "/img/splash.png",
                prefs().getString(YcApplication.mInstance.mLoadIcon, ""));
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.welcomeTx).contains("欢迎回家"));
        waitFor(() -> texts(home.findViewById(R.id.weather)).contains("成都"));
    }

    @Test
    public void scratchBadgeHiddenWithoutCards() throws Exception {
        session();
        // With zero cards the badge never becomes visible, so `openLoaded()` could not finish
        // here.
        server.state.getJSONObject("users").getJSONObject(ACCOUNT).put("scratch", 0);
        open();
        waitFor(() -> home.findViewById(R.id.service4).getTag() != null);
        // Idling the main looper runs the UI updates already posted, so the badge has its final
        // state before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.cardCount).getVisibility());
    }

    private void tap(int index) {
        MyViewFlipper flipper = flipper();
        // Showing the page first makes the tap land on that ad.
        flipper.setDisplayedChild(index);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and instant form a tap rather than a swipe.
        flipper.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        flipper.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        ((NavigateViewFilpper) home.findViewById(R.id.imageFlipper)).setViewUnClicked();
    }

    @Test
    public void tappingAnAdOpensItsScreenByType() throws Exception {
        session();
        // Appends a sixth ad with type 9, which no branch maps to a screen; `tap(5)` checks its
        // fallback toast.
        server.state.getJSONArray("ads").put(new JSONObject("{\"kind\":1,\"id\":\"ad6\",\"type\":\"9\",\"b\":\"img:ad\"}"));
        openLoaded();
        // Pages follow the server's ad order: 0 opens a seller, 1 a goods item, 2 and 3 only
        // toast, 4 a service, 5 the appended ad.
        tap(0);
        Intent intent = started();
        assertEquals(ShopperDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s1", intent.getStringExtra("seller_id"));
        tap(1);
        assertEquals("g1", started().getStringExtra("goods_id"));
        tap(2);
        assertEquals("亲，不要着急，我们正在努力实现论坛功能", ShadowToast.getTextOfLatestToast());
        tap(3);
        assertEquals("亲，不要着急，我们正在努力实现跳蚤功能", ShadowToast.getTextOfLatestToast());
        tap(4);
        intent = started();
        assertEquals(ServiceDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("sv1", intent.getStringExtra("service_id"));
        tap(5);
        assertEquals("无法识别的广告类型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newAdvertsReplaceTheOldBanner() throws Exception {
        session();
        openLoaded();
        NavigateViewFilpper ads = (NavigateViewFilpper) home.findViewById(R.id.imageFlipper);
        MyViewFlipper old = flipper();
        JSONArray seed = server.state.getJSONArray("ads");
        // Handing the banner two ads rebuilds it: it ends with two children and the old flipper
        // stops flipping.
        ads.handleMessageForAdvertise(Arrays.asList(new Advertise(seed.getJSONObject(0)), new Advertise(seed.getJSONObject(1))));
        assertEquals(2, ads.getChildCount());
        assertFalse(old.isFlipping());
    }

    @Test
    public void tapOnABannerWithoutPagesOpensNothing() throws Exception {
        session();
        open();
        // A freshly built flipper has no pages; a tap on it must start nothing.
        MyViewFlipper empty = new MyViewFlipper(home);
        long now = SystemClock.uptimeMillis();
        empty.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        empty.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertNull(nextStarted());
    }

    @Test
    public void unknownTokenSendsBackToLogin() throws Exception {
        session();
        // Removing the session's token from the server's store makes that token unknown when the
        // screen loads.
        tokens().remove("token-1");
        open();
        follow(LoginActivity.class);
        assertEquals(home.getString(R.string.tocken_invalied_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
        // Besides the redirect, the app's stored access token must be emptied.
        assertEquals("", YcApplication.mInstance.mAccessTocken);
    }

    @Test
    public void twoBackPressesExit() throws Exception {
        session();
        openLoaded();
        home.onBackPressed();
        // The first press only warns and keeps the screen.
        assertEquals("再按一次退出系统", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Exiting also has to drop the token on the server; the wait ends once it is gone.
        waitFor(() -> !tokens().has("token-1"));
    }

    @Test
    public void sideMenuOpensClosesAndNavigates() throws Exception {
        session();
        openLoaded();
        MySlidingDrawers drawer = (MySlidingDrawers) home.findViewById(R.id.slidingdrawer);
        home.findViewById(R.id.handle).performClick();
        assertTrue(drawer.isOpened());
        // With the drawer open, back closes it and does not count toward exit.
        home.onBackPressed();
        assertFalse(drawer.isOpened());
        assertFalse(home.isFinishing());
        home.findViewById(R.id.handle).performClick();
        home.findViewById(R.id.coverView).performClick();
        assertFalse(drawer.isOpened());

        // `items` and `screens` are parallel: `items[i]` must open `screens[i]`, so the two arrays
        // must keep the same order and length.
        int[] items = { R.id.menuCartsPage, R.id.menuOrderCenterPage, R.id.menuMySettingsPage,
                R.id.menuMyPayPage, R.id.menuSettingPage };
        Class<?>[] screens = { GoodsCarActivity.class, GoodsOrderListActivity.class, MyCenterActivity.class,
                MyPayActivity.class, SettingsActivity.class };
        for (int i = 0; i < items.length; i++) {
            home.findViewById(R.id.handle).performClick();
            home.findViewById(items[i]).performClick();
            assertFalse(drawer.isOpened());
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
        home.findViewById(R.id.handle).performClick();
        // The home entry only closes the drawer, and no screen starts.
        home.findViewById(R.id.menuHomePage).performClick();
        assertFalse(drawer.isOpened());
        assertNull(nextStarted());
        assertFalse(home.isFinishing());
    }
}
