/*
 * Shows a centered, long toast with the app_net_error text. Building the toast is posted to the
 * main thread, so it can be called from any thread, such as a network callback.
 */
package com.zenrolia.android.worker.func.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.jswyjz.android.R;

public class NetWorkUtil {

	public static void showNetworkErrorToast(final Context context) {
		runInMainThread(new Runnable(){
			@Override
			public void run() {
				Toast toast = Toast.makeText(context, context.getResources().getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				// The custom TextView replaces the toast's default view, so the text appears in
				// login_toast_text_color.
				TextView view = new TextView(context.getApplicationContext());
				view.setText(context.getResources().getString(R.string.app_net_error));
				view.setTextColor(context.getResources().getColor(R.color.login_toast_text_color));
				toast.setView(view);
				toast.show();
			}
		});
	}
	
	public static void runInMainThread(Runnable runnable) {
		 // The runnable is always queued on the main looper, even when the caller is already on
		 // the main thread, so it runs later rather than at once.
		 Handler mainHandler = new Handler(Looper.getMainLooper());
		 mainHandler.post(runnable);
	}
}
