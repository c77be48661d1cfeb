/*
 * Dialog for changing the quantity of one cart item, either with plus and minus controls or by
 * typing. OK passes the count and the cart id to AsynManager. The constructor fills the box with
 * the given number, then rangeView wires the four controls. Every control reads the box through
 * getCount.
 */
package com.yc.ease.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.activity.GoodsCarActivity;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.util.ActivityUtil;

public class ModityGoodsBuyCountDialog extends Dialog {
	private GoodsCarActivity mActivity;
	private Button mOkBt, mCancelBt;
	TextView mTipsView;
	private TextView mAddTx, mSubTx;
	private EditText mNumberBox;
	private String mCarId;

	public ModityGoodsBuyCountDialog(GoodsCarActivity activity, String carId, String number) {
		super(activity);
		mActivity = activity;
		this.mCarId = carId;
		// Must run before setContentView, because Android throws once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_mo_goods_buy_count);
		this.mTipsView = ((TextView) findViewById(R.id.tipsView));
		this.mNumberBox = ((EditText) findViewById(R.id.numberBox));
		mNumberBox.setText(number);
		this.mAddTx = ((TextView) findViewById(R.id.addTx));
		this.mSubTx = ((TextView) findViewById(R.id.subTx));
		this.mOkBt = ((Button) findViewById(R.id.okBt));
		this.mCancelBt = ((Button) findViewById(R.id.cancelBt));
		rangeView();
		getWindow().setWindowAnimations(R.style.downtoupAnim);
	}

	/**
	 * The count in the box; a cleared box counts as 0.
	 */
	private int getCount() {
		String count = StringUtil.parseStr(mNumberBox.getText());
		// Text that is not a plain integer makes parseInt throw NumberFormatException.
		return StringUtil.isNull(count) ? 0 : Integer.parseInt(count);
	}

	private void rangeView() {
		mOkBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = getCount();
				// Submits whatever getCount returns, so an empty box sends 0. The lower limit of 1
				// is enforced only by the minus control.
				AsynManager.StartGoodsCarModifyTask(mActivity, mCarId, count);
				// 隐藏
				onBackPressed();
			}
		});
		mCancelBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 隐藏
				onBackPressed();
			}
		});
		this.mAddTx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = getCount();
				count++;
				mNumberBox.setText(StringUtil.parseStr(count));
				// Puts the cursor after the last digit, so typing carries on at the end.
				mNumberBox.setSelection(mNumberBox.length());
			}
		});
		this.mSubTx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = getCount();
				// Minus stops at 1. From 2 the box shows 1. At 1, or with an empty box read as 0,
				// the text stays the same and a toast appears instead.
				if (count > 1) {
					count--;
					mNumberBox.setText(StringUtil.parseStr(count));
					mNumberBox.setSelection(mNumberBox.length());
				} else {
					ActivityUtil.toast(mActivity, "请至少购买一个商品");
				}
			}
		});
	}
}
