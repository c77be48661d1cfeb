/*
 * Collects a goods review made of three star ratings and a text comment, and submits it for the
 * goods ID passed in the launching intent. Each rating row records its score as the row view's own
 * tag, set to 1–5 by the star click listeners and null until a star is clicked. submitContent
 * checks that all three rows are rated and the text is not empty, then disables the button and
 * starts the upload. handleMessage re-enables the submit button, then either leaves the screen
 * after a success or reports the error.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.CreateCommentReq;
import com.yc.ease.util.ActivityUtil;

/**
 * 
 * 商品评价
 * 
 */
public class GoodsAppraisalActivity extends BaseActivity implements Handler.Callback {

	private TextView mTitle;// 标题
	private View mDescSameView;// 描述相符度
	private View mDeliverySpeedView; // 发货速度
	private View mServerQulityView;// 服务质量
	private EditText mContent;// 评价
	private TextView mSizeTag; // 最大字数
	private String mGoodsId; // 商品ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_appraisal);
		mTitle = (TextView) findViewById(R.id.titleTx);
		mTitle.setText(R.string.goodsAppraisalTitle);
		mDescSameView = findViewById(R.id.descSameINC);
		mDeliverySpeedView = findViewById(R.id.deliverySpeedINC);
		mServerQulityView = findViewById(R.id.serverwQulityINC);
		TextView descSameTitle = (TextView) mDescSameView.findViewById(R.id.name);
		TextView deliverySpeedTitle = (TextView) mDeliverySpeedView.findViewById(R.id.name);
		TextView serverQulityTitle = (TextView) mServerQulityView.findViewById(R.id.name);
		descSameTitle.setText(R.string.commentDescSame);
		deliverySpeedTitle.setText(R.string.commentDeliverySpeed);
		serverQulityTitle.setText(R.string.commentServerQulity);
		// The three rating rows share one layout, so a single loop can wire up the star ids inside
		// each row.
		View[] views = { mDescSameView, mDeliverySpeedView, mServerQulityView };
		setStarClickLisener(views);
		mSizeTag = (TextView) findViewById(R.id.lengthTag);
		// The length counter starts at 0, before any text is typed.
		mSizeTag.setText(getString(R.string.maxCommentSize, 0));
		mContent = (EditText) findViewById(R.id.content);
		// The launching intent must carry extras that include the goods ID, or this line fails.
		mGoodsId = getIntent().getExtras().getString(Constants.BUNDLE_GOODS_ID);
		mContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter shows the current length after each change. For example, typing a
				// 12-character comment formats maxCommentSize with 12.
				mSizeTag.setText(getString(R.string.maxCommentSize, s.length()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 提交内容
	 * 
	 * @param view
	 */
	public void submitContent(View view) {
		int descSame;
		int deliverySpeed;
		int serverQulity;
		// The checks run in row order, and each one stops at the first missing rating, so only one
		// prompt is shown at a time.
		if (null == mDescSameView.getTag()) {
			ActivityUtil.toast(this, "请评价商品与描述相符度");
			return;
		}
		if (null == mDeliverySpeedView.getTag()) {
			ActivityUtil.toast(this, "请评价配送人员发货速度");
			return;
		}
		if (null == mServerQulityView.getTag()) {
			ActivityUtil.toast(this, "请评价配送人员服务态度");
			return;
		}
		if (StringUtil.isNull(StringUtil.parseStr(mContent.getText()))) {
			ActivityUtil.toast(this, "说点什么吧！");
			mContent.requestFocus();
			return;
		}
		// These casts are reached only after all three tags have passed the null checks, so each
		// tag holds a star count from 1 to 5.
		descSame = (Integer) mDescSameView.getTag();
		deliverySpeed = (Integer) mDeliverySpeedView.getTag();
		serverQulity = (Integer) mServerQulityView.getTag();
		String content = StringUtil.parseStr(mContent.getText());
		CreateCommentReq req = new CreateCommentReq();
		req.mId = mGoodsId;
		req.mContent = content;
		req.mDeliverySpeed = deliverySpeed;
		req.mDescSame = descSame;
		req.mServerQulity = serverQulity;
		// The button stays disabled until handleMessage answers, which prevents a double
		// submission of the same review.
		view.setEnabled(false);
		AsynManager.startCreateGoodsCommentTask(this, req);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean handleMessage(Message msg) {
		// The submit button is re-enabled before the switch, so the user can submit again after a
		// failure.
		findViewById(R.id.submitBt).setEnabled(true);
		switch (msg.what) {
		case StateCodes.SUCCESS:// 提交成功
			ActivityUtil.toast(this, "感谢您的评价");
			onBackPressed();
			break;
		case StateCodes.ERROR_CODE:// 提交失败
			// An error payload of "-1" means the login token is invalid. Any other error payload
			// is shown as it stands.
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
			} else {
				ActivityUtil.toast(this, msg.obj);
			}
			break;
		}
		return true;
	}

	/**
	 * 为每组星星设置点击事件
	 * 
	 * @param views
	 *            评分项view，其tag记录点亮的星星数：1代表第一颗星星亮，以此类推，5代表所有星星亮
	 * 
	 */
	private void setStarClickLisener(View[] views) {

		// Each row captures its own five stars and its row view. Clicking star n lights stars 1 to
		// n, greys the rest, and stores n in that row's tag. For example, clicking star 3 of the
		// delivery row lights three stars and sets the tag to 3.
		for (final View view : views) {
			final ImageView mStar1 = (ImageView) view.findViewById(R.id.star1);
			final ImageView mStar2 = (ImageView) view.findViewById(R.id.star2);
			final ImageView mStar3 = (ImageView) view.findViewById(R.id.star3);
			final ImageView mStar4 = (ImageView) view.findViewById(R.id.star4);
			final ImageView mStar5 = (ImageView) view.findViewById(R.id.star5);
			mStar1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mStar1.setImageResource(R.drawable.bright_star);
					mStar2.setImageResource(R.drawable.gary_star);
					mStar3.setImageResource(R.drawable.gary_star);
					mStar4.setImageResource(R.drawable.gary_star);
					mStar5.setImageResource(R.drawable.gary_star);
					view.setTag(1);
				}
			});

			mStar2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mStar1.setImageResource(R.drawable.bright_star);
					mStar2.setImageResource(R.drawable.bright_star);
					mStar3.setImageResource(R.drawable.gary_star);
					mStar4.setImageResource(R.drawable.gary_star);
					mStar5.setImageResource(R.drawable.gary_star);
					view.setTag(2);
				}
			});

			mStar3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mStar1.setImageResource(R.drawable.bright_star);
					mStar2.setImageResource(R.drawable.bright_star);
					mStar3.setImageResource(R.drawable.bright_star);
					mStar4.setImageResource(R.drawable.gary_star);
					mStar5.setImageResource(R.drawable.gary_star);
					view.setTag(3);
				}
			});

			mStar4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mStar1.setImageResource(R.drawable.bright_star);
					mStar2.setImageResource(R.drawable.bright_star);
					mStar3.setImageResource(R.drawable.bright_star);
					mStar4.setImageResource(R.drawable.bright_star);
					mStar5.setImageResource(R.drawable.gary_star);
					view.setTag(4);
				}
			});

			mStar5.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mStar1.setImageResource(R.drawable.bright_star);
					mStar2.setImageResource(R.drawable.bright_star);
					mStar3.setImageResource(R.drawable.bright_star);
					mStar4.setImageResource(R.drawable.bright_star);
					mStar5.setImageResource(R.drawable.bright_star);
					view.setTag(5);
				}
			});
		}
	}

}
