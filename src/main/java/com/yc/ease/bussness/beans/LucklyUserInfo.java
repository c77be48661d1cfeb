/*
 * Holds a lucky user's step, name and money strings, built from JSON or passed between Android
 * components as a Parcelable.
 */
package com.yc.ease.bussness.beans;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 幸运用户信息
 * 
 */
public class LucklyUserInfo implements Parcelable {

	public String mStep;

	public String mName;

	public String mMoney;

	public LucklyUserInfo() {
		super();
	}

	public LucklyUserInfo(JSONObject json) {
		if (json != null) {
			mStep = json.optString("step");
			mName = json.optString("name");
			// The money field comes from the "to" key.
			mMoney = json.optString("to");
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the read order in CREATOR, because a Parcel is read back
		// sequentially.
		dest.writeString(mStep);
		dest.writeString(mName);
		dest.writeString(mMoney);
	}

	public static final Parcelable.Creator<LucklyUserInfo> CREATOR = new Creator<LucklyUserInfo>() {

		@Override
		public LucklyUserInfo createFromParcel(Parcel source) {
			// Fields are read in the same order writeToParcel wrote them: step, name, money.
			LucklyUserInfo info = new LucklyUserInfo();
			info.mStep = source.readString();
			info.mName = source.readString();
			info.mMoney = source.readString();
			return info;
		}

		@Override
		public LucklyUserInfo[] newArray(int size) {
			return new LucklyUserInfo[size];
		}

	};
}
