/*
 * Covers MyCenterActivity and the screens it opens: the profile filled from the server,
 * UserInfoActivity with its rows, MyAccountActivity with the balance, and the password form in
 * ModifyUserInfoItemActivity. openLoaded starts a session, builds the center and waits until the
 * account text equals ACCOUNT, which is how a test knows the profile reply has been applied.
 * openPasswordForm chains center, user info and form through follow. Some tests edit server.state
 * between steps to change the server's answers. The password test then logs in with both the old
 * and the new password to show that the change reached the server.
 */
package com.yc.ease.activity;

import static com.yc.ease.TestSupport.follow;
import static com.yc.ease.TestSupport.nextStarted;
import static com.yc.ease.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.evnodor.conf.Configurations;
import com.yc.ease.AppTest;
import com.yc.ease.R;
import com.yc.ease.base.YcApplication;
import com.yc.ease.request.DeleCollectReq;
import com.yc.ease.response.MyCollectRes;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The user's own pages: profile, its edit screen with the password form, the balance. */
public class MyCenterTest extends AppTest {

    /**
     * Set by openLoaded, or directly by tests that need the center before its profile has loaded.
     */
    private MyCenterActivity center;

    private MyCenterActivity openLoaded() throws Exception {
        session();
        center = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        // The profile fields can only be relied on once the account text matches, so every test
        // that uses openLoaded waits on it first.
        waitFor(() -> text(center, R.id.userAccount).equals(ACCOUNT));
        return center;
    }

    /**
     * Reads the text of any view by id; the id must belong to a TextView, or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The password form is three screens deep: center, then editUserInfo opens user info, then its
     * moUserPas row opens the form.
     */
    private ModifyUserInfoItemActivity openPasswordForm() throws Exception {
        openLoaded();
        center.findViewById(R.id.editUserInfo).performClick();
        follow(UserInfoActivity.class).findViewById(R.id.moUserPas).performClick();
        return follow(ModifyUserInfoItemActivity.class);
    }

    /**
     * The arguments go to the current-password, new-password and confirmation fields in that
     * order, then the form is submitted.
     */
    private static void submit(ModifyUserInfoItemActivity form, String old, String pas, String again) {
        ((EditText) form.findViewById(R.id.oldPas)).setText(old);
        ((EditText) form.findViewById(R.id.newPas)).setText(pas);
        ((EditText) form.findViewById(R.id.enNewPas)).setText(again);
        form.findViewById(R.id.submitBt).performClick();
    }

