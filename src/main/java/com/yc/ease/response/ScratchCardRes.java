/*
 * Holds a scratch card result parsed from JSON that can also be carried in an Android Parcel.
 * parseCorrectMsg fills the winners list from the "ws" array and five strings from keys "p",
 * "desc", "tips", "a" and "e" of the data returned by JsonUtil.parseBaseResponse. writeToParcel
 * and CREATOR move the same six fields and must keep one order: the list first, then mLuckMoney,
 * mDesc, mTips, mLuckSet and mLuckSummary.
 */
package com.yc.ease.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.LucklyUserInfo;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScratchCardRes extends AbsResponse implements Parcelable {
	
	public List<LucklyUserInfo> mLucklyUsers;
	
	public String mLuckMoney;
	
	public String mDesc;
	public String mTips;
	public String mLuckSet;

	public String mLuckSummary;
	
	@Override
	public boolean parseCorrectMsg(String jObject) {
		try {
			
			JSONObject datas = JsonUtil.parseBaseResponse(this, jObject);
			// The list is created before the array is read, so a reply without "ws" still yields
			// an empty list.
			mLucklyUsers = new ArrayList<LucklyUserInfo>();
			
			JSONArray jLucklyUsers = datas.optJSONArray("ws");
			if (null != jLucklyUsers) {
				for (int index = 0; index < jLucklyUsers.length(); index++) {
					JSONObject jLucklyUser = jLucklyUsers.optJSONObject(index);
					LucklyUserInfo lucklyUser = new LucklyUserInfo(jLucklyUser);
					this.mLucklyUsers.add(lucklyUser);
				}
			}
			mLuckMoney = datas.optString("p");
			this.mDesc = datas.optString("desc");
			this.mTips = datas.optString("tips");
			this.mLuckSet = datas.optString("a");
			this.mLuckSummary = datas.optString("e");
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return true;
	}
	
	
	/**
	 * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them.
	 * Reordering either side shifts each string into the wrong field. Only the six fields declared
	 * here pass through the parcel, since neither method writes or reads anything else.
	 */
	public static final Creator<ScratchCardRes> CREATOR = new Creator<ScratchCardRes>() {

		@Override
		public ScratchCardRes createFromParcel(Parcel source) {
			ScratchCardRes res = new ScratchCardRes();
			res.mLucklyUsers = new ArrayList<LucklyUserInfo>();
			// readList uses LucklyUserInfo's class loader to rebuild the list elements written by
			// writeList.
			source.readList(res.mLucklyUsers, LucklyUserInfo.class.getClassLoader());

			res.mLuckMoney = source.readString();
			res.mDesc = source.readString();
			res.mTips = source.readString();
			res.mLuckSet = source.readString();
			res.mLuckSummary = source.readString();
			return res;
		}

		@Override
		public ScratchCardRes[] newArray(int size) {
			return new ScratchCardRes[size];
		}
		
	};

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(mLucklyUsers);
		dest.writeString(mLuckMoney);
		dest.writeString(mDesc);
		dest.writeString(mTips);
		dest.writeString(mLuckSet);
		dest.writeString(mLuckSummary);
	}	

}
