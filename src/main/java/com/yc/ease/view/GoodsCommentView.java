/*
 * Shows one goods item's comments as a paged list filled from replies to handleMessage, so
 * createView must run first to build the adapter over mData and, for the all-comments type, a
 * header of three rating bars. Each successful page moves the adapter's mStartIndex forward by its
 * size, appends to mData and sets the adapter's mHasData and mShowMoreView flags. An error either
 * logs out to LoginActivity or turns the moreTx row into a retry for the same page.
 */
package com.yc.ease.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.activity.LoginActivity;
import com.yc.ease.adapter.GoodsCommentsAdapter;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.Comment;
import com.yc.ease.bussness.beans.CommentPersent;
import com.yc.ease.common.StateCodes;
import com.yc.ease.common.Types;
import com.yc.ease.response.GoodsCommentsRes;
import com.yc.ease.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentView extends ListView implements Handler.Callback {

	private String mGoodsId;

	private List<Comment> mData;

	private GoodsCommentsAdapter mAdapter;

	private int mType;

	private View mHeaderView;

	public GoodsCommentView(Context context) {
		super(context);
	}

	public GoodsCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only the first call with a usable id takes effect. Once mGoodsId is stored,
	 * StringUtil.isNull fails and later calls change nothing, so the type and adapter cannot be
	 * swapped.
	 */
	public void createView(String goodsId, int type) {
		if (StringUtil.isNull(mGoodsId)) {
			mGoodsId = goodsId;
			mType = type;
			mData = new ArrayList<Comment>();
			mAdapter = new GoodsCommentsAdapter(this, goodsId, mData, type);
			// type 0 lists all comments and shows the rating summary header
			if (type == Types.TYPE_ALL_COMMENT) {
				mHeaderView = inflate(getContext(),
						R.layout.goods_evaluate_all_header, null);
				addHeaderView(mHeaderView);
			}
			setAdapter(mAdapter);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Cleared on every reply, success or error. The retry handler sets it again before
		// restarting the task.
		mAdapter.mLoading = false;
		switch (msg.what) {
		case StateCodes.ERROR_CODE:
			String code = StringUtil.parseStr(msg.obj);
			// An error code of "-1" calls YcApplication's exitSystem and opens LoginActivity
			// instead of offering a retry.
			if("-1".equals(code)){
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(((BaseActivity) getContext()), LoginActivity.class);
				ActivityUtil.toast(getContext(), getContext().getString(R.string.tocken_invalied_tips));
			}else {
			((TextView) findViewById(R.id.moreTx))
					.setText("获取商品评论失败，点击重试.");
			((TextView) findViewById(R.id.moreTx))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							((TextView) findViewById(R.id.moreTx))
									.setText(R.string.loadingTips);
							// A failed request does not advance mStartIndex, so the retry asks for
							// the same page with the same COUNT.
							mAdapter.mLoading = true;
							AsynManager.startGoodsCommentsTask(
									GoodsCommentView.this, mGoodsId,
									mAdapter.mStartIndex,
									mAdapter.COUNT, mType);
						}
					});
			}
			break;

		case StateCodes.SUCCESS:
			GoodsCommentsRes res = (GoodsCommentsRes) msg.obj;
			// The rating header exists only for the all-comments type and is filled once, from the
			// first page.
			if (mType == Types.TYPE_ALL_COMMENT && mAdapter.mStartIndex == 0) {
				setAllCommentHeader(res.mPersent);
			}
			// mHasData is false only when the very first page is empty; a short later page still
			// counts as having data.
			if (mAdapter.mStartIndex == 0 && res.mComments.size() == 0) {
				mAdapter.mHasData = false;
			} else {
				mAdapter.mHasData = true;
			}
			// A full page keeps the more row. With a COUNT of 10, a page of 10 shows it and a page
			// of 7 hides it.
			mAdapter.mShowMoreView = res.mComments.size() >= mAdapter.COUNT;
			mAdapter.mStartIndex += res.mComments.size();
			if (mAdapter.mStartIndex == 0) {
				mData.clear();
			}
			mData.addAll(res.mComments);
			mAdapter.notifyDataSetChanged();
			break;
		}
		return true;
	}

	private void setAllCommentHeader(CommentPersent mPersent) {
		setHeaderViewData(findViewById(R.id.wellCommnet), R.string.wellComment,
				mPersent.mPersentWell);
		// Each bar shows its own share.
		setHeaderViewData(findViewById(R.id.middleCommnet),
				R.string.middleComment, mPersent.mPersentMiddle);
		setHeaderViewData(findViewById(R.id.badCommnet), R.string.badComment,
				mPersent.mPersentBad);
	}

	private void setHeaderViewData(View view, int comnentStr, double persent) {
		TextView wellTxTag = (TextView) view.findViewById(R.id.commentTag);
		TextView wellTxPer = (TextView) view.findViewById(R.id.commentPer);
		ProgressBar wellProBar = (ProgressBar) view
				.findViewById(R.id.commentProgress);
		wellTxTag.setText(comnentStr);
		wellTxPer.setText(getContext()
				.getString(R.string.commentPer, persent) + "%");
		// The bar gets the share truncated to an int, so 87.6 sets a progress of 87 while the text
		// shows the formatted value.
		wellProBar.setProgress((int) persent);
	}
}
