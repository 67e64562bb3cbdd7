/*
 * Keeps at most one loading dialog in a static field. Showing dismisses any previous dialog and
 * stores the new one; closing dismisses and clears it. The package-level show helper is shared
 * with ProcessListDialogUtils.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.zenrolia.jswyjz.android.R;

/**
 * 加载中的圆形进度对话框（同一时刻只有一个）
 */
public class ProcessDialogUtils {
	private static Dialog dialog;

	public static synchronized void showProcessDialog(Context context) {
		dialog = show(context, R.layout.round_process_dialog, dialog);
	}

	/** 没有对话框时什么也不做；可在工作线程调用（Dialog.dismiss 会转到其主线程） */
	public static synchronized void closeProgressDilog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/** 关闭旧的对话框并显示新的；标签页内的 Activity 用其父 Activity 显示窗口 */
	static Dialog show(Context context, int layout, Dialog old) {
		if (old != null) {
			old.dismiss();
		}
		// Climbs through every parent level; for example, an activity in a tab ends up at the
		// outermost Activity.
		while (context instanceof Activity && ((Activity) context).getParent() != null) {
			context = ((Activity) context).getParent();
		}
		Dialog dialog = new Dialog(context, R.style.CustomProgressStyle);
		dialog.setContentView(layout);
		// Touches outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}
}
