/*
 * Checks the shop screens end to end under Robolectric. Each test first calls session(), then
 * builds GoodsMainActivity or GoodsSearchActivity and waits for the asynchronous reply: a view
 * turning GONE or VISIBLE, or the toast with the result count. It then reads bound rows and
 * follows clicks to the activities they start. The expected names, prices and ids come from the
 * backend data in server.state, which some tests change before the screen loads. Rows are read by
 * asking the adapter for a view, as the list does when a row scrolls into view, so any binding
 * side effect happens at that call.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.follow;
import static com.yc.ease.TestSupport.started;
import static com.yc.ease.TestSupport.text;
import static com.yc.ease.TestSupport.texts;
import static com.yc.ease.TestSupport.letLateRepliesArrive;
import static com.yc.ease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yc.ease.AppTest;
import com.yc.ease.R;
import com.yc.ease.view.NavigateViewFilpper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Shop home and goods search: hot goods, ads, categories; search pages, no result, rows. */
public class ShopTest extends AppTest {


    /**
     * Checks that the last activity start targets cls and carries value under the string extra
     * named by extra.
     */
    private void assertOpened(Class<?> cls, String extra, String value) throws Exception {
        Intent intent = started();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }

    /**
     * setup() runs the activity through create, start and resume. The category goes in the
     * goods_category extra, the same extra a category tap on the shop home sends.
     */
    private GoodsSearchActivity search(String category) {
        Intent intent = new Intent().putExtra("goods_category", category);
        return Robolectric.buildActivity(GoodsSearchActivity.class, intent).setup().get();
    }

