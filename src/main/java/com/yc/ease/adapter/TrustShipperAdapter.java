package com.yc.ease.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yc.ease.R;

import java.util.List;
import java.util.Map;

/**
 * 托管员列表：每行一个名字和一个勾选框，点击一行即选中该托管员。
 */
public class TrustShipperAdapter extends BaseAdapter {
	private Context mContext;
	private List<Map<String, String>> mData;
	private int mSelected = -1;
	private MyOnItemSelectedListener mListener;

	public interface MyOnItemSelectedListener {
		void onSelected(int position);
	}

	public TrustShipperAdapter(Context context, List<Map<String, String>> data) {
		mContext = context;
		mData = data;
	}

	public void setMyOnItemSelectedListener(MyOnItemSelectedListener listener) {
		mListener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.trust_shpper_view_adapter, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.mShipperName = (TextView) convertView.findViewById(R.id.shipperName);
			viewHolder.mSelectedCB = (CheckBox) convertView.findViewById(R.id.selectedCB);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mShipperName.setText(mData.get(position).get("shipper_name"));
		viewHolder.mSelectedCB.setChecked(position == mSelected);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSelected = position;
				notifyDataSetChanged();
				if (mListener != null) {
					mListener.onSelected(position);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView mShipperName;
		CheckBox mSelectedCB;
	}
}
