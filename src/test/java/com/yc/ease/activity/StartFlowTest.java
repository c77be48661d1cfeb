/*
 * Drives LoadingActivity's start sequence with the main looper advanced by hand: a 3 s splash,
 * then a version check, then an update dialog, a redirect to login, or auto-login into
 * MainActivity. Before launch, each test sets server.state or shared preferences to choose the
 * branch. It then idles past the splash delay and checks the started intent, the latest dialog or
 * the latest toast.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.follow;
import static com.yc.ease.TestSupport.nextStarted;
import static com.yc.ease.TestSupport.started;
import static com.yc.ease.TestSupport.texts;
import static com.yc.ease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnodor.conf.Configurations;
import com.yc.ease.AppTest;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.YcApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Start: splash, version check, login redirect, update offers and auto-login. */
public class StartFlowTest extends AppTest {

    /**
     * Idles the main looper 3 s, just past the splash delay, so the delayed start step has run
     * before the caller looks for dialogs or intents.
     */
    private LoadingActivity launch() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    /**
     * Waits until a dialog is both created and showing, because the update and retry dialogs
     * appear only after a network reply.
     */
    private Dialog dialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void newVersion(boolean forced) throws Exception {
        // The server's upgrade reply compares code with the number after the last dot of the app's
        // v field. Since the tests expect a dialog, 2 is above the installed code; forced chooses
        // between the optional and the forced offer.
        server.state.getJSONObject("version").put("code", 2).put("n", "1.1").put("forced", forced);
    }

    @Test
    public void splashThenVersionCheckThenRedirectToLogin() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Before any idling, the splash shows the bundled loading drawable.
        assertEquals(R.drawable.loading,
                shadowOf(loading.findViewById(R.id.loadingLL).getBackground()).getCreatedFromResId());
        // Idling 2900 ms and then 100 ms brackets the 3 s delay: nothing may start at 2.9 s, and
        // LoginActivity must start at 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        follow(LoginActivity.class);
        // Reaching login also stored the server URL in prefs and the property id 1001 on the
        // application.
        assertTrue(loading.isFinishing());
        assertEquals(Configurations.SERVER_URL, prefs().getString("server_url", ""));
        assertEquals("1001", YcApplication.mInstance.mPropertyId);
    }

    @Test
    public void splashShowsTheSavedLoadingIcon() throws Exception {
        // A splash URL saved under the mLoadIcon key makes the splash fetch that image. The wait
        // ends once the background is a bitmap not made from R.drawable.loading.
        prefs().edit().putString(YcApplication.mInstance.mLoadIcon, server.getBaseUrl() + "/img/splash.png").commit();
        final LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitFor(() -> loading.findViewById(R.id.loadingLL).getBackground() instanceof BitmapDrawable
                && shadowOf(loading.findViewById(R.id.loadingLL).getBackground()).getCreatedFromResId()
                        != R.drawable.loading);
    }

    @Test
    public void offeredUpdateCancelGoesOnToLogin() throws Exception {
        newVersion(false);
        launch();
        Dialog dialog = dialog();
        // The dialog names the version n set in server.state.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("系统升级->1.1"));
        // secondBt is the cancel button; for an optional update it goes on to login.
        dialog.findViewById(R.id.secondBt).performClick();
        follow(LoginActivity.class);
    }

    @Test
    public void forcedUpdateCancelLeaves() throws Exception {
        newVersion(true);
        LoadingActivity loading = launch();
        dialog().findViewById(R.id.secondBt).performClick();
        // Idling lets the posted finish run. Cancelling a forced update must leave without
        // starting any screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loading.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void updateDownloadsWithProgressThenAsksToInstall() throws Exception {
        newVersion(false);
        LoadingActivity loading = launch();
        // firstBt starts the download, and the progress bar shows at once.
        dialog().findViewById(R.id.firstBt).performClick();
        assertEquals(View.VISIBLE, loading.findViewById(R.id.processBar).getVisibility());
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK lands in the app's private files dir, not in external storage, at the full 32768
        // bytes the server sends.
        File apk = loading.getFileStreamPath("YcMain.apk");
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals(32768, apk.length());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "YcMain.apk").exists());
        // After the whole download, the bar stands at 100 and the message ends with 100%.
        assertEquals(100, ((ProgressBar) loading.findViewById(R.id.processBar)).getProgress());
        assertTrue(((TextView) loading.findViewById(R.id.messageTx1)).getText().toString().endsWith("100%"));
    }

    @Test
    public void missingUpdateFileIsReportedAsFailure() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The server answers this path with 404 because it does not end in .apk, so the task
        // reports failure through the upgrade-tips dialog.
        AsynManager.startDownFileTask(loading, server.getBaseUrl() + "/apk/none");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("升级提示"));
    }

    @Test
    public void redirectFailureOffersRetry() throws Exception {
        // Without community HZSW, login_re answers with a failure, and the dialog offers a retry.
        JSONObject community = (JSONObject) server.state.getJSONObject("communities").remove("HZSW");
        launch();
        Dialog dialog = dialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否重试？"));
        // The community is put back before tapping retry, so the second redirect succeeds and goes
        // on to login.
        server.state.getJSONObject("communities").put("HZSW", community);
        dialog.findViewById(R.id.firstBt).performClick();
        follow(LoginActivity.class);
    }

    @Test
    public void storedAccountLogsInAtNextStart() throws Exception {
        // With auto_login set and a stored account and MD5, the start logs in directly and lands
        // on MainActivity.
        prefs().edit().putBoolean("auto_login", true).putString("user_account", ACCOUNT)
                .putString("user_password", PASSWORD_MD5).commit();
        launch();
        follow(MainActivity.class);
        assertEquals(ACCOUNT, tokens().getString(YcApplication.mInstance.mAccessTocken));
    }

    @Test
    public void refusedAutoLoginGoesToLogin() throws Exception {
        prefs().edit().putBoolean("auto_login", true).putString("user_account", ACCOUNT)
                .putString("user_password", "0123456789abcdef0123456789abcdef").commit();
        launch();
        follow(LoginActivity.class);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
