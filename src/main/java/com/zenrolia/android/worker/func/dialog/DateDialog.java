/*
 * Builds AlertDialogs that let the user pick an appointment date and time, or an interview way,
 * and write the choice into the caller's views. Both date-time entry points go through showPicker,
 * which inflates a date picker and a 24-hour time picker. On confirm, showPicker builds a Calendar
 * and hands it to an OnPicked callback that formats the text. The interview-way list writes the
 * chosen label and then calls the static listener, so setUiChangeListener must be called on some
 * instance before an item is tapped.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zenrolia.jswyjz.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 预约时间和面试方式的选择对话框
 */
public class DateDialog {
	/** 面试方式，"公司面试"时预约页显示门店一栏 */
	private static final String[] WAYS = { "公司面试", "上门面试", "电话面试" };
	/** 调用者在 showTextWays 之后才把监听设到新建的实例上，所以放在静态字段里，所有实例共用 */
	private static ChangeUiAppType changeUiAppType;

	public interface ChangeUiAppType {
		void changui(String app_value);
	}

	/**
	 * Writes the static field, so the listener set last, on any instance, is the one every
	 * showTextWays dialog calls.
	 */
	public void setUiChangeListener(ChangeUiAppType changeUiAppType) {
		DateDialog.changeUiAppType = changeUiAppType;
	}

	/**
	 * 选择预约时间，写成 yyyy-MM-dd HH:mm
	 */
	public static void showDateTimePicker(Activity activity, final EditText editText) {
		showPicker(activity, new OnPicked() {
			@Override
			public void picked(Calendar c) {
				// Month, day, hour and minute are zero-padded, so 9:05 is written 09:05.
				editText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime()));
			}
		});
	}

	/**
	 * 小时工预约时间：日期 yyyy-M-d，时间 H:mm，星期 周X（周日写作周天）
	 */
	public static void showDateTimePicker1(Activity activity, final TextView date,
			final TextView time, final TextView week) {
		showPicker(activity, new OnPicked() {
			@Override
			public void picked(Calendar c) {
				// Fields are not padded, so single-digit months, days and hours stay one digit,
				// for example 9:05.
				date.setText(new SimpleDateFormat("yyyy-M-d").format(c.getTime()));
				time.setText(new SimpleDateFormat("H:mm").format(c.getTime()));
				// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the
				// seven-character string; Sunday picks index 0.
				week.setText("周" + "天一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1));
			}
		});
	}

	/**
	 * 选择面试方式，写入输入框并通知监听
	 */
	public static void showTextWays(Activity activity, final EditText editText) {
		new AlertDialog.Builder(activity).setTitle("请选择面试方式")
				.setItems(WAYS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						editText.setText(WAYS[which]);
						// Runs after the text is set and passes the label itself; for example,
						// which = 0 sends WAYS[0].
						changeUiAppType.changui(WAYS[which]);
					}
				}).show();
	}

	private interface OnPicked {
		void picked(Calendar c);
	}

	// 日期和时间选择，默认当前时间
	private static void showPicker(Activity activity, final OnPicked onPicked) {
		View view = LayoutInflater.from(activity).inflate(R.layout.time_layout, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.day);
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker1);
		// The picker uses 24-hour display, so getCurrentHour already gives 0-23, which is what
		// Calendar's hour-of-day field expects.
		timePicker.setIs24HourView(true);
		new AlertDialog.Builder(activity).setTitle("请选择预约时间").setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Starts from the current time; set then overwrites year, month, day, hour
						// and minute, while seconds and milliseconds keep the current values.
						Calendar c = Calendar.getInstance();
						// DatePicker months are 0-based, like Calendar's, so getMonth passes
						// through unchanged.
						c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute());
						onPicked.picked(c);
					}
				}).setNegativeButton("取消", null).show();
	}
}
