/*
 * Started service that downloads an install package from the "url" extra on a background thread
 * into update.apk, while an ongoing notification shows percent progress. On success it posts to
 * the main thread, where it marks the static AppUpdate finished, removes the notification, opens
 * the package installer and stops itself. onDestroy sets a volatile flag that the copy loop checks
 * before each read, so a stopped service ends the download.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.zenrolia.android.worker.func.appupade.AppUpdate;
import com.zenrolia.jswyjz.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版安装包(extra "url")：通知栏显示进度，下载完成后请求安装。
 */
public class UpdateService extends Service {
	private static final int NOTIFY_ID = 1;
	public static AppUpdate appUpdate; // 提示更新的AppUpdate，下载状态写回它的downloadOver
	private NotificationManager notificationManager;
	private Notification notification;
	private RemoteViews views;
	private Handler handler;
	private volatile boolean interrupted;

	@Override
	public void onCreate() {
		super.onCreate();
		// Created on the main thread in onCreate, so Runnables posted from the download thread run
		// there.
		handler = new Handler();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		views = new RemoteViews(getPackageName(), R.layout.update);
		notification = new Notification.Builder(this).setSmallIcon(android.R.drawable.stat_sys_download)
				.setContent(views).setOngoing(true).build();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String url = intent.getStringExtra("url");
		if (appUpdate != null) {
			appUpdate.downloadOver = false;
		}
		new Thread(new Runnable() {
			public void run() {
				download(url);
			}
		}).start();
		// The system does not restart the service after its process is killed, so a killed
		// download is not resumed.
		return START_NOT_STICKY;
	}

	private void download(String url) {
		// Every download writes the same file name in the app's external files directory,
		// replacing the previous package.
		final File file = new File(getExternalFilesDir(null), "update.apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			// Is -1 when the server sends no length; percent then stays 0 throughout.
			long total = conn.getContentLength();
			long done = 0;
			int shown = -1;
			byte[] buf = new byte[4096];
			int n;
			try {
				while (!interrupted && (n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					done += n;
					// Computed in long, so large files cannot overflow; for example, 512000 of
					// 2048000 bytes gives 25.
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					// The notification is re-sent only when the whole percent changes, at most
					// about 101 times, not once per 4096-byte read.
					if (percent != shown) {
						shown = percent;
						views.setProgressBar(R.id.update_pbDownload, 100, percent, false);
						views.setTextViewText(R.id.update_tvProcess, percent + "%");
						notificationManager.notify(NOTIFY_ID, notification);
					}
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			// When stopped mid-copy, the partial file stays, and neither the installer nor
			// downloadOver is touched.
			if (interrupted) {
				return;
			}
			handler.post(new Runnable() {
				public void run() {
					if (appUpdate != null) {
						appUpdate.downloadOver = true;
					}
					notificationManager.cancel(NOTIFY_ID);
					// 请求安装
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
					stopSelf();
				}
			});
		} catch (IOException e) {
			// Network and file errors are only logged; the notification and downloadOver are left
			// as they were.
			Log.e("zenrolia", "download " + url + " error", e);
		}
	}

	@Override
	public void onDestroy() {
		interrupted = true;
		notificationManager.cancel(NOTIFY_ID);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
