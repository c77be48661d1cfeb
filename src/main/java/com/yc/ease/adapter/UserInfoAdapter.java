/*
 * Lists the user's address entries and marks the entry whose mDefaultAddress is 1 with a label, an
 * icon and a different background. Tapping an entry makes it the default in the shared list and
 * sends the change to the server. It then hands that entry back to the caller as the activity
 * result and goes back. The adapter keeps the list reference it was given, so changes to the
 * entries are seen by the activity too.
 */
package com.yc.ease.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.ease.R;
import com.yc.ease.activity.UserInfosActivity;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.bussness.beans.UserInfo;
import com.yc.ease.common.Constants;

import java.util.List;

public class UserInfoAdapter extends BaseAdapter {
    private List<UserInfo> mData;
    private UserInfosActivity mActivity;

    public UserInfoAdapter(UserInfosActivity activity, List<UserInfo> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when position is past the end.
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Every newly inflated row stores its holder as the tag, so a recycled view can be read
        // straight from getTag.
        if (null == convertView) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.user_info_adpter, null);
            viewHolder = new ViewHolder();
            viewHolder.mAreaAddress = (TextView) convertView.findViewById(R.id.areaAddress);
            viewHolder.mDefaultIma = (ImageView) convertView.findViewById(R.id.defaultIma);
            viewHolder.mHomeAddress = (TextView) convertView.findViewById(R.id.homeAddress);
            viewHolder.mUserName = (TextView) convertView.findViewById(R.id.userName);
            viewHolder.mUserPhone = (TextView) convertView.findViewById(R.id.userPhone);
            viewHolder.mdefaultAddess = (TextView) convertView.findViewById(R.id.defaultAddess);
            viewHolder.mUserRL = (RelativeLayout) convertView.findViewById(R.id.userRL);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can compare against this row's entry.
        final UserInfo userInfo = mData.get(position);
        viewHolder.mAreaAddress.setText(userInfo.mAreaAddress);
        viewHolder.mHomeAddress.setText(userInfo.mHomeAddress);
        viewHolder.mUserName.setText(userInfo.mUserName);
        viewHolder.mUserPhone.setText(userInfo.mMsisdn);
        // Only the value 1 counts as default. The click handler sets 2 on all other entries, and
        // any value other than 1 hides the marker.
        if (userInfo.mDefaultAddress == 1) {
            viewHolder.mdefaultAddess.setVisibility(View.VISIBLE);
            viewHolder.mDefaultIma.setVisibility(View.VISIBLE);
            viewHolder.mUserRL.setBackgroundResource(R.drawable.property_pressbox);
        }else {
            viewHolder.mdefaultAddess.setVisibility(View.GONE);
            viewHolder.mDefaultIma.setVisibility(View.GONE);
            viewHolder.mUserRL.setBackgroundResource(R.drawable.property_bt);
        }
        
        // A new listener is made on each bind so it refers to the entry now shown in this recycled
        // row.
        viewHolder.mUserRL.setOnClickListener(new View.OnClickListener() {
            
            // Marks the tapped entry as default, returns it to the caller and clears the others
            @Override
            public void onClick(View v) {
                // Entries are matched by mId with equals, so each entry's mId must be non-null.
                // The loop keeps running after the match, and entries after it are still set to 2.
                for (UserInfo info:mData) {
                    if (info.mId.equals(userInfo.mId)) {
                        info.mDefaultAddress = 1;
                        AsynManager.startModifyDefaultUserInfo(mActivity, info.mId);
                        Intent data = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(Constants.DEFALUT_USER_INFO, info);
                        data.putExtras(bundle);
                        // Result code 1 carries the chosen entry as a Parcelable under
                        // Constants.DEFALUT_USER_INFO, then onBackPressed closes the screen.
                        mActivity.setResult(1, data);
                        mActivity.onBackPressed();
                    }else {
                       info.mDefaultAddress = 2;
                    }
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView mAreaAddress;
        TextView mHomeAddress;
        TextView mUserName;
        TextView mUserPhone;
        ImageView mDefaultIma;
        TextView mdefaultAddess;
        RelativeLayout mUserRL;

    }
}