    /** The list's row at a position as the list binds it when it comes into view. */
    private View row(ListView list, int position) {
        // A null convertView makes the adapter inflate and bind a fresh row on every call, so two
        // calls at one position bind twice; moreRowLoadsTheNextPage relies on this.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void shopHomeShowsHotGoodsAdsAndCategories() throws Exception {
        session();
        // The shop home is reached by tapping the goods entry rather than built directly, so
        // MainActivity's click wiring is covered too.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.goods).performClick();
        GoodsMainActivity home = follow(GoodsMainActivity.class);
        // The loading view hides once the home's reply is bound; asserting earlier would read
        // empty slots.
        waitFor(() -> home.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        // Hot goods sit in fixed slots, not in a list. Slots 1 and 3 are checked here; slot 2 is
        // checked in the failure test.
        View hot1 = home.findViewById(R.id.hotGoodsLL1), hot3 = home.findViewById(R.id.hotGoodsLL3);
        assertEquals("红富士苹果2kg", text(hot1, R.id.hotGoods));
        assertEquals("￥25.00", text(hot1, R.id.price));
        assertEquals("纯牛奶12盒", text(hot3, R.id.hotGoods));
        assertEquals("￥39.90", text(hot3, R.id.price));
        // Adapter position 0 of goodsSummary is the ad flipper header, and its two children are
        // the two ads.
        NavigateViewFilpper ads = (NavigateViewFilpper) ((ListView) home.findViewById(R.id.goodsSummary))
                .getAdapter().getView(0, null, null);
        assertEquals(2, ads.getViewFlipper().getChildCount());
        ListView list = (ListView) home.findViewById(R.id.goodsSummary);
        // two headers, then the groups that have categories
        assertEquals(4, list.getAdapter().getCount());
        // Position 2 is the first group after the two headers. texts() ends each TextView's text
        // with a newline, so the group name is followed by its categories.
        View fresh = row(list, 2);
        assertTrue(texts(fresh).contains("生鲜食品\n粮油米面\n新鲜水果\n乳品饮料"));

        // Hot slot 1 opens the detail page of goods g2.
        hot1.performClick();
        assertOpened(GoodsDetailActivity.class, "goods_id", "g2");
        ((View) fresh.findViewById(R.id.parentView).findViewById(R.id.typeRL2)).performClick();
        // The second category cell of the fresh-food group opens search with category id c2.
        assertOpened(GoodsSearchActivity.class, "goods_category", "c2");
        home.findViewById(R.id.searchEt).performClick();
        assertEquals(GoodsSearchActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void shopHomeFailureShowsTheRetryImage() throws Exception {
        session();
        // Removing goodsSubjects makes the home's load fail; the value is kept so it can be put
        // back below.
        Object subjects = server.state.remove("goodsSubjects");
        GoodsMainActivity home = Robolectric.buildActivity(GoodsMainActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.failedIma).getVisibility() == View.VISIBLE);
        assertEquals("加载失败，点击重试", text(home.getWindow().getDecorView(), R.id.tipsView));
        // The data is restored before tapping the retry image, so the new request gets a full
        // reply and fills slot 2.
        server.state.put("goodsSubjects", subjects);
        home.findViewById(R.id.failedIma).performClick();
        waitFor(() -> home.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals("有机大米5kg", text(home.findViewById(R.id.hotGoodsLL2), R.id.hotGoods));
    }

    @Test
    public void searchListsACategoryAndTheTextAndOpensARow() throws Exception {
        session();
        GoodsSearchActivity search = search("c2");
        ListView list = (ListView) search.findViewById(R.id.goodsList);
        // The activity reports the result count by toast; waiting on that text is how the test
        // knows the c2 results are bound.
        waitFor(() -> "共搜索到2件商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getCount());
        // A row's texts are its name, price and sold count, each followed by a newline.
        assertEquals("红富士苹果2kg\n￥25.00\n已售86件\n", texts(row(list, 0)));

        ((TextView) search.findViewById(R.id.searchEt)).setText("香蕉");
        // The keyword search replaces the list rather than appending to it: the count drops from 2
        // to 1.
        search.findViewById(R.id.searchBt).performClick();
        waitFor(() -> "共搜索到1件商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getCount());
        // row() returns a detached view, so this click only works if the listener is set on the
        // row view itself and not through the list's item click.
        row(list, 0).performClick();
        assertOpened(GoodsDetailActivity.class, "goods_id", "g5");
    }

    @Test
    public void moreRowLoadsTheNextPage() throws Exception {
        session();
        // Twenty-five goods in the new category c9 give a first page of 20 and a second page of 5,
        // as the toasts below show.
        for (int i = 0; i < 25; i++) {
            server.state.getJSONArray("goods").put(new JSONObject()
                    .put("id", "x" + i).put("n", "纸巾" + i).put("sid", "s2").put("p", "5.00").put("cid", "c9"));
        }
        GoodsSearchActivity search = search("c9");
        ListView list = (ListView) search.findViewById(R.id.goodsList);
        waitFor(() -> "共搜索到20件商品".equals(ShadowToast.getTextOfLatestToast()));
        // 21 is the 20 goods plus the trailing more row at position 20.
        assertEquals(21, list.getAdapter().getCount());
        // the "more" row comes into view, and is bound again before its page arrives
        synchronized (server) {
            // BackendServer.handle is synchronized on the server, so holding its monitor keeps the
            // page reply back while both binds of the more row run. The list must still end at 25,
            // not 30.
            row(list, 20);
            row(list, 20);
        }
        waitFor(() -> "共搜索到5件商品".equals(ShadowToast.getTextOfLatestToast()));
        // Lets any duplicate page reply finish, so the count check below would catch a second
        // append.
        letLateRepliesArrive();
        assertEquals(25, list.getAdapter().getCount());
        // Position 24 is the last of the 25; its name shows the second page was appended in order.
        assertEquals("纸巾24", text(row(list, 24), R.id.goodsName));
    }

    @Test
    public void noResultShowsItsText() throws Exception {
        session();
        // The empty-category search must finish, shown by its toast, before the keyword search
        // starts, so that its toast is not mistaken for the later one.
        GoodsSearchActivity search = search("");
        waitFor(() -> "共搜索到5件商品".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) search.findViewById(R.id.searchEt)).setText("电视机");
        search.findViewById(R.id.searchBt).performClick();
        waitFor(() -> "共搜索到0件商品".equals(ShadowToast.getTextOfLatestToast()));
        ListView list = (ListView) search.findViewById(R.id.goodsList);
        // With zero results the adapter still holds one row, which carries the no-result message
        // in moreTx.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("亲，您所在的区域还没有任何该类商品", text(row(list, 0), R.id.moreTx));
    }
}
