/*
 * Same single-dialog pattern as ProcessDialogUtils, but with the list layout and its own static
 * field, so one dialog of each kind can be on screen at once.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zenrolia.jswyjz.android.R;

/**
 * 列表加载时的进度对话框（同一时刻只有一个）
 */
public class ProcessListDialogUtils {
	private static Dialog dialog;

	public static synchronized void showProcessDialog(Context context) {
		dialog = ProcessDialogUtils.show(context, R.layout.round_process_list_dialog, dialog);
	}

	/** 没有对话框时什么也不做；可在工作线程调用 */
	public static synchronized void closeProgressDilog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
