/*
 * Template for two-button confirmation dialogs: the constructor fills a shared layout with the
 * title, the message and fixed OK and Cancel labels. It then asks the subclass which buttons to
 * show and sends their clicks to its okListener and cancelListener.
 */
package com.yc.ease.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.yc.ease.R;

public abstract class BaseDialog extends Dialog {

	public BaseDialog(Context context, String title, String msg) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_temp);
		TextView titleTx = (TextView) findViewById(R.id.titleTx);
		TextView messageTx = (TextView) findViewById(R.id.messageTx);
		Button firstBt = (Button) findViewById(R.id.firstBt);
		Button secondBt = (Button) findViewById(R.id.secondBt);
		titleTx.setText(title);
		messageTx.setText(msg);
		firstBt.setText(R.string.ok_bt);
		secondBt.setText(R.string.cancel_bt);

		// hasOkBt and hasCancelBt run inside this constructor, before a subclass's own field
		// initializers run, so their answers must not depend on those fields.
		if (hasOkBt()) {
			firstBt.setVisibility(View.VISIBLE);
		} else {
			firstBt.setVisibility(View.GONE);
		}

		if (hasCancelBt()) {
			secondBt.setVisibility(View.VISIBLE);
		} else {
			secondBt.setVisibility(View.GONE);
		}

		if (hasOkBt()) {
			firstBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseDialog.this.okListener();
				}
			});
		}

		if (hasCancelBt()) {
			secondBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					BaseDialog.this.cancelListener();
				}
			});
		}

		// The width is the screen width measured at application start minus 20dp, and the height
		// is a fixed 200dp, whatever the message length.
		getWindow().setLayout(
				YcApplication.mInstance.width
						- ContextUtil.dp2px(getContext(), 20),
				ContextUtil.dp2px(getContext(), 200));
	}

	public abstract boolean hasOkBt();

	public abstract boolean hasCancelBt();

	public abstract void okListener();

	public abstract void cancelListener();
}
