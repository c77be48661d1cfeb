package com.yc.ease.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.yc.ease.R;
import com.yc.ease.activity.ServiceDetailActivity;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.bussness.beans.ServiceSummaryInfos;
import com.yc.ease.common.Constants;

import java.util.List;

/**
 * 更多服务九宫格：每格一个服务图标和名字，点击进入服务详情。
 */
public class MoreServiceAdapter extends BaseAdapter {
	private Context mContext;
	private List<ServiceSummaryInfos> mData;

	public MoreServiceAdapter(Context context, List<ServiceSummaryInfos> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.service_title, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.mServiceIma = (ImageView) convertView.findViewById(R.id.serviceIma);
			viewHolder.mServiceName = (TextView) convertView.findViewById(R.id.serviceName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ServiceSummaryInfos service = mData.get(position);
		viewHolder.mServiceName.setText(service.mName);
		ImageOptions.loadImageForImageView(viewHolder.mServiceIma, service.mIcon, ImageOptions.SIZE_SERVICE_ICON, -1);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 与首页服务一样，带 service_id 进入服务详情
				Bundle bundle = new Bundle();
				bundle.putString(Constants.BUNDLE_SERVICE_ID, service.mId);
				ContextUtil.alterActivity((Activity) mContext, ServiceDetailActivity.class, bundle);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView mServiceIma;
		TextView mServiceName;
	}
}
