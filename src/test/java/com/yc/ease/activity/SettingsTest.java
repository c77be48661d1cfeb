/*
 * Drives SettingsActivity after a login: the about screen, two rows that only toast, the log-out
 * confirmation with both answers, and the side menu. open() logs in through session() and builds
 * the screen. askToLogOut() taps exit and checks the confirmation dialog's message. Logging out is
 * checked on the saved preferences, the app's access token and the server's token set.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.follow;
import static com.yc.ease.TestSupport.nextStarted;
import static com.yc.ease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.yc.ease.AppTest;
import com.yc.ease.R;
import com.yc.ease.base.YcApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: about us, the rows not ready, logging out. */
public class SettingsTest extends AppTest {

    private SettingsActivity settings;

    private SettingsActivity open() throws Exception {
        session();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return settings;
    }

    /**
     * Asserts the dialog's message so that a different latest dialog fails here and not at a later
     * button tap.
     */
    private Dialog askToLogOut() {
        settings.findViewById(R.id.exitBt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("注销将清除当前用户自动登陆信息，确定注销？",
                ((TextView) dialog.findViewById(R.id.messageTx)).getText().toString());
        return dialog;
    }

    @Test
    public void aboutUsShowsTheVersion() throws Exception {
        open();
        settings.findViewById(R.id.aboutUsTx).performClick();
        AboutUsActivity about = follow(AboutUsActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.titleTx)).getText().toString());
        assertEquals("1.0.1", ((TextView) about.findViewById(R.id.clientVersion)).getText().toString());
    }

    @Test
    public void helpAndSuggestAreNotReady() throws Exception {
        open();
        settings.findViewById(R.id.helpTx).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        // Clears the toast record so the second check cannot pass on the first row's toast.
        ShadowToast.reset();
        settings.findViewById(R.id.helpUsTx).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void logOutClearsTheLoginAndTellsTheServer() throws Exception {
        // Preloads auto-login values so that logging out can be seen clearing each one to an empty
        // string or false.
        prefs().edit().putBoolean("auto_login", true).putString("user_account", ACCOUNT)
                .putString("user_password", PASSWORD_MD5).putString("commulity_id", "HZSW").commit();
        open();
        askToLogOut().findViewById(R.id.firstBt).performClick();
        follow(LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertFalse(prefs().getBoolean("auto_login", true));
        assertEquals("", prefs().getString("user_account", null));
        assertEquals("", prefs().getString("user_password", null));
        assertEquals("", prefs().getString("commulity_id", null));
        assertEquals("", YcApplication.mInstance.mAccessTocken);
        // The server drops token-1 asynchronously, so the test polls for it.
        waitFor(() -> !tokens().has("token-1"));
    }

    @Test
    public void cancelLogOutStays() throws Exception {
        open();
        Dialog dialog = askToLogOut();
        dialog.findViewById(R.id.secondBt).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(settings.isFinishing());
        assertNull(nextStarted());
        // Cancelling keeps the session's token.
        assertEquals("token-1", YcApplication.mInstance.mAccessTocken);
    }

    @Test
    public void sideMenuOpensMyCenterInstead() throws Exception {
        open();
        // The handle opens the side menu. Its settings entry leads to MyCenterActivity and
        // finishes this screen.
        settings.findViewById(R.id.handle).performClick();
        settings.findViewById(R.id.menuMySettingsPage).performClick();
        follow(MyCenterActivity.class);
        assertTrue(settings.isFinishing());
    }
}
