/*
 * Stand-in for the Baidu Frontia SDK's FrontiaApplication (not served by any registry here).
 * Initialising it does nothing: no push or analytics service is rebuilt.
 */
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {

    public static void initFrontiaApplication(Context context) {
    }
}
