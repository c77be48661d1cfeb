/*
 * Database file name and schema version, plus pieces of SQL text for building CREATE TABLE
 * statements. TYPE_TEXT follows each TEXT column except the last, which takes TEXT_LAST.
 */
package com.yc.ease.database;

public class DbConstants {

	public static final String DB_NAME = "yc.db";

	public static final int DB_VERSION = 1;

	public static final String CREATE_TABLE_STR = "CREATE TABLE IF NOT EXISTS ";
	public static final String LEFT_CODE = "(";
	public static final String RIGHT_CODE = ");";
	public static final String TEXT_LAST = " TEXT";
	public static final String TYPE_TEXT = " TEXT,";
}