    /**
     * Does not set the server URL itself, so passwordChangeMakesLoginNeedTheNewOne sets it before
     * calling this.
     */
    private LoginActivity login(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.userCount)).setText(ACCOUNT);
        ((EditText) login.findViewById(R.id.userPas)).setText(password);
        login.findViewById(R.id.loginBt).performClick();
        return login;
    }

    @Test
    public void profileShowsServerDataAndOpensItsScreens() throws Exception {
        openLoaded();
        // Sex, age and phone come from the server's profile for ACCOUNT; the user info screen
        // below shows name, birthday and account from the same data.
        assertEquals("男", text(center, R.id.userSex));
        assertEquals("32", text(center, R.id.userAge));
        assertEquals("13800000001", text(center, R.id.userPhone));
        center.findViewById(R.id.editUserInfo).performClick();
        UserInfoActivity info = follow(UserInfoActivity.class);
        assertEquals("张三", text(info, R.id.userName));
        assertEquals("1992-03-15", text(info, R.id.userBirthday));
        assertEquals(ACCOUNT, text(info, R.id.userAccount));
        center.findViewById(R.id.myAccount).performClick();
        // The account screen prefixes the phone number with its label, so the whole string is
        // compared.
        assertEquals("手机号：13800000001", text(follow(MyAccountActivity.class), R.id.userPhone));
    }

    @Test
    public void accountAndEditOpenBeforeTheProfileLoads() throws Exception {
        session();
        synchronized (server) { // the stand-in answers one request at a time: the profile waits
            center = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
            center.findViewById(R.id.myAccount).performClick();
            // While the profile is still pending, the account screen shows only its label with no
            // account after it.
            assertEquals("账号：", text(follow(MyAccountActivity.class), R.id.userAccount));
            center.findViewById(R.id.editUserInfo).performClick();
            follow(UserInfoActivity.class);
        }
    }

    @Test
    public void backFromAScreenMakesTheOneBelowCurrent() throws Exception {
        openLoaded();
        center.findViewById(R.id.myAccount).performClick();
        follow(MyAccountActivity.class).onBackPressed();
        // After back is pressed, the application's last activity must again be the center, so code
        // reading getLastActivity targets the visible screen.
        assertSame(center, YcApplication.mInstance.getLastActivity());
    }

    @Test
    public void profileWithUnknownTokenGoesToLogin() throws Exception {
        session();
        // Removing the token-1 entry makes the profile request fail as an invalid token; the
        // center then opens LoginActivity, shows the invalid-token string and finishes itself.
        tokens().remove("token-1");
        center = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        follow(LoginActivity.class);
        assertEquals(center.getString(R.string.tocken_invalied_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(center.isFinishing());
    }

    @Test
    public void rowsNotReadyToast() throws Exception {
        openLoaded();
        center.findViewById(R.id.editUserInfo).performClick();
        UserInfoActivity info = follow(UserInfoActivity.class);
        for (int row : new int[] { R.id.moUserHeader, R.id.moUserName, R.id.moUserSex, R.id.moUserBirthday }) {
            // Reset for each row, so each assertion sees that row's toast and not the previous
            // row's.
            ShadowToast.reset();
            info.findViewById(row).performClick();
            assertEquals("敬请期待.", ShadowToast.getTextOfLatestToast());
        }
        // None of the four rows starts another screen; each one only toasts.
        assertNull(nextStarted());
    }

    @Test
    public void passwordFormChecksEachField() throws Exception {
        ModifyUserInfoItemActivity form = openPasswordForm();
        assertEquals("修改密码", text(form, R.id.titleTx));
        // A current password of a single space fails the first check, before the new passwords are
        // examined.
        submit(form, " ", "654321", "654321");
        assertEquals("当前密码不能为空或包含空格", ShadowToast.getTextOfLatestToast());
        submit(form, PASSWORD, "65 4321", "65 4321");
        assertEquals("新密码不能为空或包含空格", ShadowToast.getTextOfLatestToast());
        // A space in the new password clears the confirmation field.
        assertEquals("", text(form, R.id.enNewPas));
        submit(form, PASSWORD, "65432", "65432");
        // Five characters is one short of the six-character minimum.
        assertEquals("密码长度最小为6位", ShadowToast.getTextOfLatestToast());
        submit(form, PASSWORD, "654321", "654320");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // A mismatched confirmation clears the new-password field.
        assertEquals("", text(form, R.id.newPas));
        // A wrong current password passes every local check and is refused only by the server, so
        // the form stays open.
        submit(form, "000000", "654321", "654321");
        waitFor(() -> "当前密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void passwordChangeMakesLoginNeedTheNewOne() throws Exception {
        ModifyUserInfoItemActivity form = openPasswordForm();
        submit(form, PASSWORD, "abc123", "abc123");
        waitFor(() -> form.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        YcApplication.mInstance.setServerUrl(Configurations.SERVER_URL);
        LoginActivity old = login(PASSWORD);
        // After the change, the old password is refused just as an unknown one is, and only abc123
        // reaches MainActivity.
        waitFor(() -> old.findViewById(R.id.loginBt).isEnabled());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        login("abc123");
        follow(MainActivity.class);
    }

    @Test
    public void collectionDeleteSendsTheId() throws Exception {
        DeleCollectReq req = new DeleCollectReq();
        req.mId = "12";
        // The request body is JSON that carries the id under the key id.
        assertEquals("12", new JSONObject(req.getMsgBody()).getString("id"));
    }

    @Test
    public void collectionReplyWithoutListIsEmpty() {
        MyCollectRes res = new MyCollectRes();
        // A reply without a list still leaves mMyCollects as an empty list that can be read, not a
        // failure.
        res.parseCorrectMsg("{\"r\":0}");
        assertTrue(res.mMyCollects.isEmpty());
    }

    @Test
    public void balanceShowsTheServerRest() throws Exception {
        openLoaded();
        // The balance is changed after the profile has loaded, so the 379.5 shown below must come
        // from the account screen's own request; it is formatted with two decimals and the unit.
        server.state.getJSONObject("users").getJSONObject(ACCOUNT).put("rest", 379.5);
        center.findViewById(R.id.myAccount).performClick();
        MyAccountActivity account = follow(MyAccountActivity.class);
        assertEquals("账号：" + ACCOUNT, text(account, R.id.userAccount));
        waitFor(() -> text(account, R.id.userRest).equals("账户余额：379.50 元"));
    }
}
