/*
 * Queries the dates open for booking a service and works out, for each date, which start times
 * leave room for the whole service. The caller prepares mAvailableReq, including mServerCostTimes
 * and mShowHalf, which are read again after the response arrives. On success,
 * getAllAvalibleTimeIndexs finds every slot index where a run of mServerCostTimes free slots
 * begins. setAvaliableTimes turns those indexes into time labels in mAvaliableTimes, and the list
 * goes to the Handler under SERIVCE_QUERY_SUCCESS.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.build.HttpProxy;
import com.mobile.utils.StringUtil;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.bussness.beans.ServicePreOrderDate;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.ServiceOrderAvailableDateReq;
import com.yc.ease.response.ServiceOrderAvailableDateRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取服务预约可用日期task
 * 
 */
public class ServiceOrderAvailableDateTask extends YcAsyncTask {

	/**
	 * Must be set before running. It receives the token and property id, and it also supplies the
	 * slot count and half-hour flag used when decoding.
	 */
	public ServiceOrderAvailableDateReq mAvailableReq;

	public Handler mHandler;

	@Override
	protected void doInBackground() {
		
		mAvailableReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		mAvailableReq.mPropertyId = YcApplication.mInstance.mPropertyId;

		AbsResponseParse<ServiceOrderAvailableDateRes> res = new AbsResponseParse<ServiceOrderAvailableDateRes>(
				HttpProxy.post(
						YcApplication.mInstance.getApplicationContext(),
						YcApplication.mInstance.getServerUrl(), mAvailableReq),
				StateCodes.SERIVCE_QUERY_FAILED,
				mHandler) {
			@Override
			public void doRightLogic(ServiceOrderAvailableDateRes absRes) {
				Message msg = handler.obtainMessage();
				msg.what = StateCodes.SERIVCE_QUERY_SUCCESS;
				List<ServicePreOrderDate> mDateAndTimes = absRes.mDateAndTimes;
				//单独解析时间片数据
				setAvaliableTimes(mDateAndTimes);
				msg.obj = mDateAndTimes;
				msg.sendToTarget();
			}
		};
		res.parseRes(new ServiceOrderAvailableDateRes());
	}
	/**
	 * 设置服务对应日期对应时间段
	 * @param lst
	 */
	private void setAvaliableTimes(List<ServicePreOrderDate> lst) {
		if (lst != null && lst.size() > 0) {
			for(ServicePreOrderDate item : lst){
				// Only starts where the full run fits are kept, so when mServerCostTimes exceeds
				// 1, a free slot followed by a busy one is dropped.
				List<Integer> times = getAllAvalibleTimeIndexs(item.mTimes);
				char[] timeChar = item.mTimes.toCharArray();
				for (int i =0;i<timeChar.length;i++) {
					// Labels follow the same rule as the by-date task. Even i is hour i/2 plus
					// TIME_ZERO; odd i is hour i/2 plus TIME_HALF when shown. Hours below 10 are
					// zero-padded, and every label is keyed by i.
					if (timeChar[i] == '0' && times.contains(i)) {
						//根据时间片设置可用时间片具体信息 (半点，整点)
						//整点
						if (i % 2 == 0) {
							if (i / 2 < 10) {
								item.mAvaliableTimes.put(i, "0" + i / 2 + Constants.TIME_ZERO);
							} else {
								item.mAvaliableTimes.put(i, i / 2 + Constants.TIME_ZERO);
							}
						//半点
						} else {
							// 是否显示半点时间段
							if (Constants.SHOW_HALF == mAvailableReq.mShowHalf) {
								if (i / 2 < 10) {
									item.mAvaliableTimes.put(i, "0" + i / 2 + Constants.TIME_HALF);
								} else {
									item.mAvaliableTimes.put(i, i / 2 + Constants.TIME_HALF);
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * 获取该天所有时间片对应可用时间索引
	 * @param mTimes
	 * @return
	 */
	private List<Integer> getAllAvalibleTimeIndexs(String mTimes) {
		List<Integer> times = new ArrayList<Integer>();
		//可用时间片拼接字符串
		StringBuilder sb = new StringBuilder();
		// The search pattern is mServerCostTimes consecutive '0' characters.
		for(int i=0;i<mAvailableReq.mServerCostTimes;i++){
			sb.append('0');
		}
		String avaliableTimeSb = StringUtil.parseStr(sb);
		for(int i=0;i<mTimes.length();i++){
			// Searching from i finds the next run start at or after i. Setting i to that start
			// lets the loop increment resume one past it, so overlapping runs are all found. For
			// example, mTimes "00010" with 2 slots uses pattern "00": it finds 0, then 1, then
			// nothing, so times is [0, 1].
			int index = mTimes.indexOf(avaliableTimeSb, i);
			if(index!=-1){
				//把索引存进集合，下次从其后一位继续查找
				times.add(index);
				i = index;
			}
		}
		return times;
	}	
}
