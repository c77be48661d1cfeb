/*
 * Drives the share screen for a bought goods item. Pictures come back through the activity-result
 * path the gallery and camera buttons start, show in a grid with a delete button each, and are
 * sent to the server with the title and text when the share button is tapped. The server stores
 * each share in its shares array with pictures in base64, which the test decodes to check that the
 * right ones arrived in order. Title, text and picture count are checked on the screen first, and
 * the server refuses items whose order is not finished.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.waitFor;
import static com.yc.ease.activity.OrderSupport.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.yc.ease.AppTest;
import com.yc.ease.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

/** Share a bought goods item: title and content checks, up to six pictures, a removed one is not sent. */
public class OrderShareTest extends AppTest {

    private GoodsShareActivity share;

    private GoodsShareActivity open(String goodsId) {
        share = Robolectric.buildActivity(GoodsShareActivity.class,
                intent(GoodsShareActivity.class, "goods_id", goodsId)).setup().get();
        return share;
    }

    /** Taps the gallery or camera button and hands back a picture of one colour, as the picker would. */
    private Intent addPicture(int button, int colour) {
        // The button must start an activity for a result, which is taken off the shadow's queue
        // and answered with RESULT_OK and a 150 by 150 bitmap in the data extra.
        share.findViewById(button).performClick();
        ShadowActivity shadow = shadowOf(share);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        Bitmap picture = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // One colour over the whole picture lets colourOf tell pictures apart from a single pixel
        // after encoding.
        picture.eraseColor(colour);
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        return picker.intent;
    }

    private void fill(String title, String content) {
        ((EditText) share.findViewById(R.id.titleContent)).setText(title);
        ((EditText) share.findViewById(R.id.shareContent)).setText(content);
        share.findViewById(R.id.shareToCommulity).performClick();
    }

    /** The colour of a picture the stand-in holds (RGB, no alpha). */
    private int colourOf(String data) throws Exception {
        // Reads the centre pixel (75, 75) of the 150 by 150 picture and masks off alpha with
        // 0xFFFFFF, so Color.RED reads back as 0xFF0000.
        return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(data))).getRGB(75, 75) & 0xFFFFFF;
    }

    @Test
    public void sharedPicturesReachTheStandInAndARemovedOneIsNot() throws Exception {
        session();
        open("g1");
        Intent gallery = addPicture(R.id.imageBt, Color.RED);
        // The gallery button wraps its pick request in a chooser; the inner intent asks for an
        // image cropped to an output 150 wide.
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        Intent pick = gallery.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", pick.getType());
        assertEquals("true", pick.getStringExtra("crop"));
        assertEquals(150, pick.getIntExtra("outputX", 0));
        Intent camera = addPicture(R.id.photoBt, Color.GREEN);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        addPicture(R.id.imageBt, Color.BLUE);
        GridView grid = (GridView) share.findViewById(R.id.imaGrid);
        assertEquals(3, grid.getAdapter().getCount());
        // Deleting position 1 removes the green picture, so the two sent must be red then blue.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.deleteIma).performClick();
        assertEquals(2, grid.getAdapter().getCount());

        fill("东北大米真香", "煮饭很香，推荐");
        waitFor(() -> share.isFinishing());
        assertEquals("已分享到社区空间", ShadowToast.getTextOfLatestToast());
        JSONArray pictures = server.state.getJSONArray("shares").getJSONObject(0).getJSONArray("bs");
        assertEquals(2, pictures.length());
        assertEquals(0xFF0000, colourOf(pictures.getString(0)));
        assertEquals(0x0000FF, colourOf(pictures.getString(1)));
    }

    @Test
    public void eachCheckToastsAndTheStandInWantsAFinishedOrder() throws Exception {
        session();
        open("g3");
        fill("大米", "好");
        assertEquals("请输入合法标题", ShadowToast.getTextOfLatestToast());
        // A rejected title is also cleared from its field.
        assertEquals("", ((TextView) share.findViewById(R.id.titleContent)).getText().toString());
        // A title with a space inside is rejected too.
        fill("牛奶 很新鲜", "好");
        assertEquals("请输入合法标题", ShadowToast.getTextOfLatestToast());
        fill("牛奶很新鲜", "");
        assertEquals("亲，说两句吧!", ShadowToast.getTextOfLatestToast());
        assertTrue(share.findViewById(R.id.shareContent).hasFocus());

        // Six pictures reach the limit; a seventh from the camera is refused with a toast and
        // starts no picker.
        for (int i = 0; i < 6; i++) {
            addPicture(R.id.imageBt, Color.GRAY);
        }
        share.findViewById(R.id.photoBt).performClick();
        assertEquals("亲，最多只能上传6张图片哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivityForResult());

        // G1002 (the milk) has arrived but is not finished yet.
        fill("牛奶很新鲜", "每天一盒");
        // The refusal comes back from the server, so the test waits for its toast; afterwards no
        // share is stored.
        waitFor(() -> "交易成功后才能分享该商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.state.getJSONArray("shares").length());
    }
}
