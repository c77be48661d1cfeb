/*
 * Holds one user's profile in public fields, fourteen strings and one int flag, and moves it
 * between two forms. A JSONObject is read by the JSON constructor and written back by toJsonObject
 * under the same short keys. An Android Parcel is written by writeToParcel and read back through
 * CREATOR. The parcel path works only while both methods visit the fields in exactly the same
 * order and with the same types.
 */
package com.yc.ease.bussness.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public and written directly by the constructor and CREATOR; the no-argument
 * constructor leaves every string null and mDefaultAddress 0.
 */
public class UserInfo implements Parcelable {
    /**
     * id
     */
    public String mId;
    /**
     * 昵称
     */
    public String mNick;
    /**
     * 真实姓名
     */
    public String mUserName;

    /**
     * 电话号码
     */
    public String mMsisdn;
    /**
     * 邮箱
     */
    public String mEmail;
    /**
     * 性别
     */
    public String mSex;
    /**
     * 生日
     */
    public String mBirthday;
    /**
     * 密码
     */
    public String mPassword;
    /**
     * 职务
     */
    public String mJob;
    /**
     * 地区地址
     */
    public String mAreaAddress;
    /**
     * 详细地址
     */
    public String mHomeAddress;
    /**
     * 是否是默认地址
     */
    public int mDefaultAddress;
    /**
     * 用户头像
     */
    public String mUserHeader;
    /**
     * 用户年龄
     */
    public String mUserAge;
    /**
     * 用户帐号
     */
    public String mAccount;

    public UserInfo() {
    }

    /**
     * A null obj leaves the object as the no-argument constructor does. Otherwise optString yields
     * an empty string for a missing key, so fields read from JSON are never null.
     */
    public UserInfo(JSONObject obj) {
        if (obj != null) {
            mId = obj.optString("id");
            mNick = obj.optString("nick");
            mUserName = obj.optString("name");
            mMsisdn = obj.optString("phone");
            mEmail = obj.optString("email");
            mSex = obj.optString("sex");
            mBirthday = obj.optString("birthday");
            mPassword = obj.optString("password");
            mJob = obj.optString("job");
            mAreaAddress = obj.optString("address");
            mHomeAddress = obj.optString("inad");
            // optInt gives 0 when "df" is missing or cannot be read as a number, so 0 is also the
            // value for absent data.
            mDefaultAddress = obj.optInt("df");
            mUserHeader = obj.optString("icon");
            mUserAge = obj.optString("age");
            mAccount = obj.optString("a");
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each write here must be matched by a read of the same type in the same position in
        // createFromParcel. Reordering one side only shifts every later field, for example the int
        // mDefaultAddress would be read as a string.
        parcel.writeString(mId);
        parcel.writeString(mNick);
        parcel.writeString(mUserName);
        parcel.writeString(mMsisdn);
        parcel.writeString(mEmail);
        parcel.writeString(mSex);
        parcel.writeString(mBirthday);
        parcel.writeString(mPassword);
        parcel.writeString(mJob);
        parcel.writeString(mAreaAddress);
        parcel.writeString(mHomeAddress);
        parcel.writeInt(mDefaultAddress);
        parcel.writeString(mUserHeader);
        parcel.writeString(mUserAge);
        parcel.writeString(mAccount);
    }

    /**
     * Writes the keys the JSON constructor reads, mDefaultAddress as "df", so a round trip keeps
     * them.
     */
    public JSONObject toJsonObject() {
        // putOpt skips null values, so an object built with the no-argument constructor produces
        // JSON without those keys, while "df" is always written with put. A JSONException is only
        // logged, and the object built so far is still returned.
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("id", mId);
            obj.putOpt("nick", mNick);
            obj.putOpt("name", mUserName);
            obj.putOpt("phone", mMsisdn);
            obj.putOpt("email", mEmail);
            obj.putOpt("sex", mSex);
            obj.putOpt("birthday", mBirthday);
            obj.putOpt("password", mPassword);
            obj.putOpt("job", mJob);
            obj.putOpt("address", mAreaAddress);
            obj.putOpt("inad", mHomeAddress);
            obj.putOpt("a", mAccount);
            obj.putOpt("age", mUserAge);
            obj.putOpt("icon", mUserHeader);
            obj.put("df", mDefaultAddress);
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        return obj;
    }

    /**
     * Android calls createFromParcel to rebuild a UserInfo from a parcel made by writeToParcel,
     * starting from the empty constructor and filling fields in write order.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            UserInfo info = new UserInfo();
            info.mId = source.readString();
            info.mNick = source.readString();
            info.mUserName = source.readString();
            info.mMsisdn = source.readString();
            info.mEmail = source.readString();
            info.mSex = source.readString();
            info.mBirthday = source.readString();
            info.mPassword = source.readString();
            info.mJob = source.readString();
            info.mAreaAddress = source.readString();
            info.mHomeAddress = source.readString();
            // Read as an int at the same position where writeToParcel wrote mDefaultAddress;
            // changing its type on one side breaks every following field.
            info.mDefaultAddress = source.readInt();
            info.mUserHeader = source.readString();
            info.mUserAge = source.readString();
            info.mAccount = source.readString();
            return info;
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable arrays need.
            return new UserInfo[size];
        }
    };
}
