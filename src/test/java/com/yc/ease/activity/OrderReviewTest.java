/*
 * Drives the review screen, where three star rows and a text are needed before a submit, and the
 * review list, whose four tabs filter one goods item's reviews and whose header bars show each
 * rating's share. A submit sends the review to the server, which stores it in its comments array
 * and refuses goods whose order is not finished; the list then reads stored reviews back. Lists
 * load page by page through a more row, which one test binds under the server's lock to check a
 * single request is made, and which shows a retry text on failure. CommentPersent's share math is
 * checked on its own.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.texts;
import static com.yc.ease.TestSupport.letLateRepliesArrive;
import static com.yc.ease.TestSupport.waitFor;
import static com.yc.ease.activity.OrderSupport.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.yc.ease.AppTest;
import com.yc.ease.R;
import com.yc.ease.bussness.beans.CommentPersent;
import com.yc.ease.view.GoodsCommentView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Review a bought goods item, and read its reviews by rating. */
public class OrderReviewTest extends AppTest {

    private GoodsAppraisalActivity appraisal;
    private GoodsAppraisalListActivity reviews;

    private GoodsAppraisalActivity openAppraisal(String goodsId) {
        appraisal = Robolectric.buildActivity(GoodsAppraisalActivity.class,
                intent(GoodsAppraisalActivity.class, "goods_id", goodsId)).setup().get();
        return appraisal;
    }

    private GoodsAppraisalListActivity openReviews(String goodsId) {
        reviews = Robolectric.buildActivity(GoodsAppraisalListActivity.class,
                intent(GoodsAppraisalListActivity.class, "goods_id", goodsId)).setup().get();
        return reviews;
    }

    /** Taps the n-th star of a rating row. */
    private void star(int row, int n) {
        // Stars count from 1, so n must be 1 to 5; stars[n - 1] maps 4 to star4.
        int[] stars = { R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5 };
        appraisal.findViewById(row).findViewById(stars[n - 1]).performClick();
    }

    private void submit() {
        appraisal.findViewById(R.id.submitBt).performClick();
    }

    /** Shows a tab (0 all .. 3 bad) and waits for its list to show the given text. */
    private String tab(int index, String shown) throws Exception {
        int[] ids = { R.id.allCommentList, R.id.wellCommentList, R.id.middleCommentList, R.id.badCommentList };
        ((TabHost) reviews.findViewById(R.id.tabhost)).setCurrentTab(index);
        GoodsCommentView list = (GoodsCommentView) reviews.findViewById(ids[index]);
        waitFor(() -> texts(list).contains(shown));
        return texts(list);
    }

    private String bar(int id) {
        View bar = reviews.findViewById(id);
        // Joins tag, percent text and progress with spaces, so a 50 percent share reads as its
        // tag, then "50%", then 50.
        return ((TextView) bar.findViewById(R.id.commentTag)).getText() + " "
                + ((TextView) bar.findViewById(R.id.commentPer)).getText() + " "
                + ((ProgressBar) bar.findViewById(R.id.commentProgress)).getProgress();
    }

    @Test
    public void reviewShowsInTheReviewList() throws Exception {
        session();
        openAppraisal("g1");
        star(R.id.descSameINC, 4);
        star(R.id.deliverySpeedINC, 5);
        star(R.id.serverwQulityINC, 3);
        ((EditText) appraisal.findViewById(R.id.content)).setText("大米不错");
        // Setting the text updates the counter, which shows the four characters typed.
        assertEquals("已输入4字", ((TextView) appraisal.findViewById(R.id.lengthTag)).getText().toString());
        submit();
        waitFor(() -> appraisal.isFinishing());
        assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());
        // Four reviews were stored before, so the new one sits at index 4.
        JSONObject made = server.state.getJSONArray("comments").getJSONObject(4);
        // dm, ds and sa hold the stars given to the descSameINC, deliverySpeedINC and
        // serverwQulityINC rows: 4, 5 and 3.
        assertEquals(4, made.getInt("dm"));
        assertEquals(5, made.getInt("ds"));
        assertEquals(3, made.getInt("sa"));
        assertEquals("2024-06-01 10:20", made.getString("bd"));

