package com.zenrolia.android.worker.func.appupade;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 读取应用配置
 */
public class GetConfig {

	/** 当前安装的版本名,取不到时为"" */
	public static String getVerName(Context context) {
		String verName = null;
		try {
			verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("zenrolia", "version name not found", e);
		}
		return verName == null ? "" : verName;
	}
}
