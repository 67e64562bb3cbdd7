/*
 * Static helpers: a whitespace-aware empty check, an 11-digit mobile-number check and a short
 * toast.
 */
package com.zenrolia.android.worker.func.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 常用工具方法
 */
public class Util {

	/** 字符串为null或只有空白时为空 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 数字(如列表位置)总有值,从不为空 */
	public static boolean isEmpty(int value) {
		// Every int counts as non-empty, including 0 and negative values.
		return false;
	}

	/** 11位手机号,以1开头 */
	public static boolean isPhoneNumber(String str) {
		// matches needs the whole string to fit: "1", then a digit from 3 to 9, then nine digits;
		// a second digit of 2 fails.
		return str != null && str.matches("1[3-9]\\d{9}");
	}

	public static class ToastUtil {
		public static void show(Context context, String text) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
}
