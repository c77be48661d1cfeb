package com.yc.ease.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.yc.ease.R;

import backend.BackendServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the goods-order tests share: the stand-in's orders, the app's two-button dialog, intents. */
final class OrderSupport {

    private OrderSupport() {
    }

    /** The order with this id in the stand-in's state, or null. */
    static JSONObject order(BackendServer server, String id) throws Exception {
        // The first order whose id matches exactly wins.
        JSONArray orders = server.state.getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getString("id").equals(id)) {
                return orders.getJSONObject(i);
            }
        }
        return null;
    }

    /** The order's current status on the stand-in. */
    static int status(BackendServer server, String id) throws Exception {
        // The first entry of "s" is the current status, because a cancel puts its new status in
        // front of the old one. An unknown id throws a NullPointerException, since order returns
        // null.
        return order(server, id).getJSONArray("s").getJSONObject(0).getInt("id");
    }

    /** Taps OK on the BaseDialog shown last. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // firstBt is the confirming button. With no dialog shown, this throws.
        dialog.findViewById(R.id.firstBt).performClick();
    }

    /** An intent to a screen with string extras given as key, value, ... */
    static Intent intent(Class<?> screen, String... extras) {
        Bundle bundle = new Bundle();
        // Extras come in pairs. For example, intent(X.class, "id", "S1") adds one extra, and an
        // odd count throws on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
    }
}
