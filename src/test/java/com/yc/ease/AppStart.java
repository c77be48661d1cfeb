/*
 * Drives the app's launch headlessly against a local BackendServer. The server's URL is written
 * into Configurations.SERVER_URL before any activity is built, so every request the screens make
 * goes to it. Robolectric does not create started activities on its own, so the single test builds
 * each next screen from the intent the previous one fired and prints its visible texts through
 * TestSupport. Each wait ends on either the next intent or a dialog or toast, and the server is
 * stopped in a finally block on every return path.
 */
package com.yc.ease;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evnodor.conf.Configurations;
import com.yc.ease.activity.LoadingActivity;
import com.yc.ease.activity.LoginActivity;
import com.yc.ease.activity.MainActivity;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The start command (see README): starts the backend stand-in, runs LoadingActivity under
 * Robolectric as the device would, lets the start flow run and prints each screen it reaches with
 * its texts. With -Daccount and -Dpassword it logs in and prints the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Lets the class run as a plain program: each failure's trace is printed, and the exit status
     * is 0 only when the test passed, otherwise 1.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Integer.getInteger reads the system property port; when it is absent 0 is passed, the
        // same value AppTest uses to get a free port.
        BackendServer server = new BackendServer(Integer.getInteger("port", 0));
        Configurations.SERVER_URL = server.start();
        try {
            Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            print(loading);
            // idleFor advances the main looper's clock by three seconds and runs whatever falls
            // due, so delayed posts from the loading screen fire without a real wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // A one-element array lets the anonymous Callable store the intent it finds while the
            // local variable stays effectively final.
            final Intent[] next = new Intent[1];
            TestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    next[0] = TestSupport.nextStarted();
                    return next[0] != null || ShadowDialog.getLatestDialog() != null;
                }
            });
            // No intent means the wait ended on a dialog, so the dialog's texts are the outcome
            // and the flow stops there.
            if (next[0] == null) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                System.out.println("== 对话框\n" + TestSupport.texts(dialog.getWindow().getDecorView()));
                return;
            }
            // The class is looked up by the intent's component name and built with that intent, so
            // the screen reads the same extras it would on a device.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0])
                    .setup().get();
            print(screen);
            String account = System.getProperty("account", "");
            // Login is tried only when -Daccount is given and non-empty; otherwise the screen
            // reached is simply printed as it is.
            if (screen instanceof LoginActivity && !account.isEmpty()) {
                ((EditText) screen.findViewById(R.id.userCount)).setText(account);
                ((EditText) screen.findViewById(R.id.userPas)).setText(System.getProperty("password", ""));
                screen.findViewById(R.id.loginBt).performClick();
                TestSupport.waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        next[0] = TestSupport.nextStarted();
                        return next[0] != null || ShadowToast.getLatestToast() != null;
                    }
                });
                // No intent after the click means a toast ended the wait, typically a login
                // refusal, and its text is printed in place of a next screen.
                if (next[0] == null) {
                    System.out.println("== 提示: " + ShadowToast.getTextOfLatestToast());
                    return;
                }
                // Whatever activity the login started is built as MainActivity, so the next check
                // always finds the home screen.
                screen = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
            }
            if (screen instanceof MainActivity) {
                // the home screen's requests answer before it is printed
                Thread.sleep(1500);
                // The sleep runs in real time so server threads can answer; idle then runs their
                // posted results on the main looper before printing.
                shadowOf(Looper.getMainLooper()).idle();
                print(screen);
            }
        } finally {
            server.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + "\n"
                + TestSupport.texts(activity.getWindow().getDecorView()));
    }
}
