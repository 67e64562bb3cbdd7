/*
 * Lists the cities that have shops and opens the shop list for a tapped city. onCreate sets up the
 * grid with an empty adapter and starts loadCitys on a background thread; its rows are posted to
 * the adapter. Tapping a city passes its ID to loadShops, which converts each shop row into a
 * Shops object. On the main thread it then replaces the static list_small_shops and starts
 * ShopsActivity. Both requests use the envelope built by mkQueryStringMap.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.adapter.ChengShiMenDian_GridView_Adapter;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Shops;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.jswyjz.android.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 联系我们：有门店的城市。点城市取该城市的门店，放入list_small_shops后打开门店列表。
 */
public class ConnUsActivity extends Activity implements HttpResponseListener {
	/** 所选城市的门店，ShopsActivity和地图页按位置读取 */
	public static List<Shops> list_small_shops = new ArrayList<Shops>();
	private GridView chengshimendian_gridview;
	private ChengShiMenDian_GridView_Adapter adapter;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView; here it runs even before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connus);
		PushAgent.getInstance(this).onAppStart();
		handler = new Handler();
		RelativeLayout all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_text)).setText(getString(R.string.more_conn_us));
		chengshimendian_gridview = (GridView) findViewById(R.id.chengshimendian_gridview);
		// Starts with no data; loadCitys fills it through adapter.update.
		adapter = new ChengShiMenDian_GridView_Adapter(this, null);
		chengshimendian_gridview.setAdapter(adapter);
		chengshimendian_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid items are the city row maps. ID arrives as a JSON Double, so 12.0 becomes
				// city 12.
				Map<String, Object> city = (Map<String, Object>) adapter.getItem(position);
				loadShops(((Double) city.get("ID")).intValue());
			}
		});
		loadCitys();
	}

	// 取有门店的城市
	private void loadCitys() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// An empty dataMap means the data field is sent as "{}".
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader(
							Constants.chengshimendian_info_url, mkQueryStringMap(new HashMap<String, Object>()),
							ConnUsActivity.this).transform(QueryResultTransformer.getInstance());
					handler.post(new Runnable() {
						public void run() {
							// Runs on the main thread because updating the adapter refreshes the
							// grid.
							adapter.update(result.getDataInfo());
						}
					});
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading " + Constants.chengshimendian_info_url, e);
					NetWorkUtil.showNetworkErrorToast(ConnUsActivity.this);
				}
			}
		}).start();
	}

	// 取城市的门店，然后打开门店列表
	private void loadShops(final int chengshi) {
		new Thread(new Runnable() {
			public void run() {
				try {
					Map<String, Object> dataMap = new HashMap<String, Object>();
					// The city id is sent as a string, e.g. 12 becomes "12".
					dataMap.put("chengshi", String.valueOf(chengshi));
					QueryResult<Map<String, Object>> result = JsonLoader.getLoader(
							Constants.quilk_appoint_shops_info_url, mkQueryStringMap(dataMap), ConnUsActivity.this)
							.transform(QueryResultTransformer.getInstance());
					final List<Shops> shops = new ArrayList<Shops>();
					// With null data the list stays empty, and ShopsActivity is still opened with
					// no shops.
					if (result.getDataInfo() != null) {
						for (Map<String, Object> map : result.getDataInfo()) {
							Shops shop = new Shops();
							shop.setShop((String) map.get("MINGCHENG"));
							shop.setDizhi((String) map.get("DIZHI"));
							shop.setDianhua((String) map.get("DIANHUA"));
							// Latitude and longitude are cast to Double, the type the JSON mapper
							// gives numbers.
							shop.setWeidu((Double) map.get("WEIDU"));
							shop.setJingdu((Double) map.get("JINGDU"));
							shop.setShijinglianjie((String) map.get("SHIJINGLIANJIE"));
							shop.setDz((String) map.get("DIANZHANG"));
							shop.setKfone((String) map.get("KEFU1"));
							shop.setKftwo((String) map.get("KEFU2"));
							shop.setKfthree((String) map.get("KEFU3"));
							shops.add(shop);
						}
					}
					handler.post(new Runnable() {
						public void run() {
							// The static list is swapped on the main thread before ShopsActivity
							// starts, so that screen reads the new city's shops. Every tap opens
							// another ShopsActivity.
							list_small_shops = shops;
							startActivity(new Intent(ConnUsActivity.this, ShopsActivity.class));
						}
					});
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading " + Constants.quilk_appoint_shops_info_url, e);
					NetWorkUtil.showNetworkErrorToast(ConnUsActivity.this);
				}
			}
		}).start();
	}

	/**
	 * Same envelope as on the other screens: fixed protocol fields, device id, UUID request id,
	 * time in milliseconds, and dataMap encoded as JSON.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		reqProtocol.setClientId(tm.getDeviceId());
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		try {
			reqProtocol.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap));
		} catch (IOException e) {
			Log.e("zenrolia", "query string data encode error", e);
		}
		return reqProtocol.toRequestMap();
	}

	@Override
	public void onStatus(int statusCode, String body) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
