/*
 * Stand-in for the Alipay demo's MobileSecurePayer: billing is not rebuilt. pay() answers unpaid
 * (a result whose resultStatus is not 9000) unless a test's own call to setPaid(true) came first.
 */
package com.evdetix.zfb;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class MobileSecurePayer {

	private static volatile boolean sPaid = false;

	/** For tests only: whether the next payments succeed. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public boolean pay(String orderInfo, Handler callback, int what, Activity activity) {
		String status = sPaid ? "9000" : "4000";
		Message msg = callback.obtainMessage(what, "resultStatus={" + status + "};memo={};result={" + orderInfo + "}");
		msg.sendToTarget();
		return true;
	}
}
