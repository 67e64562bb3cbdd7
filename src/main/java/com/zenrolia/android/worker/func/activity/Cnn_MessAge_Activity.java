/*
 * Opens the URL passed in the "url" intent extra in a WebView with JavaScript enabled, the cache
 * bypassed and zoom allowed. Links tapped inside the page load in the same view. The default zoom
 * is chosen from the screen density. The title bar's back area closes the page, and onResume and
 * onPause report to the analytics agent.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zenrolia.jswyjz.android.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class Cnn_MessAge_Activity extends Activity {
	private WebView wb;
	private RelativeLayout all_tab_title_back_layout;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_link_cnn_message_);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		wb = (WebView) findViewById(R.id.wb);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		wb.getSettings().setJavaScriptEnabled(true);// 设置可以运行JS脚本
		wb.getSettings().setDefaultTextEncodingName("utf-8"); // 设置编码格式
		wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wb.getSettings().setLoadWithOverviewMode(true);// 保证图片的完整性，内容缩放
	    wb.getSettings().setBuiltInZoomControls(true);
	    wb.getSettings().setSupportZoom(true);
	    wb.requestFocus();
		wb.loadUrl(url);
		DisplayMetrics dm = getResources().getDisplayMetrics();

		wb.setWebViewClient(new WebViewClient(){
			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        // Loading the link here and returning true marks it as handled, so navigation
		        // stays in this WebView instead of opening an external browser.
		        view.loadUrl(url);
		        return true;
		    }
		});

		
		// 重置webview中img标签的图片大小
		int mDensity = dm.densityDpi;
		// For example, a 240 dpi (high) screen gets FAR and a 160 dpi (medium) screen gets MEDIUM,
		// while every other density, low or extra-high included, falls through to CLOSE.
		if (mDensity == DisplayMetrics.DENSITY_HIGH) {
			wb.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
			wb.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {
			wb.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
		// A wide viewport with overview mode lays the page out at its own viewport width and then
		// zooms out so the whole width fits the screen.
		wb.getSettings().setUseWideViewPort(true);
		wb.getSettings().setLoadWithOverviewMode(true);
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
