/*
 * Carries one goods line of an order, by goods id, cart id, quantity and the field named
 * mDicareId. It can be passed between components as a Parcelable or sent as a JSON object. Fields
 * are written and read back in one fixed order.
 */
package com.yc.ease.view.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGoodsInfos implements Parcelable {
	public String mGoodsId;
	public String mDicareId;
	public int mCount;
	public String mCartId;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mGoodsId);
		dest.writeInt(mCount);
		dest.writeString(mDicareId);
		dest.writeString(mCartId);
	}

	public static final Parcelable.Creator<OrderGoodsInfos> CREATOR = new Parcelable.Creator<OrderGoodsInfos>() {
		public OrderGoodsInfos createFromParcel(Parcel in) {
			OrderGoodsInfos s = new OrderGoodsInfos();
			s.mGoodsId = in.readString();
			s.mCount = in.readInt();
			s.mDicareId = in.readString();
			s.mCartId = in.readString();
			return s;
		}

		public OrderGoodsInfos[] newArray(int size) {
			return new OrderGoodsInfos[size];
		}
	};

	/**
	 * Emits gid, did and count only; mCartId is not included, and a JSONException is logged and
	 * the partly filled object still returned.
	 */
	public JSONObject toJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("gid", mGoodsId);
			jsonObject.put("did",mDicareId);
			jsonObject.put("count", mCount);
		} catch (JSONException e) {
			Logger.w(getClass(), e);
		}
		return jsonObject;
	}
}
