/*
 * Plays a video page in a WebView. onCreate reads the "videourl" extra, sets the WebView up for
 * scripts, plugins, zoom and cache-first loading, and loads the address only if isLoadableUrl
 * accepts it. A WebViewClient sends every later link through the same check, so file: addresses
 * are never opened. Leaving through the title back area or the Back key first blanks the page and
 * then finishes. onResume and onPause pass the lifecycle on to the WebView and the analytics
 * agent.
 */
package com.zenrolia.android.worker.func.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.jswyjz.android.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ShiPinBoFangActivity extends Activity {
	private WebView wb;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private String videoUrl;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.shipinbofang);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		videoUrl=getIntent().getStringExtra("videourl");
		wb = (WebView) findViewById(R.id.wb);
		all_tab_title_back_layout=(RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text=(TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.shop_video_title));
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Replacing the page with empty content before finishing unloads the video page;
				// onKeyDown does the same on the Back key.
				wb.loadData("", "text/html; charset=UTF-8", null);
				finish();
			}
		});

		// getPhoneAndroidSDK returns 0 when the SDK string can't be parsed, so on such a device
		// hardware acceleration is not requested.
		if (getPhoneAndroidSDK() >= 14) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		wb.getSettings().setAllowFileAccess(true);
		wb.getSettings().setLoadWithOverviewMode(true);
		wb.getSettings().setUseWideViewPort(true); // 关键点
		wb.getSettings().setJavaScriptEnabled(true);//支持js
		wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wb.getSettings().setPluginState(WebSettings.PluginState.ON);
		//设置编码格式
		wb.getSettings().setDefaultTextEncodingName("utf-8");
		// 优先使用缓存
		wb.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		wb.getSettings().setLoadWithOverviewMode(true);
		//启用内置缩放装置
		wb.getSettings().setBuiltInZoomControls(true);
		//启用支持缩放
		wb.getSettings().setSupportZoom(true);
		wb.requestFocus();
		if (isLoadableUrl(videoUrl)) {
			wb.loadUrl(videoUrl);
		}
		wb.setWebViewClient(new WebViewClient() {
			// Returning true in every case means the WebView never navigates on its own. Accepted
			// links are reloaded here and rejected ones are dropped.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isLoadableUrl(url)) {
					view.loadUrl(url);
				}
				return true;
			}
		});

		DisplayMetrics dm = getResources().getDisplayMetrics();

		int mDensity = dm.densityDpi;
		// Maps screen density to the default zoom: high density gets FAR and medium gets MEDIUM.
		// Any other value, such as low or extra-high density, falls through to CLOSE.
		if (mDensity == DisplayMetrics.DENSITY_HIGH) {
			wb.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
			wb.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {
			wb.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}

		wb.getSettings().setUseWideViewPort(true); // 关键点
		wb.getSettings().setLoadWithOverviewMode(true);
	}

	private boolean isLoadableUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url.trim()).getScheme();
		return scheme == null || !"file".equalsIgnoreCase(scheme);
	}

	private int getPhoneAndroidSDK() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}
	@Override
	public void onResume() {
		super.onResume();
		wb.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		wb.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			wb.loadData("", "text/html; charset=UTF-8", null);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}
