/*
 * Grid of service summaries that requests its list as soon as it is built and receives the reply
 * in handleMessage, passing itself to ActivityUtil.getServiceList as the callback. The adapter is
 * bound to mServices once, so replies change that list in place rather than replacing it.
 */
package com.yc.ease.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.GridView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.activity.LoginActivity;
import com.yc.ease.adapter.MoreServiceAdapter;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.ServiceSummaryInfos;
import com.yc.ease.common.StateCodes;
import com.yc.ease.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreServiceGridView extends GridView implements Handler.Callback {

	private List<ServiceSummaryInfos> mServices = new ArrayList<ServiceSummaryInfos>();

	private MoreServiceAdapter adapter = null;

	public MoreServiceGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new MoreServiceAdapter(context, mServices);
		setAdapter(adapter);
		// The first load uses an empty category and type 0; getServiceList can be called again to
		// reload with other values.
		getServiceList("", 0);
	}

	public void getServiceList(String category, int type) {

		ActivityUtil.getServiceList(this, category, type);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case StateCodes.ERROR_CODE:
			String code = StringUtil.parseStr(msg.obj);
			// A "-1" code calls exitSystem and opens LoginActivity; any other error shows msg.obj
			// as a toast.
			if("-1".equals(code)){
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(((BaseActivity) getContext()), LoginActivity.class);
				ActivityUtil.toast(getContext(), getContext().getString(R.string.tocken_invalied_tips));
			}else {
			ActivityUtil.toast(getContext(), msg.obj);
			}
			break;

		case StateCodes.SUCCESS:
			// A successful reply replaces the whole list rather than appending to it.
			mServices.clear();
			mServices.addAll((List<ServiceSummaryInfos>) msg.obj);
			adapter.notifyDataSetChanged();
			break;
		}
		return true;
	}
}
