/*
 * Shows one order's name and price, asks the user to confirm, and then runs the payment through
 * handleMessage. The confirm dialog calls getPayInfos. It turns the method shown on mPayMethodBt
 * into a pay type and starts AsynManager.startPayTask. The task's replies come back as ERROR_CODE
 * or SUCCESS. For the zhiFuBao method, SUCCESS hands the returned string to MobileSecurePayer, and
 * its answer re-enters handleMessage as PAY_RESULT_VALIDATE. The loading view's visibility is the
 * shared in-progress state: onBackPressed refuses to leave while it is visible, so each path that
 * should let the user leave hides it first.
 */
package com.yc.ease.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdetix.zfb.BaseHelper;
import com.evdetix.zfb.MobileSecurePayHelper;
import com.evdetix.zfb.MobileSecurePayer;
import com.evdetix.zfb.ResultChecker;
import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.BaseDialog;
import com.yc.ease.base.YcApplication;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.popu.PayMethodWindow;
import com.yc.ease.request.PayReq;
import com.yc.ease.util.ActivityUtil;

public class PayActivity extends BaseActivity implements Handler.Callback {

	public Button mPayMethodBt;
	public Button mCancelPay;
	public Button mGoPay;

	private PayMethodWindow mPayMethodWindow;
	private TextView mTitleView;
	private TextView mNameText;
	private TextView mCostTx;

	/**
	 * Order fields are read once from the launching intent's extras and copied unchanged into the
	 * PayReq.
	 */
	private int mType;
	private String mOrderName;
	private String mSellerId;
	private String mOrderId;
	private String mPrice;

