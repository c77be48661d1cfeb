/*
 * Fetches a service's booking details by date and turns each day's slot string into readable
 * available times before posting them to a Handler. doInBackground posts a request with the token,
 * property id and mServiceId. The success override logs the raw slot list and fills each
 * ServicePreOrderDate's mAvaliableTimes through setAvaliableTimes. It then sends mServiceDetails
 * as obj. The caller sets mShowHalf to decide whether half-hour slots are included.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.mobile.log.Logger;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.bussness.beans.ServicePreOrderDate;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.ServiceDetailByDateReq;
import com.yc.ease.response.ServiceDetailByDateRes;

import java.util.List;

/**
 * 获取服务可用时间task
 * 
 */
public class ServiceDetailByDateTask extends YcAsyncTask {

	/**
	 * Compared with Constants.SHOW_HALF; any other value keeps odd, half-past slots out of
	 * mAvaliableTimes.
	 */
	public int mShowHalf;

	public String mServiceId;

	public Handler mHandler;

	@Override
	protected void doInBackground() {
		ServiceDetailByDateReq detailPropertyReq = new ServiceDetailByDateReq();
		detailPropertyReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		detailPropertyReq.mPropertyId = YcApplication.mInstance.mPropertyId;
		detailPropertyReq.mId = mServiceId;

		AbsResponseParse<ServiceDetailByDateRes> res = new AbsResponseParse<ServiceDetailByDateRes>(
				HttpProxy.post(
						YcApplication.mInstance.getApplicationContext(),
						YcApplication.mInstance.getServerUrl(), detailPropertyReq),
				StateCodes.ERROR_CODE, mHandler) {
			@Override
			public void doRightLogic(ServiceDetailByDateRes absRes) {
				Message msg = handler.obtainMessage();
				msg.what = StateCodes.SUCCESS;
				Logger.e(getClass(), "服务端返回可用时间片：" + absRes.mServiceDetails.mServicePreOrderDate);
				//单独解析时间片数据
				setAvaliableTimes(absRes.mServiceDetails.mServicePreOrderDate);
				// The times maps are already filled by now, so the receiver gets the decoded times
				// along with the details.
				msg.obj = absRes.mServiceDetails;
				msg.sendToTarget();
			}
		};
		res.parseRes(new ServiceDetailByDateRes());
	}

	/**
	 * 设置服务对应日期对应时间段
	 * 
	 * @param lst
	 */
	private void setAvaliableTimes(List<ServicePreOrderDate> lst) {
		// A null or empty list is skipped, and the details are still sent.
		if (lst != null && lst.size() > 0) {
			for (ServicePreOrderDate item : lst) {
				// Each character is one slot, and its position encodes the time; a null mTimes on
				// any day throws here.
				char[] timeChar = item.mTimes.toCharArray();
				for (int i = 0; i < timeChar.length; i++) {
//						根据时间片设置可用时间片具体信息 (半点，整点)
					setAvalibleTime(item, timeChar, i);
				}
			}
		}
	}

	/**
	 * 设置可用时间片（半点，整点）
	 * 
	 * @param item
	 * @param timeChar
	 * @param i
	 */
	private void setAvalibleTime(ServicePreOrderDate item, char[] timeChar, int i) {
		//是否可用
		if (timeChar[i] == '0') {
			//整点
			if (i % 2 == 0) {
				// Only a free slot, a '0' character, reaches here. Even index i is the full hour
				// i/2, zero-padded to two digits and stored under key i. For example, i=18 gives
				// "09" and i=20 gives "10", each followed by Constants.TIME_ZERO.
				if (i / 2 < 10) {
					item.mAvaliableTimes.put(i, "0" + i / 2
							+ Constants.TIME_ZERO);
				} else {
					item.mAvaliableTimes.put(i, i / 2 + Constants.TIME_ZERO);
				}
				//半点
			} else {
				// Odd index i is half past hour i/2 and is added only when half-hour display is
				// on; for example, i=17 gives "08" plus Constants.TIME_HALF.
				if (Constants.SHOW_HALF == mShowHalf) {
					if (i / 2 < 10) {
						item.mAvaliableTimes.put(i, "0" + i / 2
								+ Constants.TIME_HALF);
					} else {
						item.mAvaliableTimes.put(i, i / 2
								+ Constants.TIME_HALF);
					}
				}
			}
		}
	}

}
