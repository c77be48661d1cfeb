/*
 * Lists Comment items for one goods id and one comment type. The adapter itself holds the paging
 * state, as public fields that the caller reads and updates: the offset, the page size, whether to
 * show the extra row, whether more data exists, and whether a request is out. While mHasData is
 * set, drawing the extra last row asks AsynManager for COUNT more comments. Once mHasData is
 * clear, that row shows a "no comments" notice instead. Each comment row shows nick, text, dates
 * and a 1 to 5 star display.
 */
package com.yc.ease.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.bussness.beans.Comment;
import com.yc.ease.bussness.beans.GoodsCar;

import java.util.List;

public class GoodsCommentsAdapter extends BaseAdapter {
	private List<Comment> mData;
	/**
	 * This view supplies the context for inflating rows. It is also cast to Handler.Callback when
	 * a request starts, so it must implement that interface or the cast throws ClassCastException.
	 */
	private View mView;
	/**
	 * The comment type is passed unchanged to each page request.
	 */
	private int mType;
	/**
	 * The offset sent with the next request. This class never advances it, so the caller must do
	 * that when a page arrives.
	 */
	public int mStartIndex = 0;
	/**
	 * The page size for each request.
	 */
	public final int COUNT = 10;
	/**
	 * While set, the list gets one extra last row, which is either the loader or the empty notice.
	 */
	public boolean mShowMoreView = true;
	/**
	 * This picks what the extra row does: request more while true, or show the notice once false.
	 */
	public boolean mHasData = true;
	/**
	 * Set while a page request is out; the caller clears it when the result arrives.
	 */
	public boolean mLoading = false;
	/**
	 * The goods whose comments are requested.
	 */
	private String mGoodsId;

	public GoodsCommentsAdapter(View view, String goodsId, List<Comment> datas, int type) {
		mView = view;
		mData = datas;
		mType = type;
		mGoodsId = goodsId;
	}

	@Override
	public int getCount() {
		// With mShowMoreView set, 10 comments give 11 rows, and position 10 is the extra row.
		return (mShowMoreView ? mData.size() + 1 : mData.size());
	}

