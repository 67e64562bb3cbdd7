/*
 * Backs a looping ad pager. Each page builds a fresh ImageView, loads the ad's getSrc_android
 * image through the given ImageLoader, and on click opens Cnn_MessAge_Activity with the ad link as
 * the "url" extra. destroyItem removes the page, so views are never reused.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenrolia.android.worker.func.activity.Cnn_MessAge_Activity;
import com.zenrolia.android.worker.func.data.CnnManagerImg;

import java.util.ArrayList;

/**
 * 首页广告轮播：页数很大，用 position % 广告数 循环显示；点击广告打开其链接
 */
public class Home_Acc_Manager_Adapter extends PagerAdapter {
	private Context context;
	private ArrayList<CnnManagerImg> list;
	private ImageLoader imageLoader;

	public Home_Acc_Manager_Adapter(Context context, ArrayList<CnnManagerImg> list, ImageLoader imageLoader) {
		this.context = context;
		this.list = list;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: with 3 ads, position 7 gives 7 % 3 = 1, the second ad. The list must hold at
		// least one ad, since % by zero throws ArithmeticException.
		final CnnManagerImg cnnimg = list.get(position % list.size());
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.displayImage(cnnimg.getSrc_android(), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Cnn_MessAge_Activity.class);
				intent.putExtra("url", cnnimg.getLink());
				context.startActivity(intent);
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
