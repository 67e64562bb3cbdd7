/*
 * Shows the logged-in user's name and phone, plus two lists, compacts and appointments, switched
 * by two header buttons. On each onResume, when the application session holds a user with an ID, a
 * background thread makes three requests in turn, each with its own request map. A main-thread
 * Handler then applies all three results together to the header text, the adapters and the
 * empty-state markers. If any of the three throws IOException, nothing is posted and
 * NetWorkUtil.showNetworkErrorToast is called instead.
 */
package com.zenrolia.android.worker.func.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.adapter.MyData_AppointMent_ListViewAdapter;
import com.zenrolia.android.worker.func.adapter.MyData_Compact_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.jswyjz.android.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 我的资料界面: 姓名电话, 我的合同, 我的预约
 */
public class MyDataActivity extends Activity implements View.OnClickListener, HttpResponseListener {
	/**
	 * Same object as this; lets the anonymous Runnables pass the activity without writing
	 * MyDataActivity.this.
	 */
	private MyDataActivity mydataactivity;
	private TextView my_data_name, my_data_phone;
	private View frame_layout_ht, frame_layout_yy;
	private ImageView img_zwsu, img_zwsu2;
	private TextView tv_zwsu, tv_zwsu2;
	private MyData_Compact_ListViewAdapter compact_adapter;
	private MyData_AppointMent_ListViewAdapter appoint_adapter;
	/**
	 * Views may only be touched on the main thread, so results are posted through this Handler,
	 * created there in onCreate.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydata);
		// Reports the app start to the Umeng push SDK.
		PushAgent.getInstance(this).onAppStart();
		mydataactivity = this;
		handler = new Handler();
		((RelativeLayout) findViewById(R.id.all_tab_title_back_layout)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title_text)).setText(getString(R.string.mydata_my_title));
		my_data_name = (TextView) findViewById(R.id.my_data_name);
		my_data_phone = (TextView) findViewById(R.id.my_data_phone);
		frame_layout_ht = findViewById(R.id.frame_layout_ht);
		frame_layout_yy = findViewById(R.id.frame_layout_yy);
		img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);
		img_zwsu2 = (ImageView) findViewById(R.id.img_zwsu2);
		tv_zwsu2 = (TextView) findViewById(R.id.tv_zwsu2);
		findViewById(R.id.my_data_compact_layout).setOnClickListener(this);
		findViewById(R.id.my_data_my_appoint_layout).setOnClickListener(this);
		// Both adapters start with null data and get rows only through update after a load
		// finishes.
		compact_adapter = new MyData_Compact_ListViewAdapter(mydataactivity, null);
		((ListView) findViewById(R.id.my_data_compact_listview)).setAdapter(compact_adapter);
		appoint_adapter = new MyData_AppointMent_ListViewAdapter(mydataactivity, null);
		((ListView) findViewById(R.id.my_data_my_appoint_listview)).setAdapter(appoint_adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 只有登录用户才加载(未登录时MainActivity会切回首页)
		Session session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Every link is checked because restoreFromSharedPreferences returns a session without a
		// UserCustomer when no userId was stored.
		if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
			// Runs on every resume, so returning to this screen reloads the header and both lists.
			loadMyData(session.getUserCustomer().getId());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_data_compact_layout:// 我的合同
			// The two frames are exclusive: showing one hides the other.
			frame_layout_ht.setVisibility(View.VISIBLE);
			frame_layout_yy.setVisibility(View.GONE);
			break;
		case R.id.my_data_my_appoint_layout:// 我的预约
			frame_layout_ht.setVisibility(View.GONE);
			frame_layout_yy.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	private void loadMyData(final String id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The calls run one after another on this thread; each starts only when the
					// previous one has returned.
					final QueryResult<Map<String, Object>> center = JsonLoader.getLoader(Constants.my_data_info_center_info_url,
							mkQueryStringMap(id), mydataactivity).transform(QueryResultTransformer.getInstance());
					final QueryResult<Map<String, Object>> compacts = JsonLoader.getLoader(Constants.my_data_my_compact_info_url,
							mkQueryStringMap(id), mydataactivity).transform(QueryResultTransformer.getInstance());
					final QueryResult<Map<String, Object>> appoints = JsonLoader.getLoader(Constants.my_data_my_appoint_info_url,
							mkQueryStringMap(id), mydataactivity).transform(QueryResultTransformer.getInstance());
					// All three results go to the UI thread in a single post, so name, lists and
					// empty markers change together.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Only the first row of the center result is read; null or empty data
							// leaves the name and phone as they were.
							if (center.getDataInfo() != null && !center.getDataInfo().isEmpty()) {
								// Values are cast to String, so these keys must hold strings in
								// the response.
								my_data_name.setText((String) center.getDataInfo().get(0).get("XINGMING"));
								my_data_phone.setText((String) center.getDataInfo().get(0).get("SHOUJIHAO"));
							}
							// update gets the list as returned, possibly null; showEmpty treats
							// null the same as empty.
							compact_adapter.update(compacts.getDataInfo());
							showEmpty(compacts.getDataInfo(), img_zwsu, tv_zwsu);
							appoint_adapter.update(appoints.getDataInfo());
							showEmpty(appoints.getDataInfo(), img_zwsu2, tv_zwsu2);
						}
					});
				} catch (IOException e) {
					// Whichever of the three calls throws, nothing reaches the UI, so the screen
					// keeps its earlier content.
					Log.e("IO_EXCEPTION", "loading " + Constants.my_data_info_center_info_url, e);
					NetWorkUtil.showNetworkErrorToast(mydataactivity);
				}
			}
		}).start();
	}

	/**
	 * 列表为空时显示暂无数据
	 */
	private void showEmpty(List<Map<String, Object>> list, ImageView img, TextView tv) {
		// Null and empty both show the marker; a list with three rows sets it to GONE.
		int visibility = (list == null || list.isEmpty()) ? View.VISIBLE : View.GONE;
		img.setVisibility(visibility);
		tv.setVisibility(visibility);
	}

	/**
	 * Builds the request envelope: the user id as JSON in the data field, fixed protocol fields,
	 * the device id as client id, a random request id and the current time in milliseconds.
	 */
	private Map<String, String> mkQueryStringMap(String id) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("id", id);
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) mydataactivity.getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission.
		reqProtocol.setClientId(telephonyManager.getDeviceId());
		reqProtocol.setApiKey("1");
		// A new random UUID on every call, so the three loads never share a request id.
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		try {
			// For example, id "42" is encoded as {"id":"42"}.
			reqProtocol.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap));
		} catch (IOException e) {
			// When encoding fails, data stays unset and the map is still returned.
			Log.e("zenrolia", "query string data encode error", e);
		}
		// Returns the envelope as the string map that JsonLoader.getLoader takes.
		return reqProtocol.toRequestMap();
	}

	@Override
	public void onStatus(int statusCode, String body) {
	}
}
