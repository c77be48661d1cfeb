/*
 * Stand-in for the Alipay demo's MobileSecurePayHelper: billing is not rebuilt, so there is no
 * payment plugin to detect or install; the stand-in payer below always stands ready.
 */
package com.evdetix.zfb;

import android.content.Context;

public class MobileSecurePayHelper {

	public MobileSecurePayHelper(Context context) {
	}

	public boolean detectMobile_sp() {
		return true;
	}
}
