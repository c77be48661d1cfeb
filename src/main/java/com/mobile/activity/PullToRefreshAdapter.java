package com.mobile.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉刷新演示列表的适配器：每行显示一个字符串。列表由调用方持有，改动后调用 notifyDataSetChanged。
 */
public class PullToRefreshAdapter extends BaseAdapter {

	private Context mContext;

	private List<String> mDatas;

	public PullToRefreshAdapter(Context context, List<String> datas) {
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
		// 行布局的根就是一个 TextView
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pulltorefrush_adpter, parent, false);
		}
		((TextView) convertView).setText(mDatas.get(position));
		return convertView;
	}
}
