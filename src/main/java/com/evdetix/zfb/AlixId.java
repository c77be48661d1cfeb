/*
 * Integer message IDs offset from BASE_ID: RQF_PAY is 1 and RQF_INSTALL_CHECK is 2.
 */
package com.evdetix.zfb;

/**
 * <p>Title: 消息ID与触发消息响应事件类</p>
 */
public final class AlixId {
	public static final  int BASE_ID = 0 ;
	public static final  int RQF_PAY = BASE_ID + 1 ;
	public static final  int RQF_INSTALL_CHECK = BASE_ID + 2 ;
}
