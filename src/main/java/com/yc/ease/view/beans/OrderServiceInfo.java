/*
 * Carries one booked service for an order: service and server ids, date, time slot index and
 * value, quantity, mDicareId, and shipper id and name. It crosses component boundaries as a
 * Parcelable whose nine fields are written and read in the same fixed order. toString gives a
 * labelled summary for display or logging.
 */
package com.yc.ease.view.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderServiceInfo implements Parcelable {

	public String mServiceId;
	public String mServerId;
	public String mDate;
	public int mTimeIndex;
	public String mTimeVaue;
	public int mCount;
	public String mDicareId;

	public String mshipperId;
	public String mShipperName;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mServiceId);
		dest.writeString(mServerId);
		dest.writeString(mDate);
		dest.writeInt(mTimeIndex);
		dest.writeString(mTimeVaue);
		dest.writeInt(mCount);
		dest.writeString(mDicareId);
		dest.writeString(mshipperId);
		dest.writeString(mShipperName);
	}

	public static final Parcelable.Creator<OrderServiceInfo> CREATOR = new Parcelable.Creator<OrderServiceInfo>() {
		public OrderServiceInfo createFromParcel(Parcel in) {
			OrderServiceInfo s = new OrderServiceInfo();
			s.mServiceId = in.readString();
			s.mServerId = in.readString();
			s.mDate = in.readString();
			s.mTimeIndex = in.readInt();
			s.mTimeVaue = in.readString();
			s.mCount = in.readInt();
			s.mDicareId = in.readString();
			s.mshipperId = in.readString();
			s.mShipperName = in.readString();
			return s;
		}

		public OrderServiceInfo[] newArray(int size) {
			return new OrderServiceInfo[size];
		}
	};

	@Override
	public String toString() {
		String string = "服务ID：" + mServiceId + "  服务人员ID：" + mServerId + "  服务日期：" + mDate + "  服务时间ID：" + mTimeIndex + " 服务值：" + mTimeVaue
				+ " 购买数量" + mCount + "  笛卡尔积ID：" + mDicareId;
		return string;
	}

}
