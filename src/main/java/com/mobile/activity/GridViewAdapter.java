package com.mobile.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 九宫格演示的适配器：每格一个图标和一个名字。
 */
public class GridViewAdapter extends BaseAdapter {

	private Context mContext;

	private List<String> mDatas;

	public GridViewAdapter(Context context, List<String> datas) {
		mContext = context;
		mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView moneyNum;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_adpter, parent, false);
			moneyNum = (TextView) convertView.findViewById(R.id.moneyNum);
			convertView.setTag(moneyNum);
		} else {
			moneyNum = (TextView) convertView.getTag();
		}
		moneyNum.setText(mDatas.get(position));
		return convertView;
	}
}
