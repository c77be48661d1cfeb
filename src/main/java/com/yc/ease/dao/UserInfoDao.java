/*
 * Reads, inserts and updates one row per account in the user profile table, moving each column to
 * and from a UserInfo field. One eager shared instance is handed out by getInstance, and every
 * method is synchronized on it, so calls from different threads run one at a time. Each method
 * builds its own DatabaseHelper from the application context, opens the database, and closes it
 * before it returns, so no connection is kept between calls.
 */
package com.yc.ease.dao;

import static com.yc.ease.database.UserInfoTable.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.UserInfo;
import com.yc.ease.database.DatabaseHelper;
import com.yc.ease.database.UserInfoTable;

public class UserInfoDao {
	/**
	 * Created when the class loads, so getInstance only returns it.
	 */
	private static final UserInfoDao userInfoDao = new UserInfoDao();

	public static final synchronized UserInfoDao getInstance() {
		return userInfoDao;
	};

	/**
	 * Returns a UserInfo that is never null. If no row matches, it is the object built at the
	 * start, with mId unset and the other fields left as UserInfo's constructor sets them. Only
	 * the first matching row is read.
	 */
	public synchronized UserInfo getUserInfoByAccountId(String accountId) {
		UserInfo info = new UserInfo();
		DatabaseHelper helper = new DatabaseHelper(YcApplication.mInstance.getApplicationContext());
		SQLiteDatabase database = helper.getReadableDatabase();
		// ACCOUNT_ID is not selected because the caller already passed it and it is copied
		// straight into mId.
		String columns[] = { NICK, USER_NAME, EMAIL, MSISDN, SEX, BIRTHDAY, PASSWORD,JOB };
		// The id is bound through the ? placeholder, not joined into the SQL text.
		String where = ACCOUNT_ID + "=?";
		String[] whereArgs = { accountId };
		Cursor cursor = null;
		try {
			cursor = database.query(TABLE_NAME, columns, where, whereArgs, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				info.mId = accountId;
				// Columns are found by name, so the order of the columns array does not matter.
				info.mNick = cursor.getString(cursor.getColumnIndex(NICK));
				info.mUserName = cursor.getString(cursor.getColumnIndex(USER_NAME));
				info.mEmail = cursor.getString(cursor.getColumnIndex(EMAIL));
				info.mMsisdn = cursor.getString(cursor.getColumnIndex(MSISDN));
				info.mSex = cursor.getString(cursor.getColumnIndex(SEX));
				info.mBirthday = cursor.getString(cursor.getColumnIndex(BIRTHDAY));
				info.mJob = cursor.getString(cursor.getColumnIndex(JOB));
				info.mPassword = cursor.getString(cursor.getColumnIndex(PASSWORD));
			}
		} finally {
			// Runs even if the query throws, so the cursor and the database are both closed.
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
		return info;
	}

	/**
	 * Writes every field of info as a new row. setTransactionSuccessful must come before
	 * endTransaction, because without it endTransaction rolls the insert back.
	 */
	public synchronized void insertUserInfo(UserInfo info) {
		DatabaseHelper helper = new DatabaseHelper(YcApplication.mInstance.getApplicationContext());
		SQLiteDatabase database = helper.getWritableDatabase();
		database.beginTransaction();
		ContentValues values = new ContentValues();
		values.put(UserInfoTable.ACCOUNT_ID, info.mId);
		values.put(UserInfoTable.NICK, info.mNick);
		values.put(UserInfoTable.USER_NAME, info.mUserName);
		values.put(UserInfoTable.MSISDN, info.mMsisdn);
		values.put(UserInfoTable.EMAIL, info.mEmail);
		values.put(UserInfoTable.PASSWORD, info.mPassword);
		values.put(UserInfoTable.SEX, info.mSex);
		values.put(UserInfoTable.BIRTHDAY, info.mBirthday);
		values.put(UserInfoTable.JOB, info.mJob);
		database.insert(TABLE_NAME, null, values);
		database.setTransactionSuccessful();
		database.endTransaction();
		database.close();

	}


	/**
	 * Overwrites every profile column except account_id on rows whose account_id equals info.mId.
	 * It returns how many rows changed, so 0 means no row exists for that id yet.
	 */
	public synchronized int updateUserInfo(UserInfo info) {
		DatabaseHelper helper = new DatabaseHelper(YcApplication.mInstance.getApplicationContext());
		SQLiteDatabase database = helper.getWritableDatabase();
		String where = ACCOUNT_ID + "=?";
		String[] whereArgs = { info.mId };
		ContentValues values = new ContentValues();
		values.put(USER_NAME, info.mUserName);
		values.put(NICK, info.mNick);
		values.put(MSISDN, info.mMsisdn);
		values.put(EMAIL, info.mEmail);
		values.put(BIRTHDAY, info.mBirthday);
		values.put(SEX, info.mSex);
		values.put(JOB, info.mJob);
		values.put(PASSWORD, info.mPassword);
		int count = database.update(TABLE_NAME, values, where, whereArgs);
		database.close();
		return count;
	}

}
