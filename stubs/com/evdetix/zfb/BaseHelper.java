/*
 * Stand-in for the Alipay mobile-payment demo helper BaseHelper: billing is not rebuilt.
 * Its dialogs are plain Android dialogs.
 */
package com.evdetix.zfb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class BaseHelper {

	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}

	public static void showDialog(Activity context, String title, String text, int icon) {
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(text)
				.setPositiveButton(R.string.ok, null).show();
	}
}
