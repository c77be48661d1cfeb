/*
 * Runs one scratch-card draw. onCreate starts AsynManager.startScratchCardTask, and its reply
 * fills mCardInfo, the winners text, the prize and summary texts, and the text under the scratch
 * layer. Scratching opens a dialog built from mCardInfo; if mLuckMoney is non-zero, its OK starts
 * the submit task, whose SCRATCH_SUBMIT_SUCCESS or SCRATCH_SUBMIT_FAILED reply comes back to
 * handleMessage. The card must have loaded before the user scratches, because the dialog reads
 * mCardInfo. A zero prize, a successful claim and a declined retry all set result code 2 before
 * leaving.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.BaseDialog;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.LucklyUserInfo;
import com.yc.ease.common.StateCodes;
import com.yc.ease.response.ScratchCardRes;
import com.yc.ease.util.ActivityUtil;
import com.yc.ease.view.ScratchTextView;

public class ScratchCardActivity extends BaseActivity implements Handler.Callback {

	private TextView mTitle;
	private ScratchTextView mRubber;
	private TextView mBeVectorTx;
	private TextView mSetTx;
	private TextView mSpecTx;
	
	/**
	 * Set only by the load reply; initDialog reads it, so it must be set before the first scratch.
	 */
	private ScratchCardRes mCardInfo;
	/**
	 * Kept so that repeated scratch callbacks reuse the open dialog instead of stacking new ones.
	 */
	private BaseDialog mSubmitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scrach_card);

		mTitle = (TextView) findViewById(R.id.titleTx);
		mTitle.setText(R.string.cardTitle);
		mBeVectorTx = (TextView) findViewById(R.id.beVectorTx);
		mSetTx = (TextView) findViewById(R.id.setTx);
		mSpecTx = (TextView) findViewById(R.id.specTx);

		mRubber = (ScratchTextView) findViewById(R.id.rubber);
		mRubber.initScratchCard(getResources().getColor(R.color.gray),
				ContextUtil.dp2px(this, 10f), 1f);
		mRubber.setOnScratchLisener(new ScratchTextView.onScratchLisener() {

			@Override
			public void onScratch() {
				// A new dialog is built only when none exists or the last one is closed; while one
				// is showing, further scratches do nothing.
				if (mSubmitDialog == null || !mSubmitDialog.isShowing()) {
					mSubmitDialog = initDialog();
					mSubmitDialog.show();
				}
			}
		});
		// The loading view stays up until this reply arrives and hides it.
		AsynManager.startScratchCardTask(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case StateCodes.ERROR_CODE:
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this,
						getString(R.string.tocken_invalied_tips));
				break;
			}
			findViewById(R.id.loadingView).setVisibility(View.GONE);
			// A load error is shown as a toast and the screen is left, since there is no card to
			// scratch.
			ActivityUtil.toast(this, msg.obj);
			onBackPressed();
			break;
		case StateCodes.SUCCESS:
			mCardInfo = (ScratchCardRes) msg.obj;
			StringBuilder builder = new StringBuilder();
			if (mCardInfo.mLucklyUsers != null
					&& mCardInfo.mLucklyUsers.size() > 0) {
				// Each winner becomes name, step and money separated by wide gaps and ended by a
				// comma; the substring below removes only the final comma.
				for (LucklyUserInfo lucklyUserInfo : mCardInfo.mLucklyUsers) {
					builder.append(lucklyUserInfo.mName).append("       ")
							.append(lucklyUserInfo.mStep).append("        ")
							.append(lucklyUserInfo.mMoney).append(",");
				}
				// drop the trailing separator
				mBeVectorTx.setText(StringUtil.parseStr(builder.substring(0,
						builder.length() - 1)));
			}

			// Texts from the server are used when present; empty ones fall back to the fixed
			// defaults built here.
			if (!StringUtil.isNull(mCardInfo.mLuckSet)) {
				mSetTx.setText(mCardInfo.mLuckSet);
			} else {
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("一等奖:  通用消费券50元").append("\r\n")
						.append("二等奖:  通用消费券20元").append("\r\n")
						.append("三等奖:  通用消费券10元");
				mSetTx.setText(StringUtil.parseStr(stringBuilder));
			}
			if (!StringUtil.isNull(mCardInfo.mLuckSummary)) {
				mSpecTx.setText(mCardInfo.mLuckSummary);
			} else {
				mSpecTx.setText("幸运抽奖正在火热进行中，欢迎积极参与!");
			}
			// mDesc is the text revealed under the scratch layer.
			mRubber.setText(mCardInfo.mDesc);
			findViewById(R.id.loadingView).setVisibility(View.GONE);
			break;
		case StateCodes.SCRATCH_SUBMIT_SUCCESS:
			findViewById(R.id.loadingView).setVisibility(View.GONE);
			BaseDialog dialog = new BaseDialog(this, "领奖提示", "奖金已发放到您的账户，请注意查收") {

				@Override
				public void okListener() {
					onBackPressed();
					// Result code 2 is set before the activity's own back press, so it is in place
					// when the screen closes.
					setResult(2);
					ScratchCardActivity.this.onBackPressed();
				}

				@Override
				public boolean hasOkBt() {
					return true;
				}

				@Override
				public boolean hasCancelBt() {
					return false;
				}

				@Override
				public void cancelListener() {
				}
			};
			dialog.show();
			break;
		case StateCodes.SCRATCH_SUBMIT_FAILED:
			// A "-1" failure is handled like the load error's: the session is ended and
			// LoginActivity is opened.
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this,
						getString(R.string.tocken_invalied_tips));
				break;
			}
			BaseDialog submitFailedDialog = new BaseDialog(this, "领奖结果",
					"亲，领奖好像出了点问题，是否重新领奖？") {

				@Override
				public void okListener() {
					// OK submits the claim again with the loading view shown; the next reply lands
					// in handleMessage again.
					ScratchCardActivity.this.findViewById(R.id.loadingView).setVisibility(
							View.VISIBLE);
					AsynManager.startScratchCardSubmitTask(ScratchCardActivity.this);
					onBackPressed();
				}

				@Override
				public boolean hasOkBt() {
					return true;
				}

				@Override
				public boolean hasCancelBt() {
					return true;
				}

				@Override
				public void cancelListener() {
					onBackPressed();
					// Declining the retry still returns code 2, the same as a zero prize or a
					// successful claim.
					setResult(2);
					ScratchCardActivity.this.onBackPressed();
				}
			};
			submitFailedDialog.show();
			break;
		default:
			break;
		}
		return true;
	}

	private BaseDialog initDialog() {
		return new BaseDialog(this, "刮刮卡", mCardInfo.mTips) {

			@Override
			public void okListener() {
				// mLuckMoney is parsed as a number: "0" or "0.00" means no prize, and the screen
				// closes with code 2; any other value submits the claim. A null or non-numeric
				// value makes parseDouble throw.
				if (Double.parseDouble(mCardInfo.mLuckMoney) != 0.0) {
					AsynManager.startScratchCardSubmitTask(ScratchCardActivity.this);
					ScratchCardActivity.this.findViewById(R.id.loadingView).setVisibility(
							View.VISIBLE);
					onBackPressed();
				} else {
					onBackPressed();
					setResult(2);
					ScratchCardActivity.this.onBackPressed();
				}
			}

			@Override
			public boolean hasOkBt() {
				return true;
			}

			@Override
			public boolean hasCancelBt() {
				return false;
			}

			@Override
			public void cancelListener() {
			}
		};
	}
}
