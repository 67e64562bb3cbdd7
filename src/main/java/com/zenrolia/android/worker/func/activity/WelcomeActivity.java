/*
 * Shows three swipeable intro pages. The views are inflated once into pages, and the inline
 * PagerAdapter adds and removes those same views. The start button on the third page saves a
 * Welcome with kaiguan set to true through the application object, opens MainActivity, and
 * finishes this screen.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.data.Welcome;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.jswyjz.android.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的欢迎页:三页滑动,最后一页点"立即体验"记下已看过并进入主界面
 */
public class WelcomeActivity extends Activity {
	private ViewPager welcome_pager;
	/**
	 * The same three views are reused for the life of the pager. A view can have only one parent,
	 * so destroyItem must remove a page before instantiateItem adds it again.
	 */
	private List<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		PushAgent.getInstance(this).onAppStart();
		LayoutInflater inflater = LayoutInflater.from(this);
		pages.add(inflater.inflate(R.layout.welcome_one, null));
		pages.add(inflater.inflate(R.layout.welcome_two, null));
		View last = inflater.inflate(R.layout.welcome_three, null);
		pages.add(last);
		welcome_pager = (ViewPager) findViewById(R.id.welcome_pager);
		welcome_pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself, so identity comparison matches a
				// page to its key.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		last.findViewById(R.id.iv_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 记下欢迎页已看过,下次启动直接进入主界面
				Welcome welcome = new Welcome();
				welcome.setKaiguan(true);
				Baomu51ApplicationCustomer.getInstance().savaWelcome(welcome);
				startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
				// Finishing removes the welcome screen, so Back from the main screen does not
				// return to it.
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
