/*
 * Shows a dialog with date and time pickers, seeded from an initial show-format string or from
 * now, and on confirm writes the choice to a TextView as show-format text plus a server-format
 * tag. The Calendar field holds the current choice: readPickers copies both pickers into it and
 * format renders it, so the title, text and tag all come from one value. Cancelling by button or
 * back key goes to the listener if one is set, otherwise unchecks the trigger box.
 */
package com.yc.ease.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.yc.ease.R;
import com.yc.ease.common.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框：确定后把时间写到目标 TextView，
 * 文字用显示格式(yyyy年MM月dd日 HH:mm)，tag 用发给服务器的格式(yyyy-MM-dd HH:mm)。
 */
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
	private Activity mActivity;
	private String mInitDateTime;
	private Calendar mCalendar;
	private DatePicker mDatePicker;
	private TimePicker mTimePicker;
	private AlertDialog mDialog;
	/**
	 * Set before showing; when present, the trigger box is left untouched on cancel.
	 */
	private MyOnCancelListener mOnCancelListener;

	public interface MyOnCancelListener {
		void onCancel();
	}

	/**
	 * @param initDateTime 初始时间，格式 yyyy年MM月dd日 HH:mm，解析不了时用当前时间
	 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		mActivity = activity;
		mInitDateTime = initDateTime;
	}

	public void setOnCancelListener(MyOnCancelListener listener) {
		mOnCancelListener = listener;
	}

	/**
	 * 弹出选择框
	 * @param target 写入所选时间的 TextView
	 * @param trigger 打开选择框的勾选框，取消且未设置监听时取消勾选
	 */
	public AlertDialog dateTimePicKDialog(final TextView target, final CheckBox trigger) {
		// A fresh Calendar on each call, so showing the dialog again starts from the initial
		// string, not the last choice.
		mCalendar = Calendar.getInstance();
		if (mInitDateTime != null) {
			try {
				mCalendar.setTime(new SimpleDateFormat(Constants.FORMAT_DATE_FOR_SHOW, Locale.getDefault()).parse(mInitDateTime));
			} catch (ParseException e) {
				mCalendar = Calendar.getInstance();
			}
		}
		View view = mActivity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		mDatePicker = (DatePicker) view.findViewById(R.id.datepicker);
		mTimePicker = (TimePicker) view.findViewById(R.id.timepicker);
		// Calendar.MONTH is zero-based like the DatePicker month, so it passes through unchanged.
		mDatePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
				mCalendar.get(Calendar.DAY_OF_MONTH), this);
		mTimePicker.setIs24HourView(true);
		// setHour and setMinute need API level 23 or later.
		mTimePicker.setHour(mCalendar.get(Calendar.HOUR_OF_DAY));
		mTimePicker.setMinute(mCalendar.get(Calendar.MINUTE));
		mTimePicker.setOnTimeChangedListener(this);

		mDialog = new AlertDialog.Builder(mActivity)
				.setTitle(format(Constants.FORMAT_DATE_FOR_SHOW))
				.setView(view)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Reads the pickers again so the text matches them even if no change
						// callback ran.
						readPickers();
						target.setText(format(Constants.FORMAT_DATE_FOR_SHOW));
						target.setTag(format(Constants.FORMAT_DATE_FOR_SERVER));
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// cancel(), not dismiss(), so the cancel listener set below also runs for
						// this button.
						dialog.cancel();
					}
				})
				.create();
		// 取消按钮和返回键都算取消
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mOnCancelListener != null) {
					mOnCancelListener.onCancel();
				} else if (trigger != null) {
					trigger.setChecked(false);
				}
			}
		});
		mDialog.show();
		return mDialog;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		updateTitle();
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		updateTitle();
	}

	/** 标题显示当前选中的时间 */
	private void updateTitle() {
		readPickers();
		// mDialog stays null until create() returns in dateTimePicKDialog.
		if (mDialog != null) {
			mDialog.setTitle(format(Constants.FORMAT_DATE_FOR_SHOW));
		}
	}

	private void readPickers() {
		// Seconds are set to zero; milliseconds keep whatever the calendar already held.
		mCalendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
				mTimePicker.getHour(), mTimePicker.getMinute(), 0);
	}

	private String format(String pattern) {
		// A new SimpleDateFormat in the default locale on each call.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(mCalendar.getTime());
	}
}
