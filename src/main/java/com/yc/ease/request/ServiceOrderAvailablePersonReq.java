/*
 * Request to "/yc/service_available_person": service id, date, property id and time slot are
 * written as "id", "date", "cid" and "time", and the chosen sub-items as one array.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 管家服务 -可用服务人员查询请求
 */
public class ServiceOrderAvailablePersonReq extends AbsRequst {

	public String mDate;// 时间
	public String mServiceId;// 服务id
	public String mPropertyId;// 社区id

	public List<String> mChoicedDicare;// 具体选择的服务子项
	public String mTime;//时间段

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("id", mServiceId);
		mRequestJson.put("date", mDate);
		mRequestJson.put("cid", mPropertyId);
		mRequestJson.put("time", mTime);
		// The chosen sub-item list is wrapped in a JSONArray, keeping list order, and sent under
		// "dicares".
		JSONArray array = new JSONArray(mChoicedDicare);
		mRequestJson.put("dicares", array);
		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/service_available_person";
	}
}