        openReviews("g1");
        assertTrue(tab(0, "大米不错").contains("小张"));
        // The new review shows in tab 2 and not in tab 1, so a tab lists only reviews of its own
        // rating.
        tab(2, "大米不错");
        assertFalse(tab(1, "小李").contains("大米不错"));
    }

    @Test
    public void eachCheckToastsAndTheStandInWantsAFinishedOrder() throws Exception {
        session();
        openAppraisal("g3");
        // Each submit fails one check; they run in a fixed order, descSameINC, deliverySpeedINC,
        // serverwQulityINC, then the text, and each toast names only the first one missing.
        submit();
        assertEquals("请评价商品与描述相符度", ShadowToast.getTextOfLatestToast());
        star(R.id.descSameINC, 5);
        submit();
        assertEquals("请评价配送人员发货速度", ShadowToast.getTextOfLatestToast());
        star(R.id.deliverySpeedINC, 5);
        submit();
        assertEquals("请评价配送人员服务态度", ShadowToast.getTextOfLatestToast());
        star(R.id.serverwQulityINC, 2);
        submit();
        assertEquals("说点什么吧！", ShadowToast.getTextOfLatestToast());
        // An empty text also moves focus to the text box.
        assertTrue(appraisal.findViewById(R.id.content).hasFocus());

        // G1002 (the milk) has arrived but is not finished yet.
        ((EditText) appraisal.findViewById(R.id.content)).setText("牛奶新鲜");
        submit();
        // The button is disabled while the request is out and enabled again once the refusal
        // arrives.
        assertFalse(appraisal.findViewById(R.id.submitBt).isEnabled());
        waitFor(() -> appraisal.findViewById(R.id.submitBt).isEnabled());
        assertEquals("交易成功后才能评价该商品", ShadowToast.getTextOfLatestToast());
        // The refused review is not stored, so the array still holds only the original four.
        assertEquals(4, server.state.getJSONArray("comments").length());
    }

    @Test
    public void headerBarsShowEachShareAndTabsFilter() throws Exception {
        session();
        openReviews("g1");
        tab(0, "大刘");
        // The shares 50, 25 and 25 add up to 100, each shown as a percent text and as the same
        // progress value.
        assertEquals("好评 50% 50", bar(R.id.wellCommnet));
        assertEquals("中评 25% 25", bar(R.id.middleCommnet));
        assertEquals("差评 25% 25", bar(R.id.badCommnet));
        String good = tab(1, "老王");
        assertTrue(good, good.contains("小李") && !good.contains("阿美"));
        // Tab 3 holds only low ratings, so a review from the good tab must not appear there.
        assertFalse(tab(3, "大刘").contains("小李"));
    }

    @Test
    public void theMoreRowBoundAgainBeforeItsPageArrivesAsksOnce() throws Exception {
        session();
        GoodsCommentView all;
        synchronized (server) {
            all = (GoodsCommentView) openReviews("g1").findViewById(R.id.allCommentList);
            // Position 1 is the more row after the header at 0; binding it under the lock makes it
            // ask while the first page is still unanswered.
            all.getAdapter().getView(1, null, all);
        }
        waitFor(() -> texts(all).contains("大刘"));
        // Gives any duplicate reply time to arrive before the count is checked.
        letLateRepliesArrive();
        // the header and the four comments
        assertEquals(5, all.getAdapter().getCount());
    }

    @Test
    public void aShareWithoutOneCountTakesItAsNone() throws Exception {
        // bc is absent and counts as zero: 3 of 4 is 75, 1 of 4 is 25 and 0 of 4 is 0.
        CommentPersent persent = new CommentPersent(new JSONObject("{\"wc\":3,\"mc\":1}"));
        assertEquals(75, persent.mPersentWell, 0);
        assertEquals(25, persent.mPersentMiddle, 0);
        assertEquals(0, persent.mPersentBad, 0);
    }

    @Test
    public void failureTextInTheMoreRowRetriesOnTap() throws Exception {
        session();
        // g9 is not among the goods in the server state, so the first load fails and the more row
        // shows the retry text.
        openReviews("g9");
        GoodsCommentView all = (GoodsCommentView) reviews.findViewById(R.id.allCommentList);
        waitFor(() -> texts(all).contains("获取商品评论失败，点击重试."));
        // Adding the goods and one review lets the retry succeed; tapping moreTx asks again and
        // the new text appears.
        server.state.getJSONArray("goods").put(new JSONObject("{\"id\":\"g9\",\"n\":\"鸡蛋\",\"sid\":\"s2\",\"p\":\"12.00\"}"));
        server.state.getJSONArray("comments").put(new JSONObject("{\"id\":\"c9\",\"gid\":\"g9\",\"c\":\"个头大\",\"n\":\"小李\",\"dm\":5,\"sa\":5,\"ds\":5}"));
        all.findViewById(R.id.moreTx).performClick();
        waitFor(() -> texts(all).contains("个头大"));
    }
}
