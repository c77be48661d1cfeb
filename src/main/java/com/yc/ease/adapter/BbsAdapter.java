/*
 * Binds BbsInfo posts to rows in the forum list, with one extra row at the end. That extra row is
 * either a loader or a "no posts" notice. BbsActivity owns the shared paging state: mShowMoreView,
 * mLoading and the request built by getBbsListReq. Drawing the loader row starts
 * AsynManager.startGetBbsListTask, unless a request is already out. Post rows map top/hot status,
 * area type and post type to badges or icons, and hide each one that has no match.
 */
package com.yc.ease.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.activity.BbsActivity;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.bussness.beans.BbsInfo;
import com.yc.ease.common.Types;

import java.util.List;

public class BbsAdapter extends BaseAdapter {
	private BbsActivity mActivity;
	private List<BbsInfo> mData;

	public BbsAdapter(BbsActivity activity, List<BbsInfo> bbsInfos) {
		mActivity = activity;
		mData = bbsInfos;
	}

	@Override
	public int getCount() {
		// There is one extra row when mShowMoreView is set or when the list is empty. For example,
		// 10 posts with the flag clear give 10 rows, 0 posts give 1 row (the notice), and 10 posts
		// with the flag set give 11 rows.
		return (mActivity.mShowMoreView != true && mData.size() != 0 ? mData.size() : mData.size() + 1);
	}

	@Override
	public Object getItem(int position) {
		// The extra row has no post, so it returns an empty BbsInfo instead of reading past the
		// end of the list.
		return position < mData.size() ? mData.get(position) : new BbsInfo();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holderView = null;
		// The more_view rows built below carry no tag, so a recycled one goes through this branch
		// and is rebuilt as a post row.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.bbs_adpter, null);
			holderView = new ViewHolder();
			holderView.mBbsTopOrHot = (TextView) convertView.findViewById(R.id.topTx);
			holderView.mBbsAreaType = (ImageView) convertView.findViewById(R.id.bbsAreaType);
			holderView.mBbsType = (ImageView) convertView.findViewById(R.id.bbsActType);
			holderView.mBbsTitle = (TextView) convertView.findViewById(R.id.bbsTitle);
			holderView.mBbsContent = (TextView) convertView.findViewById(R.id.bbsContent);
			holderView.mCreateUser = (TextView) convertView.findViewById(R.id.createUser);
			holderView.mCreateTime = (TextView) convertView.findViewById(R.id.createTime);
			holderView.mReplayCount = (TextView) convertView.findViewById(R.id.replayCount);
			convertView.setTag(holderView);
		} else {
			holderView = (ViewHolder) convertView.getTag();
		}
		// 显示更多view: it asks for the next page unless a request is already out, so a row bound
		// again meanwhile does not load the page twice.
		if (mActivity.mShowMoreView && position == getCount() - 1) {
			LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
			if (!mActivity.mLoading) {
				mActivity.mLoading = true;
				// The request is built by the activity, so its paging offset and filters live
				// there, not here.
				AsynManager.startGetBbsListTask(mActivity, mActivity.getBbsListReq());
			}
			convertView = layoutInflater.inflate(R.layout.more_view, null);
			// An empty click listener gives taps on the loader row nothing to do.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		} else if (mData.size() == 0) {
			// This branch runs only when mShowMoreView is clear and there are no posts. The count
			// is then 1, and position 0 shows the noBbs text. If the flag were set, position 0
			// would be the last row and the loader branch would run instead.
			LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
			convertView = layoutInflater.inflate(R.layout.more_view, null);
			((TextView) convertView.findViewById(R.id.moreTx)).setText(R.string.noBbs);
		} else {
			final BbsInfo bbsInfo = mData.get(position);
			// 精华或置顶状态
			if (bbsInfo.mIsTopOrHot == Types.TYPE_BBS_TOP) {
				// Top and hot each show the badge with their own background and text, and any
				// other value hides it. Recycled rows need that reset.
				holderView.mBbsTopOrHot.setVisibility(View.VISIBLE);
				holderView.mBbsTopOrHot.setBackgroundResource(R.drawable.post_topbg);
				holderView.mBbsTopOrHot.setText(R.string.topTips);
			} else if (bbsInfo.mIsTopOrHot == Types.TYPE_BBS_HOT) {
				holderView.mBbsTopOrHot.setVisibility(View.VISIBLE);
				holderView.mBbsTopOrHot.setBackgroundResource(R.drawable.post_hot);
				holderView.mBbsTopOrHot.setText(R.string.hotTips);
			} else {
				holderView.mBbsTopOrHot.setVisibility(View.GONE);
			}
			// 主题
			if (bbsInfo.mBbsAreaType == Types.TYPE_AREA_GTKL) {
				// Each of the three known area types gets its own icon, and any other area type
				// hides the icon.
				holderView.mBbsAreaType.setVisibility(View.VISIBLE);
				holderView.mBbsAreaType.setImageResource(R.drawable.post_talk);
			} else if (bbsInfo.mBbsAreaType == Types.TYPE_AREA_CHILDREN) {
				holderView.mBbsAreaType.setVisibility(View.VISIBLE);
				holderView.mBbsAreaType.setImageResource(R.drawable.post_education);
			} else if (bbsInfo.mBbsAreaType == Types.TYPE_AREA_LIFE) {
				holderView.mBbsAreaType.setVisibility(View.VISIBLE);
				holderView.mBbsAreaType.setImageResource(R.drawable.post_life);
			} else {
				holderView.mBbsAreaType.setVisibility(View.GONE);
			}
			// 类型
			if (bbsInfo.mBbsType == Types.TYPE_BBS_TYPE_SURPORT) {
				// Vote and activity posts each get an icon, and any other type hides it.
				holderView.mBbsType.setVisibility(View.VISIBLE);
				holderView.mBbsType.setImageResource(R.drawable.post_vote);
			} else if (bbsInfo.mBbsType == Types.TYPE_BBS_TYPE_ACTIVITY) {
				holderView.mBbsType.setVisibility(View.VISIBLE);
				holderView.mBbsType.setImageResource(R.drawable.post_activities);
			} else {
				holderView.mBbsType.setVisibility(View.GONE);
			}
			holderView.mBbsTitle.setText(bbsInfo.mBbsTitle);
			// The first content item is shown; a post without content shows none.
			if (bbsInfo.mBbsContent.size() > 0) {
				holderView.mBbsContent.setText(bbsInfo.mBbsContent.get(0).mContent);
			} else {
				holderView.mBbsContent.setText("");
			}
			// Time and user are set on every bind, so a recycled row never keeps the previous
			// post's values.
			holderView.mCreateTime.setText(bbsInfo.mCreateTime);
			holderView.mCreateUser.setText(bbsInfo.mCreateUser);
			holderView.mReplayCount.setText(StringUtil.parseStr(bbsInfo.mReplayCount));

		}
		return convertView;
	}

	/**
	 * Holds the row's child views. It is kept as the view's tag so later binds skip findViewById.
	 */
	static class ViewHolder {
		TextView mBbsTopOrHot;
		ImageView mBbsAreaType;
		ImageView mBbsType;
		TextView mBbsTitle;
		TextView mBbsContent;
		TextView mCreateUser;
		TextView mCreateTime;
		TextView mReplayCount;
	}
}
