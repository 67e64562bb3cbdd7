/*
 * Shows the about screen: it puts the app version into a label, wires four clickable areas and
 * loads the about text from a server. aboutUsContent builds the request through mkQueryStringMap
 * on a background thread, then posts the result to the UI thread through the Handler made in
 * onCreate. A response fills the text view; any exception shows a network error toast instead.
 * Clicks open the browser, open the dialer or close the screen, and onResume/onPause report each
 * visit to analytics.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.jswyjz.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AboutUsActivity extends Activity implements View.OnClickListener,
		HttpResponseListener {
	private RelativeLayout all_tab_title_back_layout;
	private Handler handler;
	private TextView title_text;
	private RelativeLayout about_us_tel_phone_layout;
	private LinearLayout about_us_wap_layout, about_us_sina_layout;
	private TextView tv_dqbb;
	private String version;
	private static AboutUsActivity aboutusactivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws when the feature
		// is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		// 友盟
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// A Handler created in onCreate is bound to the main looper, so runnables posted from the
		// worker thread in aboutUsContent run where views may be changed.
		handler = new Handler();
		// Static self reference, used by the background thread as the Context for the loader and
		// the error toast.
		aboutusactivity = AboutUsActivity.this;
		// Read before initui, which puts the version into the label.
		version = Baomu51ApplicationCustomer.getInstance().getVersionName();
		Log.e("version==========>", version);
		initui();
		// Started after setContentView so the posted runnable's findViewById can find aboutUsText.
		aboutUsContent();
	}

	private void initui() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		tv_dqbb = (TextView) findViewById(R.id.tv_dqbb);
		// For a version name "2.1" the label reads "当前版本V2.1".
		tv_dqbb.setText("当前版本V" + version);
		title_text.setText(getString(R.string.more_about_us));
		about_us_tel_phone_layout = (RelativeLayout) findViewById(R.id.about_us_tel_phone_layout);
		about_us_wap_layout = (LinearLayout) findViewById(R.id.about_us_wap_layout);
		about_us_sina_layout = (LinearLayout) findViewById(R.id.about_us_sina_layout);
		about_us_wap_layout.setOnClickListener(this);
		about_us_sina_layout.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		about_us_tel_phone_layout.setOnClickListener(AboutUsActivity.this);
	}
	@Override
	public void onClick(View v) {
		// Dispatches by view id; a view with any other id does nothing.
		switch (v.getId()) {
		case R.id.about_us_wap_layout:
			startWebsite();
			break;
		case R.id.about_us_sina_layout:
			startMicroBlog();
			break;
		case R.id.about_us_tel_phone_layout:
			// ACTION_DIAL only opens the dialer with the number filled in and does not place the
			// call.
			Intent telIntent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + "400-000-0000"));
			startActivity(telIntent);
			break;
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		}

	}

	// 启动网站
	private void startWebsite() {
		// 建立意图
		Intent intent = new Intent();
		// 设定意图动作
		intent.setAction(Intent.ACTION_VIEW);
		// 设定意图数据
		intent.setData(Uri.parse("http://www.service.example"));
		// 启动新的Activity
		startActivity(intent);
	}

	// 启动微博界面
	private void startMicroBlog() {
		// 建立意图
		Intent intent = new Intent();
		// 设定意图动作
		intent.setAction(Intent.ACTION_VIEW);
		// 设定意图数据
		intent.setData(Uri.parse("http://weibo.com/example_account"));
		// 启动新的Activity
		startActivity(intent);
	}

	//设置aboutUs的内容
	public void aboutUsContent() {
		// The request runs off the main thread because Android forbids network access on it.
		Thread aboutUsThread = new Thread(new Runnable() {
			public void run() {
				try {
					Map<String, Object> dataMap = new HashMap<String, Object>();
					// The only data entry, which mkQueryStringMap serialises to JSON as
					// {"para":"aboutus"}.
					dataMap.put("para", "aboutus");
					//请求服务器
					final RespProtocol respProtocol = JsonLoader
							.getLoader(
									"https://www.service.example/wcfyonghu/appdatacustomer.svc/sendbaseinfo",
									mkQueryStringMap(dataMap), aboutusactivity)
							.transform(RespTransformer.getInstance());
					// A null response leaves the text view as the layout defines it, with no
					// toast.
					if (respProtocol != null) {
						handler.post(new Runnable() {
							public void run() {
								TextView tv = (TextView) findViewById(R.id.aboutUsText);
								// Pipe characters become line breaks, so "a|b" is shown as two
								// lines.
								tv.setText(respProtocol.getData().replace("|", "\n"));
							}
						});
					}
				} catch (Exception e) {
					// Any exception from building, sending or transforming the request ends here
					// and is shown as a network error toast on the UI thread.
					Log.e("5baomu", "request message service error!", e);
					handler.post(new Runnable() {
						public void run() {
							NetWorkUtil.showNetworkErrorToast(aboutusactivity);

						}
					});
				}
			}
		});
		aboutUsThread.start();
	}

	// 构造查询请求数据
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Each call builds a new envelope: fixed version, sign, data type, token and api key, plus
		// the device id, a random UUID request id and the current time in milliseconds.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("YOUR_SIGN");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(android.content.Context.TELEPHONY_SERVICE);
		String deviceID = telephonyManager.getDeviceId(); // 获取智能设备唯一编号
		reqProtocol.setClientId(deviceID);
		reqProtocol.setApiKey("YOUR_API_KEY");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		// With a null map the data field is never set.
		if (dataMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				// On an encoding failure data stays null and setData(null) still runs, so the
				// request goes out without data.
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}

	/**
	 * HTTP status callbacks are ignored here; results come only through the transformed response.
	 */
	@Override
	public void onStatus(int statusCode, String body) {

	}
	/**
	 * Paired with MobclickAgent.onPause so analytics records the time spent on this screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		//友盟统计单次界面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		//友盟统计单次界面
		MobclickAgent.onPause(this);
	}
}
