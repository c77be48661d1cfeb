/*
 * Integer result codes, each name mapped to a distinct value, so one switch can branch on any of
 * them without clashes.
 */
package com.yc.ease.common;

public class StateCodes {
	/**
	 * 处理成功
	 */
	public static final int SUCCESS = 1;
	/**
	 * 处理失败
	 */
	public static final int ERROR_CODE = 0;
	/**
	 * 不需要升级版本
	 */
	public static final int VERSION_NO_NEED_UPDATE = 4;
	/**
	 * 版本检测后需要用户选择升级与否
	 */
	public static final int VERSION_UPDATE_CHOICE = 2;
	/**
	 * 必须升级，否者不能使用软件
	 */
	public static final int VERSION_UPDATE_FORCE = 3;
	/**
	 * 正在升级
	 */
	public static final int VERSION_UPDATING = 5;
	/**
	 * 升级失败
	 */
	public static final int VERSON_UPDATE_FAILED = 6;
	/**
	 * 升级完成
	 */
	public static final int VERSION_UPDATE_COMPLETE = 7;
	
	 /**
	  * From here on, the values rise by one per constant from 8, except that 31 is not used.
	  */
	 public static final int LOADING_ICON_SUCCESS = 8;
	 
	 public static final int LOADING_ICON_ERROR = 9;
	 
	 public static final int GET_ADERTISE_ICONS_SUCCESS = 10;
	 
	 public static final int GET_ADERTISE_ICONS_FAILED = 11;

	 /**
	  * Codes that do not come in pairs have no matching failure value, so a failure for these
	  * needs another code, such as ERROR_CODE.
	  */
	 public static final int CANCEL_SERVICE_ORDER_SUCCESS = 12;

	 public static final int ENSURE_ORDER_SUCCESS = 13;

	 public static final int DELETE_GOODS_CAR_FAILED = 14;

	 public static final int DELETE_GOODS_CAR_SUCEESS = 15;

	 public static final int SERIVCE_QUERY_FAILED = 16;

	 public static final int SERIVCE_QUERY_SUCCESS = 17;

	 public static final int ADD_GOODS_CAR_FAILED = 18;
	 public static final int ADD_GOODS_CAR_SUCEESS = 19;

	 public static final int LOGIN_REDIRECT_FAILED = 20;
	 public static final int LOGIN_REDIRECT_SUCEESS = 21;

	 public static final int CREATE_ORDER_FAILED = 22;
	 public static final int CREATE_ORDER_SUCEESS = 23;

	 public static final int CANCEL_GOODS_ORDER_SUCCESS = 24;
	 public static final int CANCEL_GOODS_ORDER_FAILED = 25;

	 public static final int DELETE_GOODS_ORDER_SUCCESS = 26;
	 public static final int DELETE_GOODS_ORDER_FAILED = 27;

	 public static final int MODIFY_CART_COUNT_SUCCESS = 28;
	 public static final int MODIFY_CART_COUNT_FAILED = 29;
	 
	 /**
	  * 30 is followed by 32; nothing here uses 31.
	  */
	 public static final int CHANGE_TIME = 30;
	 
	 public static final int PAY_RESULT_VALIDATE = 32;

	 public static final int GET_SCRATCH_CARD_COUNT_SUCCESS = 33;
	 public static final int GET_SCRATCH_CARD_COUNT_FAILED = 34;

	 /**
	  * CAN_SCRATCH and CANT_SCRATCH are two separate codes rather than one success or failure
	  * pair.
	  */
	 public static final int CAN_SCRATCH = 35;
	 public static final int CANT_SCRATCH = 36;
	 public static final int SCRATCH_SUBMIT_SUCCESS = 37;
	 public static final int SCRATCH_SUBMIT_FAILED = 38;

	 public static final int GET_NOTIFICATION_SUCCEESS = 39;
	 public static final int GET_NOTIFICATION_FAILED = 40;

	 /**
	  * Login codes 41 and 42 are separate from LOGIN_REDIRECT codes 20 and 21.
	  */
	 public static final int LOGIN_SUCCESS = 41;
	 public static final int LOGIN_FAILED = 42;

	 public static final int PAY_FEE_SUCCESS = 43;
	 public static final int PAY_FEE_FAILED = 44;
}