	/**
	 * Progress dialog shown while MobileSecurePayer runs; closeProgress dismisses it and sets it
	 * back to null.
	 */
	private ProgressDialog mProgress = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		// The intent must carry extras, because getExtras is used without a null check; a missing
		// int key leaves mType at 0.
		Bundle bundle = getIntent().getExtras();
		mType = bundle.getInt(Constants.BUNDLE_ORDER_TYPE);
		mOrderId = bundle.getString(Constants.BUNDLE_ORDER_ID);
		mSellerId = bundle.getString(Constants.BUNDLE_SELLER_ID);
		mOrderName = bundle.getString(Constants.BUNDLE_ORDER_NAME);
		mPrice = bundle.getString(Constants.BUNDLE_ORDER_PRICE);
		// An empty order name falls back to a fixed label, so the confirm dialog and the name text
		// have a name to show.
		if (StringUtil.isNull(mOrderName))
			mOrderName = "翼承商品";
		mTitleView = (TextView) findViewById(R.id.titleTx);
		mTitleView.setText(R.string.payTitle);
		mNameText = (TextView) findViewById(R.id.name);
		mCostTx = (TextView) findViewById(R.id.cost);
		mPayMethodBt = (Button) findViewById(R.id.payMethodBt);
		mGoPay = (Button) findViewById(R.id.goPay);
		mCancelPay = (Button) findViewById(R.id.canclePay);
		mGoPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm text embeds mOrderName and mPrice as given; nothing is requested
				// until OK is pressed.
				BaseDialog dialog = new BaseDialog(PayActivity.this, "支付确认", "购买"
						+ mOrderName + "，将扣除账户金额：" + mPrice + "元，是否确认付款？") {

					@Override
					public void okListener() {
						// getPayInfos runs before dismiss, so the loading view is already visible
						// when the dialog closes.
						getPayInfos();
						dismiss();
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
						dismiss();
					}
				};
				dialog.show();
			}
		});
		mCancelPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through the override below, so cancelling is refused while a payment is in
				// progress.
				onBackPressed();
			}
		});
		mNameText.setText(getString(R.string.payName, mOrderName));
		mCostTx.setText(ActivityUtil.str2Span(
				getString(R.string.shouldPayParam, mPrice), getResources()
						.getColor(R.color.money_color)));

		// Hidden at start so onBackPressed lets the user leave before any payment is started.
		findViewById(R.id.loadingView).setVisibility(View.GONE);
	}

	/**
	 * Handles both the pay task's replies and the secure payer's result, and returns true for
	 * every message.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case StateCodes.ERROR_CODE:
			// An error payload of "-1" ends the session with exitSystem and switches to
			// LoginActivity instead of offering a retry.
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this,
						getString(R.string.tocken_invalied_tips));
				break;
			}
			// Other errors first hide the loading view and re-enable the pay button, so both
			// retrying and leaving work; a non-empty payload is shown as the reason.
			findViewById(R.id.loadingView).setVisibility(View.GONE);
			mGoPay.setEnabled(true);
			String payResult = StringUtil.parseStr(msg.obj);
			BaseDialog dialog = new BaseDialog(PayActivity.this, "支付失败",
					StringUtil.isNull(payResult) ? "支付过程出现问题,是否重试？"
							: payResult + ",是否重试？") {

				@Override
				public void okListener() {
					onBackPressed();
					// A retry reads the method from mPayMethodBt again, so a method changed since
					// the last attempt is the one used.
					getPayInfos();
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
					// The qualified call targets the activity itself; it leaves because the
					// loading view was hidden above.
					PayActivity.this.onBackPressed();
				}
			};
			dialog.show();
			break;
		case StateCodes.SUCCESS:
			findViewById(R.id.loadingView).setVisibility(View.GONE);
			// The method is taken from the button text rather than stored, so the reply is handled
			// according to whatever the button shows now.
			String result = StringUtil.parseStr(mPayMethodBt.getText());
			if (result.equals(getString(R.string.commulityCar))) {
				ActivityUtil.toast(this, "支付成功");
				// The loading view was hidden just above, so this back press really leaves the
				// screen.
				onBackPressed();
			} else if (result.equals(getString(R.string.zhiFuBao))) {
				// For this method the reply payload is the string handed to MobileSecurePayer.pay.
				String payInfo = StringUtil.parseStr(msg.obj);
				MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(this);
				boolean isMobile_spExist = mspHelper.detectMobile_sp();
				// The pay button is usable again unless the payment below gets under way.
				mGoPay.setEnabled(true);
				if (isMobile_spExist) {
					MobileSecurePayer msp = new MobileSecurePayer();
					// The payer gets the PAY_RESULT_VALIDATE code and a Handler bound to this
					// callback, which is how its answer reaches the case below.
					boolean bRet = msp.pay(payInfo, new Handler(this),
							StateCodes.PAY_RESULT_VALIDATE, this);
					// Only when pay starts is the button disabled again and a progress dialog
					// shown; closeProgress first drops any earlier dialog so two never stack.
					if (bRet) {
						mGoPay.setEnabled(false);
						closeProgress();
						mProgress = BaseHelper.showProgress(this, null,
								"请稍等，正在进行支付...", false, true);
					}
				}
			}
			break;
		case StateCodes.PAY_RESULT_VALIDATE:
			String strRet = StringUtil.parseStr(msg.obj);
			closeProgress();
			try {
				// 获取状态码
				String tradeStatus = "resultStatus={";
				// Example: for "resultStatus={9000};memo=..." the start is 0 + 14 = 14 and the end
				// is 18, giving "9000". If "};memo=" is absent the end is -1, substring throws,
				// and the catch below shows the raw result.
				int imemoStart = strRet.indexOf("resultStatus=");
				imemoStart += tradeStatus.length();
				int imemoEnd = strRet.indexOf("};memo=");

				tradeStatus = strRet.substring(imemoStart, imemoEnd);

				// 先验签通知
				ResultChecker resultChecker = new ResultChecker(strRet);
				// A return value of 1 counts as a failed signature check; any other value goes on
				// to the trade status check.
				int retVal = resultChecker.checkSign();
				// 验签失败
				if (retVal == 1) {
					BaseHelper.showDialog(
							PayActivity.this,
							"提示",
							getResources().getString(
									R.string.check_sign_failed),
							android.R.drawable.ic_dialog_alert);
				} else { // 验签成功。验签成功后再判断交易状态码

					// Only status "9000" counts as success; every other code is shown as a failure
					// together with its code, and the pay button is usable again.
					if (tradeStatus.equals("9000"))// 判断交易状态码，只有9000表示交易成功
						BaseHelper.showDialog(PayActivity.this, "提示",
								"支付成功。交易状态码：" + tradeStatus,
								R.drawable.infoicon);
					else {
						mGoPay.setEnabled(true);
						BaseHelper.showDialog(PayActivity.this, "提示",
								"支付失败。交易状态码:" + tradeStatus, R.drawable.infoicon);
					}
				}
			} catch (Exception e) {
				// Any parse or check failure falls back to showing the unparsed result text.
				e.printStackTrace();
				BaseHelper.showDialog(PayActivity.this, "提示", strRet,
						R.drawable.infoicon);
			}
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * Toggles the method popup: a showing window is dismissed, otherwise a new PayMethodWindow is
	 * created and anchored below the clicked view.
	 */
	public void payChoice(View view) {
		if (mPayMethodWindow != null && mPayMethodWindow.isShowing()) {
			mPayMethodWindow.dismiss();
		} else {
			mPayMethodWindow = new PayMethodWindow(this);
			mPayMethodWindow.showAsDropDown(view);
		}
	}

	/**
	 * 获取支付信息
	 */
	private void getPayInfos() {
		// Shown first so back presses are blocked while the request is prepared; each early return
		// below hides it again.
		findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tipsView)).setText("正在支付，请稍等。。。");
		String result = StringUtil.parseStr(mPayMethodBt.getText());
		PayReq mPayReq = new PayReq();
		if (result.equals(getString(R.string.commulityCar))) {
			// Button text maps to the request's pay type: 1 for commulityCar, 2 for zhiFuBao, 3
			// for bankUnicom.
			mPayReq.mPayType = 1;
		} else if (result.equals(getString(R.string.zhiFuBao))) {
			mPayReq.mPayType = 2;
		} else if (result.equals(getString(R.string.bankUnicom))) {
			mPayReq.mPayType = 3;
			// Bank payment returns before any request is sent, so the loading view set above is
			// hidden again and the screen can be left.
			ActivityUtil.toast(this, "我们正在努力和银行沟通，暂不支持该功能支付,敬请期待");
			findViewById(R.id.loadingView).setVisibility(View.GONE);
			return;
		} else {
			// With no known method chosen (pay on receive) nothing is requested: the loading view
			// is hidden again and the screen is left.
			findViewById(R.id.loadingView).setVisibility(View.GONE);
			onBackPressed();
			return;
		}
		// The remaining request fields come straight from the extras read in onCreate.
		mPayReq.mOrderId = mOrderId;
		mPayReq.mSellerId = mSellerId;
		mPayReq.mTotalPay = mPrice;
		mPayReq.mType = mType;
		findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
		AsynManager.startPayTask(this, mPayReq);
		// The pay button stays disabled until a failure enables it again; a successful reply never
		// re-enables it.
		mGoPay.setEnabled(false);
	}

	/**
	 * on progress dialog close
	 * 
	 */
	private void closeProgress() {
		// Setting the field to null makes a second call do nothing; exceptions from dismiss are
		// printed and swallowed.
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The loading view serves as the in-progress flag: while it is visible a toast is shown
		// instead of leaving.
		if (findViewById(R.id.loadingView).getVisibility() == View.VISIBLE) {
			ActivityUtil.toast(this, "正在支付中，请稍候退出");
		} else {
			super.onBackPressed();
		}

	}
}
