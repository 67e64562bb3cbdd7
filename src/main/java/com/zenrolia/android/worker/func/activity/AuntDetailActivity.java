/*
 * Shows one worker's detail page. onCreate reads the worker id from the "employer" JSON extra and
 * wires the buttons. loadDetail then runs four queries in turn on a background thread and posts
 * all results to the main thread in one step. The show methods fill the page from those rows.
 * showDetail also stores the phone number that the contact button dials. Every request is built by
 * query and mkQueryStringMap, which wrap the id and optional paging fields in a ReqProtocol
 * envelope.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenrolia.android.worker.func.adapter.AuntDetailWork_InfoListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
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
 * 阿姨详情：基本资料、上户记录、培训记录、第一条客户评价，底部联系和预约
 */
public class AuntDetailActivity extends Activity implements View.OnClickListener, HttpResponseListener {
	/** 预约成功页关闭预约流程时一并关闭本页 */
	public static AuntDetailActivity auntdetailactivity;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it from the loader thread run
	 * where views may be changed.
	 */
	private Handler handler;
	private int id;// 阿姨id
	/**
	 * Stays null until showDetail receives a detail row.
	 */
	private String dianhua;// 详情给出的电话
	private TextView title_text;
	private ListView aunt_dearaic_work_lvli_listview, peixun_listview;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employer_detail);
		PushAgent.getInstance(this).onAppStart();
		// Reassigned on every onCreate, so it always refers to the most recently created detail
		// page.
		auntdetailactivity = this;
		handler = new Handler();
		// If decoding fails, the error is only logged, id keeps its default 0, and the page still
		// loads using that id.
		try {
			// 列表页传来的一行，ID 为数字
			Map<String, Object> employer = SingletonHolder.OBJECT_MAPPER.readValue(
					getIntent().getStringExtra("employer"), Map.class);
			// The cast to Number accepts whatever numeric type the JSON mapper produced, whether
			// integer or floating point.
			id = ((Number) employer.get("ID")).intValue();
		} catch (IOException e) {
			Log.e("zenrolia", "employer decode error", e);
		}
		// initui must run before loadDetail so the views already exist when results are posted
		// back.
		initui();
		loadDetail();
	}

	private void initui() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.auntdetailactivity_title_text));
		aunt_dearaic_work_lvli_listview = (ListView) findViewById(R.id.aunt_dearaic_work_lvli_listview);
		peixun_listview = (ListView) findViewById(R.id.peixun_listview);
		findViewById(R.id.all_tab_title_back_layout).setOnClickListener(this);
		findViewById(R.id.aunt_deatail_comments_layout).setOnClickListener(this);
		findViewById(R.id.aunt_deatail_tab_botom_conn).setOnClickListener(this);
		findViewById(R.id.aunt_deatail_tab_botom_appoint).setOnClickListener(this);
	}

	// 依次请求详情、上户记录、培训记录和第一条评价
	private void loadDetail() {
		// The network calls run off the main thread. The four queries run one after another, so an
		// IOException in any of them skips the rest and nothing is shown.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A pageSize of -1 means no paging for the detail and training queries. Work
					// records are limited to 10 rows, and comments to 1, since only the first
					// comment is shown here.
					final List<Map<String, Object>> detail = query(Constants.aunt_deatail_info_url, -1);
					final List<Map<String, Object>> work = query(Constants.aunt_deatail_work_info, 10);
					final List<Map<String, Object>> train = query(Constants.aunt_deatail_train_history_info_url, -1);
					final List<Map<String, Object>> comments = query(Constants.aunt_deatail_comments_info, 1);
					// Posting a single runnable applies all four results together on the main
					// thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							showDetail(detail);
							showWork(work);
							showTrain(train);
							showComment(comments);
						}
					});
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading " + Constants.aunt_deatail_info_url, e);
					NetWorkUtil.showNetworkErrorToast(AuntDetailActivity.this);
				}
			}
		}).start();
	}

	// pageSize < 0 时不分页
	private List<Map<String, Object>> query(String url, int pageSize) throws IOException {
		// Example: query(url, 10) sends {"id":id,"currentPage":0,"pageSize":10}, while query(url,
		// -1) sends only {"id":id]. Because the test is > 0, a pageSize of 0 also omits paging.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("id", id);
		if (pageSize > 0) {
			dataMap.put("currentPage", 0);
			dataMap.put("pageSize", pageSize);
		}
		// The loader is given this activity as its listener. The transformed result's getDataInfo
		// returns the list of row maps, which may be null; every show method checks for that.
		return JsonLoader.getLoader(url, mkQueryStringMap(dataMap), this)
				.transform(QueryResultTransformer.getInstance()).getDataInfo();
	}

	private void showDetail(List<Map<String, Object>> rows) {
		// With no detail row the views keep their layout text and dianhua stays null.
		if (rows == null || rows.isEmpty()) {
			return;
		}
		Map<String, Object> map = rows.get(0);
		setText(R.id.aunt_detail_name, map.get("XINGMING"));
		// intText truncates the JSON double, e.g. 4500.0 becomes "4500元/月".
		setText(R.id.aunt_detail_earning, intText(map.get("GONGZI")) + "元/月");
		setText(R.id.aunt_detail_online_days, "在线" + intText(map.get("ZAIXIANTIANSHU")) + "天");
		setText(R.id.aunt_detail_all_experience, "工龄" + intText(map.get("GONGLING")) + "年");
		setText(R.id.aunt_detail_all_good_comments, "好评" + intText(map.get("HAOPINGSHU")));
		setText(R.id.aunt_detail_age, intText(map.get("NIANLING")) + "岁");
		setText(R.id.aunt_detali_birthday_place, map.get("JIGUAN"));
		setText(R.id.aunt_detail_aunttype, map.get("LEIXING"));
		setText(R.id.aunt_detail_max_collage, map.get("XUELI"));
		setText(R.id.aunt_detail_myself_content, map.get("ZIWOJIESHAO"));
		// PINGJUNFEN is concatenated as-is rather than through intText, so 4.5 shows as "平均4.5分".
		setText(R.id.aunt_detail_googlv_text, "平均" + map.get("PINGJUNFEN") + "分");
		dianhua = (String) map.get("DIANHUA");
		setText(R.id.aunt_detail_phone_number, dianhua);
	}

	private void showWork(List<Map<String, Object>> rows) {
		if (rows == null || rows.isEmpty()) {
			// On empty data only the placeholder text is shown, and the list is left without an
			// adapter.
			findViewById(R.id.aunt_deatail_work_experience_no_data_text).setVisibility(View.VISIBLE);
			return;
		}
		aunt_dearaic_work_lvli_listview.setAdapter(new AuntDetailWork_InfoListViewAdapter(this, rows));
		// fitListHeight must come after setAdapter because it measures rows through the adapter.
		fitListHeight(aunt_dearaic_work_lvli_listview);
	}

	private void showTrain(List<Map<String, Object>> rows) {
		if (rows == null || rows.isEmpty()) {
			findViewById(R.id.aunt_detali_train_no).setVisibility(View.VISIBLE);
			return;
		}
		// SimpleAdapter binds each key to the view id at the same array index, e.g. PEIXUNSHIJIAN
		// goes to px_data and ZHUTI goes to px_theme.
		peixun_listview.setAdapter(new SimpleAdapter(this, rows, R.layout.peixun_item,
				new String[] { "PEIXUNSHIJIAN", "JIGOU", "KECHENG", "ZHUTI" },
				new int[] { R.id.px_data, R.id.px_school, R.id.px_class, R.id.px_theme }));
		fitListHeight(peixun_listview);
	}

	private void showComment(List<Map<String, Object>> rows) {
		if (rows == null || rows.isEmpty()) {
			// The comment block is hidden and the no-comments text shown in its place.
			findViewById(R.id.aunt_deatail_comments_content).setVisibility(View.GONE);
			findViewById(R.id.aunt_deatail_good_comments_nocontent_text).setVisibility(View.VISIBLE);
			return;
		}
		Map<String, Object> map = rows.get(0);
		// PINGJUNFEN is cast to Double. The RatingBar takes its float value, while the label keeps
		// the full double text, e.g. 4.5 gives "4.5分".
		Double pingjunfen = (Double) map.get("PINGJUNFEN");
		((RatingBar) findViewById(R.id.aunt_deatail_ratingbar)).setRating(pingjunfen.floatValue());
		setText(R.id.aunt_deatail_ratingbar_text, pingjunfen + "分");
		setText(R.id.aunt_deatail_comment_content, map.get("NEIRONG"));
		setText(R.id.aunt_deatail_name_and_phone, "用户" + map.get("SHOUJIHAO"));
		setText(R.id.aunt_deatail_comment_time, map.get("CREATED_ON"));
	}

	/**
	 * Null is shown as an empty string, and any other object through its toString.
	 */
	private void setText(int viewId, Object text) {
		((TextView) findViewById(viewId)).setText(text == null ? "" : text.toString());
	}

	/**
	 * Expects the Double that the JSON mapper yields for numbers and truncates it toward zero,
	 * e.g. 3.9 gives "3". Null gives "".
	 */
	private static String intText(Object number) {
		return number == null ? "" : String.valueOf(((Double) number).intValue());
	}

	// 列表放在ScrollView中，按全部行的高度显示
	private static void fitListHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight() + listView.getDividerHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height;
		listView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.aunt_deatail_comments_layout:// 全部评价
			Intent comments = new Intent(this, Coummer_CommentActivity.class);
			comments.putExtra("id", id);
			startActivity(comments);
			break;
		case R.id.aunt_deatail_tab_botom_conn:// 联系：打开拨号
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dianhua)));
			break;
		case R.id.aunt_deatail_tab_botom_appoint:// 预约：未登录先登录
			// The user counts as logged in only when the session, its customer and the customer id
			// are all non-null; otherwise the login screen opens instead of the booking screen.
			Session session = Baomu51ApplicationCustomer.getInstance().getSession();
			if (session == null || session.getUserCustomer() == null
					|| session.getUserCustomer().getId() == null) {
				startActivity(new Intent(this, RegActivity.class));
			} else {
				Intent intent = new Intent(this, QuilkAppointAunt_Activity.class);
				intent.putExtra("baomu_id", id);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Builds the request envelope from fixed protocol fields, the device id as client id, a random
	 * UUID request id and the current time in milliseconds. The data field is the JSON of dataMap.
	 * If encoding fails, data is left unset and the map is still returned.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		reqProtocol.setClientId(telephonyManager.getDeviceId());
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

	/**
	 * Left empty; results are read from the loader's return value instead.
	 */
	@Override
	public void onStatus(int statusCode, String body) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent.onResume here and onPause below mark the page's analytics session and are
		// called in pairs.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
