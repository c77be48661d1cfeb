package com.yc.ease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Drives the app as its host would: lets task threads deliver, follows started activities. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds; task threads post their results to it. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is 15 seconds of real time. The condition is checked after each idle, so
        // results already posted count before the first sleep.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            // The 20 ms pause gives task threads time to post between idles. An exception from the
            // condition ends the wait at once.
            Thread.sleep(20);
        }
    }

    /** Gives a reply that should not come (a page asked for twice) time to arrive and be delivered. */
    public static void letLateRepliesArrive() throws InterruptedException {
        // Absence cannot be awaited, only given time: 300 ms, then one idle to deliver anything
        // that came.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app started last, or null. */
    public static Intent nextStarted() {
        // Robolectric removes the intent it returns, so each started activity is seen once;
        // calling this twice skips one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and returns its intent. */
    public static Intent started() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = nextStarted();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Waits for the app to start an activity of the given class, and creates it as Android would. */
    public static <T extends Activity> T follow(Class<T> cls) throws Exception {
        Intent intent = started();
        assertNotNull(intent.getComponent());
        // Class names are compared because the intent carries only a component name, not a class.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its views exist and its
        // first requests are sent.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The text of the TextView with this id under a view. */
    public static String text(View parent, int id) {
        // This throws if the id is absent or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Drags a pull-to-refresh view down far enough and lets go. */
    public static void pull(View view) {
        // All events share one timestamp. The drag goes from y 5 to 600, 595 px in all, at a fixed
        // x of 40.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 40, 600, 0));
    }

    /** The texts of the shown TextViews under a view, one a line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A hidden view skips its whole subtree. Texts come depth-first, parent before children,
        // which is the order the tests' expected strings use.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
