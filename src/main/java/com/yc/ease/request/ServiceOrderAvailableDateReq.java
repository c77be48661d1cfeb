/*
 * Request to "/yc/service_available_date": packetMsgBody sends the service, property, seller and
 * sub-item ids as "id", "cid", "serverid" and "dicareid", reading each field when the body is
 * built.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 管家服务 -已被预定日期查询请求
 */
public class ServiceOrderAvailableDateReq extends AbsRequst {

	public String mServiceId;// 服务id
	public String mPropertyId;// 社区id
	public String mServerId;// 商家id


	/**
	 * Sent under the full key "dicareid", while the ensure and create requests send the sub-item
	 * id as "did".
	 */
	public String mDicareId;
	public int mServerCostTimes =0;
	public int mShowHalf =0;

	@Override
	protected String packetMsgBody() throws JSONException {
		mRequestJson.put("id", mServiceId);
		mRequestJson.put("cid", mPropertyId);
		mRequestJson.put("serverid", mServerId);
		mRequestJson.put("dicareid", mDicareId);

		return StringUtil.parseStr(mRequestJson);
	}

	@Override
	public String getUri() {
		return "/yc/service_available_date";
	}
}
