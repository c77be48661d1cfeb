/*
 * Drives LoginActivity through its account and password fields and login button, and checks
 * several things: the toast raised by each local check, the server's rejection of a wrong
 * password, the show-password checkbox, and what a successful login leaves in preferences. Every
 * test except the push-reply one calls open first, so the account, password and submit helpers
 * only work after it. Tests that reach the server wait on the button being enabled again, or on
 * MainActivity, before they assert.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.follow;
import static com.yc.ease.TestSupport.nextStarted;
import static com.yc.ease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.widget.EditText;

import com.evnodor.conf.Configurations;
import com.yc.ease.AppTest;
import com.yc.ease.R;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.BaiduSdkBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Log in: the screen's checks, the server's answer and what a login stores. */
public class LoginTest extends AppTest {

    /**
     * Set by open and read by account, password and submit; a second open replaces it with a fresh
     * activity.
     */
    private LoginActivity login;

    private LoginActivity open() {
        // Set before the activity is built so that its login request goes to the configured server
        // URL.
        YcApplication.mInstance.setServerUrl(Configurations.SERVER_URL);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return login;
    }

    private EditText account() {
        return (EditText) login.findViewById(R.id.userCount);
    }

    private EditText password() {
        return (EditText) login.findViewById(R.id.userPas);
    }

    private void submit(String account, String password) {
        account().setText(account);
        password().setText(password);
        login.findViewById(R.id.loginBt).performClick();
    }

    @Test
    public void eachCheckShowsItsToast() {
        open();
        // Each case breaks exactly one rule, so the toast shows which check ran: here an empty
        // account with a valid password.
        submit("", PASSWORD);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        submit(ACCOUNT, "");
        assertEquals("用户密码不能为空", ShadowToast.getTextOfLatestToast());
        // An account containing a space is rejected, and the account field is cleared, as the next
        // assertion checks.
        submit("138 0001", PASSWORD);
        assertEquals("用户名不能包含空格", ShadowToast.getTextOfLatestToast());
        assertEquals("", account().getText().toString());
        submit(ACCOUNT, "12 34");
        assertEquals("密码不能包含空格", ShadowToast.getTextOfLatestToast());
        assertEquals("", password().getText().toString());
        // None of the local checks disables the button or starts another screen, unlike a submit
        // that reaches the server.
        assertTrue(login.findViewById(R.id.loginBt).isEnabled());
        assertNull(nextStarted());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        open();
        submit(ACCOUNT, "000000");
        // The button stays disabled while the request is pending, and it is enabled again once the
        // reply arrives, so the toast is read only after that.
        assertFalse(login.findViewById(R.id.loginBt).isEnabled());
        waitFor(() -> login.findViewById(R.id.loginBt).isEnabled());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void showPasswordBoxUnmasksAndMasks() {
        open();
        login.findViewById(R.id.displayPasCB).performClick();
        // Each click toggles the field between the visible and the masked password variation, both
        // combined with TYPE_CLASS_TEXT.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                password().getInputType());
        login.findViewById(R.id.displayPasCB).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password().getInputType());
    }

    @Test
    public void loginWithAutoLoginOpensHomeAndStoresAccount() throws Exception {
        open();
        // Ticking auto login before submitting is what makes the login store the flag and the
        // password hash checked below.
        login.findViewById(R.id.autoLoginCB).performClick();
        submit(ACCOUNT, PASSWORD);
        follow(MainActivity.class);
        assertTrue(login.isFinishing());
        // The account must be stored in tokens() under the key held in the application's
        // mAccessTocken.
        assertEquals(ACCOUNT, tokens().getString(YcApplication.mInstance.mAccessTocken));
        assertTrue(prefs().getBoolean("auto_login", false));
        assertEquals(ACCOUNT, prefs().getString("user_account", ""));
        // The stored password is PASSWORD_MD5, not the text that was typed.
        assertEquals(PASSWORD_MD5, prefs().getString("user_password", ""));
        assertEquals("HZSW", prefs().getString("commulity_id", ""));
        // A newly opened login screen fills its account field from the saved user_account.
        open();
        assertEquals(ACCOUNT, account().getText().toString());
    }

    @Test
    public void pushRegistrationErrorReplyParses() {
        // The reply carries request_id but no channel_id; the bean keeps the id and leaves
        // mChannelId null.
        BaiduSdkBean bean = new BaiduSdkBean("{\"request_id\":\"r1\",\"error_code\":30600}");
        assertEquals("r1", bean.mRequestId);
        assertNull(bean.mChannelId);
    }

    @Test
    public void loginWithoutAutoLoginKeepsNoPassword() throws Exception {
        // A hash is seeded first, so the test proves that a login without auto login overwrites it
        // with an empty string rather than merely never writing it.
        prefs().edit().putString("user_password", PASSWORD_MD5).commit();
        open();
        submit(ACCOUNT, PASSWORD);
        follow(MainActivity.class);
        // The default here is true, so only a false value that was actually written passes.
        assertFalse(prefs().getBoolean("auto_login", true));
        assertEquals("", prefs().getString("user_password", null));
    }
}
