/*
 * Stand-in for the Alipay demo's ResultChecker: billing is not rebuilt. The stand-in payer signs
 * nothing, so there is no signature to fail: checkSign answers 0 (not failed) and the result's
 * own status decides.
 */
package com.evdetix.zfb;

public class ResultChecker {

	public static final int RESULT_CHECK_SIGN_FAILED = 1;

	public static final int RESULT_CHECK_SIGN_SUCCEED = 0;

	private final String mContent;

	public ResultChecker(String content) {
		mContent = content;
	}

	/**
	 * Only null content fails here; any other content passes with no signature check, unlike the
	 * Alipay checker, which verifies the result's signature.
	 */
	public int checkSign() {
		return mContent == null ? RESULT_CHECK_SIGN_FAILED : RESULT_CHECK_SIGN_SUCCEED;
	}
}
