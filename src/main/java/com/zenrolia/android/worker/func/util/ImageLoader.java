/*
 * Lazily creates one shared wrapper under a class lock; getInstance does not use its context.
 * addTask passes the URL and view straight to the universal-image-loader singleton.
 */
package com.zenrolia.android.worker.func.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * 异步加载网络图片，交给应用启动时初始化的 universal-image-loader（它缓存图片，并照顾被复用的视图）
 */
public class ImageLoader {
	private static ImageLoader instance;

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void addTask(String url, ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
	}
}
