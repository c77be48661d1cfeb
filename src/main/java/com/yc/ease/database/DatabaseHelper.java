package com.yc.ease.database;

import static com.yc.ease.database.DbConstants.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库创建：用户资料表
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder(CREATE_TABLE_STR).append(UserInfoTable.TABLE_NAME).append(LEFT_CODE)
				.append(UserInfoTable.ACCOUNT_ID).append(TYPE_TEXT)
				.append(UserInfoTable.NICK).append(TYPE_TEXT)
				.append(UserInfoTable.USER_NAME).append(TYPE_TEXT)
				.append(UserInfoTable.MSISDN).append(TYPE_TEXT)
				.append(UserInfoTable.EMAIL).append(TYPE_TEXT)
				.append(UserInfoTable.PASSWORD).append(TYPE_TEXT)
				.append(UserInfoTable.SEX).append(TYPE_TEXT)
				.append(UserInfoTable.BIRTHDAY).append(TYPE_TEXT)
				.append(UserInfoTable.JOB).append(TEXT_LAST)
				.append(RIGHT_CODE);
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
