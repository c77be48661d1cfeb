/*
 * Tests the local-life screens, which are nearby shops and a shop's page, discounts, the flash
 * sale, the scratch card, news and the BBS, against the test server's data in `server.state`. Each
 * test edits that data, opens a screen with `open()`, and waits on lists, dialogs or toasts
 * through small view helpers. `rows()` waits for a list's size and `row()` scrolls one position
 * into view. Several tests bind a list's last "more" row twice before its page is served and then
 * check the final row count, which shows that only one extra page was fetched.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yc.ease.AppTest;
import com.yc.ease.R;
import com.yc.ease.bussness.beans.Flea;
import com.yc.ease.view.NavigateViewFilpper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Local life and information: nearby shops and a shop, discounts, flash sale, scratch card, news, BBS. */
public class LocalLifeTest extends AppTest {

    // ------------------------------------------------------------ helpers

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // `setup()` runs create, start and resume, so the screen's first load is already under way
        // on return.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent extra(String key, Object value) {
        // Integer and String values pick the matching `putExtra` overload; a value of any other
        // type fails the String cast.
        Intent intent = new Intent();
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else {
            intent.putExtra(key, (String) value);
        }
        return intent;
    }

    /** A screen's list once it holds the given number of rows. */
    private static ListView rows(Activity screen, int id, int count) throws Exception {
        ListView list = (ListView) screen.findViewById(id);
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /** The shown row of a list position (headers count), scrolling it into view. */
    private static View row(ListView list, int position) throws Exception {
        list.setSelection(position);
        // `setSelection` takes effect on a later layout pass, so the helper waits until the
        // position is actually laid out before reading its view.
        waitFor(() -> list.getChildCount() > 0 && position >= list.getFirstVisiblePosition()
                && position <= list.getLastVisiblePosition());
        // Children are indexed from the first visible position. With positions 3 to 7 shown,
        // position 5 is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }


    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Only `y` varies between calls; `x` stays at 40, inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 40, y, 0));
    }


    private static Dialog dialog(String text) throws Exception {
        // Waits until the newest dialog is showing and contains the text, which also covers a
        // dialog that replaces an earlier one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** The views of a type under a root, those with the given text if one is given. */
    private static List<View> views(View root, Class<?> type, String text) {
        List<View> found = new ArrayList<View>();
        // The TextView cast runs only when `text` is given, so `text` must be null for types that
        // are not TextView subclasses.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            found.add(root);
        }
        // Depth-first recursion returns views in layout order; the new-thread test relies on that
        // to tell the title field from the body.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type, text));
        }
        return found;
    }

    private JSONObject user() throws Exception {
        // The signed-in account's record on the server, which holds its scratch count and balance.
        return server.state.getJSONObject("users").getJSONObject(ACCOUNT);
    }

    private void toastIs(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------ nearby shops and a shop

    @Test
    public void nearbyShopsRankedAndAShopOpens() throws Exception {
        session();
        AroundShopsActivity around = open(AroundShopsActivity.class, new Intent());
        // Six rows: the banner header at position 0 and five shops; the header holds one banner
        // page.
        ListView list = rows(around, R.id.shopList, 6);
        assertEquals(1, ((NavigateViewFilpper) list.getChildAt(0)).getViewFlipper().getChildCount());
        View first = row(list, 1);
        assertEquals("好帮手家政", text(first, R.id.sellerName));
        // The first shop shows its flag and the fourth does not, so the flag depends on the shop's
        // data.
        assertEquals(View.VISIBLE, first.findViewById(R.id.sellerFalg).getVisibility());
        assertEquals("电子下单", text(first, R.id.signTx));
        assertEquals("鲜果坊", text(row(list, 2), R.id.sellerName));
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.sellerFalg).getVisibility());
        row(list, 1).performClick();

        ShopperDetailActivity shop = follow(ShopperDetailActivity.class);
        ListView grid = (ListView) shop.findViewById(R.id.shopperDetailList);
        waitFor(() -> texts(grid).contains("家政保洁"));
        // The shop name in the header ends with a newline.
        assertTrue(texts(grid).contains("好帮手家政\n"));
        assertTrue(texts(grid).contains("小区西门2号"));
        // Position 1 is the first goods row after the header, and each row carries two cells.
        View cells = row(grid, 1);
        assertEquals("月嫂保姆", text(cells.findViewById(R.id.secondGoods), R.id.goodsName));
        cells.findViewById(R.id.firstGoods).performClick();
        Intent intent = started();
        assertEquals(ServiceDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("sv1", intent.getStringExtra("service_id"));
        shop.findViewById(R.id.callSeller).performClick();
        intent = started();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        // The call intent carries the shop's phone number as a tel: URI.
        assertEquals("tel:02880000003", intent.getDataString());
    }

    /** A shop screen once its list shows the given text. */
    private static ShopperDetailActivity shop(String id, String shows) throws Exception {
        ShopperDetailActivity shop = open(ShopperDetailActivity.class, extra("seller_id", id));
        waitFor(() -> texts(shop.findViewById(R.id.shopperDetailList)).contains(shows));
        return shop;
    }

    @Test
    public void shopGoodsCellOpensGoods() throws Exception {
        session();
        ShopperDetailActivity shop = shop("s1", "有机大米5kg");
        ListView grid = (ListView) shop.findViewById(R.id.shopperDetailList);
        // The price is shown with a currency sign and two decimals.
        assertEquals("￥59.90", text(row(grid, 1).findViewById(R.id.firstGoods), R.id.goodsPrice));
        row(grid, 1).findViewById(R.id.firstGoods).performClick();
        Intent intent = started();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("g1", intent.getStringExtra("goods_id"));
    }

    @Test
    public void shopMoreRowBoundAgainBeforeItsPageArrivesAsksOnce() throws Exception {
        session();
        ListView grid;
        // Opening the screen and rebinding its more row both happen while the server object's
        // monitor is held, so both run before the block ends.
        synchronized (server) {
            grid = (ListView) open(ShopperDetailActivity.class, extra("seller_id", "s1")).findViewById(R.id.shopperDetailList);
            // Binding position 1 again with no recycled view has the list ask for the more row a
            // second time while its page is still pending.
            grid.getAdapter().getView(1, null, grid);
        }
        waitFor(() -> texts(grid).contains("有机大米5kg"));
        letLateRepliesArrive();
        // the header and two rows for the shop's three goods
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void shopsNewsAndBbsMoreRowsBoundAgainBeforeTheirFirstPageArrivesAskOnce() throws Exception {
        session();
        ListView[] lists = new ListView[3];
        synchronized (server) {
            lists[0] = (ListView) open(AroundShopsActivity.class, new Intent()).findViewById(R.id.shopList);
            lists[1] = (ListView) open(NewsActivity.class, extra("news_type", 2)).findViewById(R.id.newList);
            lists[2] = (ListView) open(BbsActivity.class, new Intent()).findViewById(R.id.bbsList);
            for (ListView list : lists) {
                // The last position in each list is its more row, bound a second time here.
                list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
            }
        }
        waitFor(() -> texts(lists[0]).contains("好帮手家政") && texts(lists[1]).contains("小区周六停水通知")
                && texts(lists[2]).contains("小区停车位怎么分配"));
        letLateRepliesArrive();
        // the header and five shops, two days of news, three posts
        assertEquals(6, lists[0].getAdapter().getCount());
        assertEquals(2, lists[1].getAdapter().getCount());
        assertEquals(3, lists[2].getAdapter().getCount());
    }

    @Test
    public void shopWithoutPhoneEmptyOrFailedSaysSo() throws Exception {
        session();
        ShopperDetailActivity shop = shop("s4", "万家维修");
        // Shop s4 has no phone number, so tapping call only toasts.
        shop.findViewById(R.id.callSeller).performClick();
        assertEquals("商家没有留电话", ShadowToast.getTextOfLatestToast());

        // An empty shop shows a placeholder. An unknown id, s9, shows a not-found line that is
        // turned into a shop below.
        shop("s5", "这家伙很懒，什么都没留下");
        ShopperDetailActivity missing = shop("s9", "商家不存在");
        // Adding s9 to the server only after the failure lets the more row's tap prove that it
        // retries the load.
        server.state.getJSONArray("sellers").put(new JSONObject("{\"id\":\"s9\",\"n\":\"洗衣店\",\"s\":\"4\",\"svc\":[\"sv4\"]}"));
        missing.findViewById(R.id.moreTx).performClick();
        waitFor(() -> texts(missing.findViewById(R.id.shopperDetailList)).contains("洗衣服务"));
    }

    // ------------------------------------------------------------ discounts and flash sale

    @Test
    public void discountsOpenTheirTargets() throws Exception {
        session();
        PreferentialActivity offers = open(PreferentialActivity.class, new Intent());
        // Two rows appear although at least three offers are seeded, since index 2 is edited
        // below.
        ListView list = rows(offers, R.id.preferentialList, 2);
        assertEquals(View.GONE, offers.findViewById(R.id.loadingView).getVisibility());
        // The end date is shown after a label prefix.
        assertEquals("截止日期：2099-06-30", text(row(list, 0), R.id.date));
        row(list, 0).findViewById(R.id.preferentialRL).performClick();
        assertEquals("g1", started().getStringExtra("goods_id"));
        row(list, 1).findViewById(R.id.preferentialRL).performClick();
        Intent intent = started();
        assertEquals(ServiceDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("sv1", intent.getStringExtra("service_id"));

        // With a far date the third offer shows up after the refresh, first in the list, which
        // makes three rows.
        server.state.getJSONArray("offers").getJSONObject(2).put("date", "2099-01-01");
        // Bringing row 0 into view before the pull.
        row(list, 0);
        pull(offers.findViewById(R.id.pullToRefreshView));
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("截止日期：2099-01-01", text(row(list, 0), R.id.date));
    }

    @Test
    public void discountsMoreRowBoundAgainBeforeItsPageArrivesAsksOnce() throws Exception {
        session();
        JSONArray offers = server.state.getJSONArray("offers");
        for (int i = 0; i < 20; i++) {
            // Twenty copies of the first offer, each with a new id, make 22 offers. The first page
            // shows 20 plus a more row, 21 in all.
            offers.put(new JSONObject(offers.getJSONObject(0).toString()).put("id", "x" + i));
        }
        ListView list = rows(open(PreferentialActivity.class, new Intent()), R.id.preferentialList, 21);
        synchronized (server) {
            // Position 20 is the more row. A count of 22 means one more page of two offers was
            // fetched and the more row was dropped; two fetches would give more.
            list.getAdapter().getView(20, null, list);
            list.getAdapter().getView(20, null, list);
        }
        waitFor(() -> list.getAdapter().getCount() == 22);
        letLateRepliesArrive();
        assertEquals(22, list.getAdapter().getCount());
    }

    @Test
    public void discountsFailureRetriesOnTap() throws Exception {
        session();
        // Removing the offers makes the first load fail; they are kept here and put back before
        // the retry.
        JSONArray offers = (JSONArray) server.state.remove("offers");
        PreferentialActivity screen = open(PreferentialActivity.class, new Intent());
        waitFor(() -> screen.findViewById(R.id.failedIma).getVisibility() == View.VISIBLE);
        assertEquals("加载失败，点击重试", text(screen.getWindow().getDecorView(), R.id.tipsView));
        server.state.put("offers", offers);
        screen.findViewById(R.id.failedIma).performClick();
        waitFor(() -> screen.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals(2, ((ListView) screen.findViewById(R.id.preferentialList)).getAdapter().getCount());
    }

    @Test
    public void failedRefreshClosesTheHeader() throws Exception {
        session();
        PreferentialActivity offers = open(PreferentialActivity.class, new Intent());
        rows(offers, R.id.preferentialList, 2);
        // The flash-sale screen is opened before its data is removed, so only the later refresh
        // fails.
        PanicActivity panic = panic(30, 60);
        server.state.remove("offers");
        server.state.remove("flashSale");
        for (Activity screen : new Activity[] { offers, panic }) {
            pull(screen.findViewById(R.id.pullToRefreshView));
            waitFor(() -> screen.findViewById(R.id.failedIma).getVisibility() == View.VISIBLE);
            // After the failed refresh the header is back to its pull prompt, so it has closed.
            assertEquals("下拉刷新", text(screen.findViewById(R.id.pullToRefreshView), R.id.pull_to_refresh_text));
        }
    }

    private PanicActivity panic(int startsIn, int lasts) throws Exception {
        // The tests read `startsIn` and `lasts` as minutes relative to now.
        server.state.getJSONObject("flashSale").put("startsIn", startsIn).put("lasts", lasts);
        PanicActivity panic = open(PanicActivity.class, new Intent());
        waitFor(() -> panic.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return panic;
    }

    @Test
    public void flashSaleCountsDownAndOpensOnRefresh() throws Exception {
        session();
        PanicActivity panic = panic(30, 60);
        assertEquals("每日特卖，数量有限，抢完即止", text(panic.getWindow().getDecorView(), R.id.panicTips));
        assertEquals(View.VISIBLE, panic.findViewById(R.id.panicTimeLL).getVisibility());
        assertEquals(View.GONE, panic.findViewById(R.id.panicDays).getVisibility());
        // With 30 minutes to go, one second later the clock shows 00:29:59, so the hour digits are
        // "00" and the first minute digit is "2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00", text(panic.findViewById(R.id.panicTimeLL), R.id.hour1)
                + text(panic.findViewById(R.id.panicTimeLL), R.id.hour2));
        assertEquals("2", text(panic.findViewById(R.id.panicTimeLL), R.id.min1));
        ListView list = (ListView) panic.findViewById(R.id.panicList);
        View item = row(list, 0);
        assertEquals("有机大米5kg", text(item, R.id.name));
        assertEquals("20", text(item, R.id.restCount));
        assertEquals("39.90", text(item, R.id.dicountPrice));
        assertEquals("￥59.90", text(item, R.id.orgPrice));
        // The original price is struck through.
        assertTrue((((TextView) item.findViewById(R.id.orgPrice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The buy button stays hidden until the sale starts.
        assertEquals(View.INVISIBLE, item.findViewById(R.id.panicBt).getVisibility());

        // A start 10 minutes ago falls inside the 60-minute window, so after the refresh the
        // button shows.
        server.state.getJSONObject("flashSale").put("startsIn", -10);
        pull(panic.findViewById(R.id.pullToRefreshView));
        waitFor(() -> row(list, 0).findViewById(R.id.panicBt).getVisibility() == View.VISIBLE);
        assertEquals(3, list.getAdapter().getCount());
        // the refresh ends: the header says when, and can be pulled again
        assertTrue(text(panic.findViewById(R.id.pullToRefreshView), R.id.pull_to_refresh_updated_at).startsWith("最后刷新"));
    }

    @Test
    public void flashSaleCountdownStopsWithTheScreen() throws Exception {
        session();
        server.state.getJSONObject("flashSale").put("startsIn", 30).put("lasts", 60);
        ActivityController<PanicActivity> screen = Robolectric.buildActivity(PanicActivity.class, new Intent()).setup();
        waitFor(() -> screen.get().findViewById(R.id.loadingView).getVisibility() == View.GONE);
        screen.pause().stop().destroy();
        TextView sec = (TextView) screen.get().findViewById(R.id.sec2);
        // Blanking `sec2` after destroy serves as a marker. If the countdown still ticked, two
        // idle seconds would rewrite it.
        sec.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", sec.getText().toString());
    }

    @Test
    public void flashSaleShowsDaysOrOver() throws Exception {
        session();
        // 3*24*60+30 = 4350 minutes, which is three days and half an hour, so the screen shows a
        // day count in place of the clock.
        PanicActivity later = panic(3 * 24 * 60 + 30, 60);
        assertEquals("还有3天开抢", text(later.getWindow().getDecorView(), R.id.panicDays));
        assertEquals(View.GONE, later.findViewById(R.id.panicTimeLL).getVisibility());
        // A start 120 minutes ago with a 60-minute run ended an hour ago, so the over view shows.
        PanicActivity over = panic(-120, 60);
        assertEquals(View.VISIBLE, over.findViewById(R.id.panicOverView).getVisibility());
    }

    // ------------------------------------------------------------ scratch card

    private void scratch(ScratchCardActivity card) {
        View rubber = card.findViewById(R.id.rubber);
        // Down, move and up across the rubber from y 10 to 60 count as scratching it.
        touch(rubber, MotionEvent.ACTION_DOWN, 10);
        touch(rubber, MotionEvent.ACTION_MOVE, 40);
        touch(rubber, MotionEvent.ACTION_UP, 60);
    }

    @Test
    public void scratchCardPrizeLandsInTheBalance() throws Exception {
        session();
        user().put("scratch", 1);
        MainActivity home = open(MainActivity.class, new Intent());
        waitFor(() -> home.findViewById(R.id.cardCount).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.scratch_card).performClick();
        Intent cardIntent = started();
        ScratchCardActivity card = open(ScratchCardActivity.class, cardIntent);
        waitFor(() -> card.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals("二等奖 20元", text(card.getWindow().getDecorView(), R.id.rubber));
        assertTrue(text(card.getWindow().getDecorView(), R.id.beVectorTx).contains("小王"));
        // Opening the card has already spent the one scratch on the server.
        assertEquals(0, user().getInt("scratch"));

        scratch(card);
        dialog("恭喜您刮中二等奖 20元").findViewById(R.id.firstBt).performClick();
        dialog("奖金已发放到您的账户").findViewById(R.id.firstBt).performClick();
        assertTrue(card.isFinishing());
        // 520 is the seeded balance, 500 by both tests' figures, plus the 20 prize.
        assertEquals(520.0, user().getDouble("rest"), 0.001);
        // The card's result is passed to the home screen by hand, and that hides the badge.
        shadowOf(home).receiveResult(cardIntent, shadowOf(card).getResultCode(), null);
        waitFor(() -> home.findViewById(R.id.cardCount).getVisibility() == View.GONE);
    }

    @Test
    public void scratchCardRefusalBlankAndClaimRetry() throws Exception {
        session();
        user().put("scratch", 0);
        MainActivity home = open(MainActivity.class, new Intent());
        home.findViewById(R.id.scratch_card).performClick();
        dialog("您的刮奖次数已用完，下次再来吧");
        // The refusal leaves the scratch entry enabled for a later try.
        assertTrue(home.findViewById(R.id.scratch_card).isEnabled());

        user().put("scratch", 2);
        // With `next` set to 1 the next card comes back blank, as the dialog below confirms.
        server.state.getJSONObject("scratchCard").put("next", 1);
        ScratchCardActivity blank = open(ScratchCardActivity.class, new Intent());
        waitFor(() -> blank.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        scratch(blank);
        dialog("很遗憾，这次没有中奖").findViewById(R.id.firstBt).performClick();
        assertTrue(blank.isFinishing());
        // A blank card finishes with result code 2.
        assertEquals(2, shadowOf(blank).getResultCode());

        ScratchCardActivity won = open(ScratchCardActivity.class, new Intent());
        waitFor(() -> won.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        JSONObject pending = server.state.getJSONObject("scratchCard").getJSONObject("pending");
        // Taking the pending prize out makes the first claim fail. Putting it back before the
        // retry lets the second claim pay 10, for 510.
        JSONObject prize = (JSONObject) pending.remove(ACCOUNT);
        scratch(won);
        dialog("恭喜您刮中三等奖 10元").findViewById(R.id.firstBt).performClick();
        Dialog retry = dialog("亲，领奖好像出了点问题，是否重新领奖？");
        pending.put(ACCOUNT, prize);
        retry.findViewById(R.id.firstBt).performClick();
        dialog("奖金已发放到您的账户");
        assertEquals(510.0, user().getDouble("rest"), 0.001);
    }

    @Test
    public void fleaWithoutImagesParses() throws Exception {
        // An item with no image key must parse to an empty URL list.
        Flea flea = new Flea(new JSONObject("{\"id\":\"7\",\"n\":\"旧书架\"}"));
        assertEquals("旧书架", flea.mName);
        assertTrue(flea.mUrls.isEmpty());
    }

    // ------------------------------------------------------------ news

    @Test
    public void newsGroupedByDateOpenDetail() throws Exception {
        session();
        NewsActivity news = open(NewsActivity.class, extra("news_type", 2));
        assertEquals("新闻头条", text(news.getWindow().getDecorView(), R.id.titleTx));
        // Two rows, one per day of type-2 news.
        ListView list = rows(news, R.id.newList, 2);
        View day = row(list, 0);
        assertEquals("2024-06-03", text(day, R.id.timeTx));
        assertEquals("小区周六停水通知", text(day, R.id.headerNewsTitle));
        assertEquals("绿化带修剪", text(day.findViewById(R.id.secondCommonINC), R.id.commonNewsTitle));
        // The day has only two regular items, so the third slot is hidden.
        assertEquals(View.GONE, day.findViewById(R.id.thirdCommonINC).getVisibility());
        day.findViewById(R.id.firstCommonINC).performClick();

        NewsDetailActivity detail = follow(NewsDetailActivity.class);
        // The detail screen keeps the news type it was opened with.
        assertEquals(2, detail.getIntent().getIntExtra("news_type", 0));
        waitFor(() -> detail.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        View page = detail.getWindow().getDecorView();
        assertEquals("消防演练安排", text(page, R.id.newsTitle));
        assertEquals("2024-06-03 08:30", text(page, R.id.newsTime));
        assertTrue(texts(detail.findViewById(R.id.newsDetail)).contains("中心广场举行消防演练"));

        NewsActivity fun = open(NewsActivity.class, extra("news_type", 1));
        assertEquals("娱乐新闻", text(fun.getWindow().getDecorView(), R.id.titleTx));
        ListView funList = rows(fun, R.id.newList, 2);
        assertEquals("周末露天电影", text(row(funList, 0), R.id.headerNewsTitle));
    }

    @Test
    public void newsRefreshReloadsTheFirstPage() throws Exception {
        session();
        NewsActivity news = open(NewsActivity.class, extra("news_type", 2));
        ListView list = rows(news, R.id.newList, 2);
        // An item dated a day later than the rest forms a new day.
        server.state.getJSONArray("news").put(new JSONObject()
                .put("id", "n9").put("type", 2).put("time", "2024-06-04 07:00").put("ct", "新开便民菜店").put("ci", "img:news_shop"));
        pull(news.findViewById(R.id.pullToRefreshView));
        // After the refresh the new day is first, making three rows.
        waitFor(() -> "新开便民菜店".equals(text(row(list, 0), R.id.headerNewsTitle)));
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void newsDetailFailureRetriesOnTap() throws Exception {
        session();
        Intent intent = extra("news_id", "n8");
        intent.putExtra("news_type", 1);
        NewsDetailActivity detail = open(NewsDetailActivity.class, intent);
        waitFor(() -> detail.findViewById(R.id.failedIma).getVisibility() == View.VISIBLE);
        // Item n8 is added only after the detail load has failed.
        server.state.getJSONArray("news").put(new JSONObject().put("id", "n8").put("type", 1).put("ct", "社区运动会")
                .put("cc", new JSONArray().put(new JSONObject().put("type", 1).put("content", "欢迎参加"))));
        // Tapping the tips view retries the load.
        detail.findViewById(R.id.tipsView).performClick();
        waitFor(() -> detail.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals("社区运动会", text(detail.getWindow().getDecorView(), R.id.newsTitle));
    }

    // ------------------------------------------------------------ BBS

    private BbsActivity bbs() throws Exception {
        session();
        BbsActivity bbs = open(BbsActivity.class, new Intent());
        waitFor(() -> texts(bbs.findViewById(R.id.bbsList)).contains("小区停车位怎么分配"));
        return bbs;
    }

    private static String posts(BbsActivity bbs) {
        return texts(bbs.findViewById(R.id.bbsList));
    }

    private static void filter(BbsActivity bbs, int header, int option) {
        bbs.findViewById(header).performClick();
        // The newest popup window holds the options of the header just clicked.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = (ListView) window.getContentView().findViewById(R.id.popList);
        // Picks the option by position; the popup must close after the choice.
        options.performItemClick(null, option, option);
        assertFalse(window.isShowing());
    }

    @Test
    public void bbsSearchAndFilters() throws Exception {
        BbsActivity bbs = bbs();
        ListView list = (ListView) bbs.findViewById(R.id.bbsList);
        assertEquals("小区停车位怎么分配", text(row(list, 0), R.id.bbsTitle));
        assertEquals("置顶", text(row(list, 0), R.id.topTx));
        assertEquals("周末亲子烧烤活动", text(row(list, 1), R.id.bbsTitle));

        ((EditText) bbs.findViewById(R.id.searchEt)).setText("幼儿园");
        bbs.findViewById(R.id.searchBt).performClick();
        waitFor(() -> !posts(bbs).contains("小区停车位"));
        assertTrue(posts(bbs).contains("附近幼儿园哪家好"));
        bbs.findViewById(R.id.deleteIma).performClick();
        assertEquals("", ((EditText) bbs.findViewById(R.id.searchEt)).getText().toString());

        // Area option 3 narrows the posts, and its name replaces the header text.
        filter(bbs, R.id.areaINC, 3);
        waitFor(() -> posts(bbs).contains("周末亲子烧烤活动") && !posts(bbs).contains("幼儿园"));
        assertEquals("生活那点事", text(bbs.findViewById(R.id.areaINC), R.id.contentType));
        filter(bbs, R.id.areaINC, 0);
        waitFor(() -> posts(bbs).contains("附近幼儿园哪家好"));
        filter(bbs, R.id.categoryINC, 2);
        waitFor(() -> posts(bbs).contains("附近幼儿园哪家好") && !posts(bbs).contains("烧烤"));
        filter(bbs, R.id.createDateINC, 1);
        // The date option 1 leaves no posts, so the empty placeholder shows.
        waitFor(() -> posts(bbs).contains("暂无帖子"));
    }

    @Test
    public void bbsMoreRowPagesForwardAndBackToTopShows() throws Exception {
        JSONArray all = server.state.getJSONArray("bbs");
        // 45 added posts plus the 3 seeded ones make 48.
        for (int i = 1; i <= 45; i++) {
            all.put(new JSONObject().put("id", "x" + i).put("title", "帖子" + i).put("d", "2024-05-01 10:00")
                    .put("c", new JSONArray()).put("ra", new JSONArray()));
        }
        BbsActivity bbs = bbs();
        // The first page shows 20 posts plus a more row.
        ListView list = rows(bbs, R.id.bbsList, 21);
        // Bringing the more row at 20 into view loads 20 more, giving 41. Row 40 then loads the
        // last 8, giving 48 with no more row.
        row(list, 20);
        waitFor(() -> list.getAdapter().getCount() == 41);
        row(list, 40);
        waitFor(() -> list.getAdapter().getCount() == 48);
        row(list, 47);
        // The go-to-top button shows far down the list and hides again at the top.
        assertEquals(View.VISIBLE, bbs.findViewById(R.id.goTopIma).getVisibility());
        row(list, 0);
        assertEquals(View.GONE, bbs.findViewById(R.id.goTopIma).getVisibility());
    }

    @Test
    public void newThreadIsSentAndShowsAfterRefresh() throws Exception {
        BbsActivity bbs = bbs();
        bbs.findViewById(R.id.createBbs).performClick();
        CreateBbsActivity create = follow(CreateBbsActivity.class);
        // Edit fields in layout order: the title first, then the body.
        List<View> edits = views(create.getWindow().getDecorView(), EditText.class, null);
        View send = views(create.getWindow().getDecorView(), Button.class, "发表").get(0);
        send.performClick();
        // An empty title is refused and the send button stays enabled.
        toastIs("标题不能为空");
        assertTrue(send.isEnabled());
        ((EditText) edits.get(0)).setText("楼下快递柜坏了");
        ((EditText) edits.get(1)).setText("有人知道找谁修吗？");
        send.performClick();
        toastIs("发帖成功");
        assertTrue(create.isFinishing());

        // The new thread shows only after the list is refreshed.
        pull(bbs.findViewById(R.id.pullToRefreshView));
        waitFor(() -> posts(bbs).contains("楼下快递柜坏了"));
        assertTrue(posts(bbs).contains("有人知道找谁修吗？"));
    }
}