	@Override
	public Object getItem(int position) {
		// The extra row has no comment, so it returns a fresh placeholder object instead of
		// reading past the list.
		return position < mData.size() ? mData.get(position) : new GoodsCar();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holderView = null;
		// The extra row is inflated below without a tag, so a recycled extra row is rebuilt here
		// as a comment row.
		if (null == convertView || convertView.getTag() == null) {
			convertView = View.inflate(mView.getContext(), R.layout.goods_comment_adpter, null);
			holderView = new ViewHolder();
			holderView.mUserNick = (TextView) convertView.findViewById(R.id.userNick);
			holderView.mCommentStar = (LinearLayout) convertView.findViewById(R.id.commentStar);
			holderView.mCommentTime = (TextView) convertView.findViewById(R.id.commentTime);
			holderView.mGoodsBuyTime = (TextView) convertView.findViewById(R.id.buyDate);
			holderView.mCommentDetail = (TextView) convertView.findViewById(R.id.commentDetail);
			convertView.setTag(holderView);
		} else {
			holderView = (ViewHolder) convertView.getTag();
		}
		// While mHasData is set, drawing the last row requests the next page, unless a request is
		// already out, so a row bound again meanwhile does not ask for the same page twice.
		// Otherwise it shows the "no comments" text.
		if (mShowMoreView && position == getCount() - 1) {
			// A fresh, untagged more_view replaces the view, so the comment holder found above
			// goes unused for this position.
			convertView = View.inflate(mView.getContext(), R.layout.more_view, null);
			if (mHasData) {
				if (!mLoading) {
					mLoading = true;
					// The request carries the current offset and COUNT, so with mStartIndex 0 it
					// asks for comments 0 to 9 of this type.
					AsynManager.startGoodsCommentsTask((Handler.Callback) mView, mGoodsId, mStartIndex, COUNT, mType);
				}
			} else {
				((TextView) convertView.findViewById(R.id.moreTx)).setText("还没有买家对该商品发表该类评论！");
				((TextView) convertView.findViewById(R.id.moreTx)).setOnClickListener(new View.OnClickListener() {

					// An empty listener gives taps on the notice text nothing to do.
					@Override
					public void onClick(View v) {
					}
				});
			}
		} else {
			Comment comment = mData.get(position);
			holderView.mUserNick.setText(comment.mNick);
			holderView.mCommentDetail.setText(comment.mContent);
			holderView.mCommentTime.setText(comment.mDate);
			// An empty buy date clears the text, so a recycled row does not show another buyer's
			// date.
			if (!StringUtil.isNull(comment.mBuyDate)) {
				holderView.mGoodsBuyTime.setText(comment.mBuyDate);
			} else {
				holderView.mGoodsBuyTime.setText("");
			}
			setCommentStar(holderView, comment.mStar);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView mUserNick;
		LinearLayout mCommentStar;
		TextView mCommentTime;
		TextView mGoodsBuyTime;
		TextView mCommentDetail;
	}

	/**
	 * A star value of n shows the first n of the five star views and hides the rest. For example,
	 * 3 shows star1 to star3 and hides star4 and star5. A value outside 1 to 5 matches no case, so
	 * the stars keep whatever visibility the recycled view last had.
	 */
	private void setCommentStar(ViewHolder holderView, int star) {
		switch (star) {
		case 1:
			holderView.mCommentStar.findViewById(R.id.star1).setVisibility(View.VISIBLE);
			holderView.mCommentStar.findViewById(R.id.star2).setVisibility(View.GONE);
			holderView.mCommentStar.findViewById(R.id.star3).setVisibility(View.GONE);
			holderView.mCommentStar.findViewById(R.id.star4).setVisibility(View.GONE);
			holderView.mCommentStar.findViewById(R.id.star5).setVisibility(View.GONE);
			break;
		case 2:
			holderView.mCommentStar.findViewById(R.id.star1).setVisibility(View.VISIBLE);
			holderView.mCommentStar.findViewById(R.id.star2).setVisibility(View.VISIBLE);
			holderView.mCommentStar.findViewById(R.id.star3).setVisibility(View.GONE);
			holderView.mCommentStar.findViewById(R.id.star4).setVisibility(View.GONE);
			holderView.mCommentStar.findViewById(R.id.star5).setVisibility(View.GONE);
			break;
		case 3:
			holderView.mCommentStar.findViewById(R.id.star1).setVisibility(View.VISIBLE);
			holderView.mCommentStar.findViewById(R.id.star2).setVisibility(View.VISIBLE);
			holderView.mCommentStar.findViewById(R.id.star3).setVisibility(View.VISIBLE);
			holderView.mCommentStar.findViewById(R.id.star4).setVisibility(View.GONE);
			holderView.mCommentStar.findViewById(R.id.star5).setVisibility(View.GONE);
			break;
		case 4:
			holderView.mCommentStar.findViewById(R.id.star1).setVisibility(View.VISIBLE);
			holderView.mCommentStar.findViewById(R.id.star2).setVisibility(View.VISIBLE);
			holderView.mCommentStar.findViewById(R.id.star3).setVisibility(View.VISIBLE);
			holderView.mCommentStar.findViewById(R.id.star4).setVisibility(View.VISIBLE);
			holderView.mCommentStar.findViewById(R.id.star5).setVisibility(View.GONE);
			break;
		case 5:
			holderView.mCommentStar.findViewById(R.id.star1).setVisibility(View.VISIBLE);
			holderView.mCommentStar.findViewById(R.id.star2).setVisibility(View.VISIBLE);
			holderView.mCommentStar.findViewById(R.id.star3).setVisibility(View.VISIBLE);
			holderView.mCommentStar.findViewById(R.id.star4).setVisibility(View.VISIBLE);
			holderView.mCommentStar.findViewById(R.id.star5).setVisibility(View.VISIBLE);
			break;
		}
	}
}
