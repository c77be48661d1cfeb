/*
 * A seller profile parsed from JSON that can be passed between Android components as a Parcelable.
 * The constructor also reads goods from "c", but only the seven scalar fields go through a Parcel.
 */
package com.yc.ease.bussness.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SellerInfo implements Parcelable {
	public String mId;
	public String mIcon;
	public String mLocation;
	public String mName;
	public String mStatrs;
	public String mPhone;
	/**
	 * Read with optInt from "b", so it is 0 when absent.
	 */
	public int mSignShopper;
	/**
	 * Not parceled, so a SellerInfo rebuilt by CREATOR has mGoods null.
	 */
	public List<GoodsInfos> mGoods;

	public SellerInfo() {
		super();
	}

	public SellerInfo(JSONObject jsonObject) {
		if (jsonObject != null) {
			mId = jsonObject.optString("id");
			mName = jsonObject.optString("n");
			mIcon = jsonObject.optString("i");
			mLocation = jsonObject.optString("l");
			mStatrs = jsonObject.optString("s");
			mPhone = jsonObject.optString("phone");
			JSONArray goodss = jsonObject.optJSONArray("c");
			mGoods = new ArrayList<GoodsInfos>();
			if (goodss != null && goodss.length() > 0) {
				for (int i = 0; i < goodss.length(); i++) {
					GoodsInfos info = new GoodsInfos(goodss.optJSONObject(i));
					mGoods.add(info);
				}
			}
			mSignShopper = jsonObject.optInt("b");
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mId);
		dest.writeString(mIcon);
		dest.writeString(mLocation);
		dest.writeString(mName);
		dest.writeString(mStatrs);
		dest.writeString(mPhone);
		dest.writeInt(mSignShopper);
	}

	public static final Parcelable.Creator<SellerInfo> CREATOR = new Parcelable.Creator<SellerInfo>() {
		@Override
		public SellerInfo createFromParcel(Parcel source) {
			// Uses the no-arg constructor so no JSON parsing runs. Each read consumes the next
			// value written by writeToParcel.
			SellerInfo sellerInfo = new SellerInfo();
			sellerInfo.mId = source.readString();
			sellerInfo.mIcon = source.readString();
			sellerInfo.mLocation = source.readString();
			sellerInfo.mName = source.readString();
			sellerInfo.mStatrs = source.readString();
			sellerInfo.mPhone = source.readString();
			sellerInfo.mSignShopper = source.readInt();
			return sellerInfo;
		}

		@Override
		public SellerInfo[] newArray(int size) {
			return new SellerInfo[size];
		}
	};

}
