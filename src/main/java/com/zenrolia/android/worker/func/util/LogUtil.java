/*
 * Gates Log.d output on the application's isDebug flag, so debug lines are written only when it
 * returns true.
 */
package com.zenrolia.android.worker.func.util;

import android.util.Log;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;

public class LogUtil {

	public static boolean isDebug(){
		return Baomu51ApplicationCustomer.getInstance().isDebug();
	}

	public static void debug(String tag, String msg){
		if(Baomu51ApplicationCustomer.getInstance().isDebug())
			Log.d(tag, msg);
	}
}
