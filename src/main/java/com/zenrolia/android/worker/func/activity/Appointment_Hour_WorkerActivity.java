/*
 * Shows a booking form for an hourly household worker and submits it as an order. StringData
 * derives default date, time and weekday from the clock. initui writes them into the views, and
 * initConditions fills city and district defaults from the shared lists in InnerData. The session
 * is refreshed in onResume and read by the submit click, which sends users without a login to
 * RegActivity. doAppointment posts the form on a worker thread, with
 * mkSearchEmployerQueryStringMap and mkQueryStringMap building the request. Results return through
 * the Handler made in onCreate: failure restores the button, and success opens the success screen
 * with the returned order number and finishes.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.jswyjz.android.R;
import com.zenrolia.android.worker.func.adapter.Ares_ListViewAdapter;
import com.zenrolia.android.worker.func.adapter.City_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.Citys_And_Shops_Dialog;
import com.zenrolia.android.worker.func.dialog.DateDialog;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 小时工预约界面
 */
public class Appointment_Hour_WorkerActivity extends Activity implements
		View.OnClickListener, HttpResponseListener {

	/**
	 * Set to the newest instance in onCreate and used throughout as the Context for dialogs,
	 * adapters, resources, the telephony service and intents, so it must be assigned before any
	 * other method runs.
	 */
	public static Appointment_Hour_WorkerActivity appointment_hour_worker_activity;

	private RelativeLayout all_tab_title_back_layout;// toolbar上的返回按钮

	private TextView title_text;// toolbar上的标题

	private RelativeLayout apppintment_hour_worker_time_chose;

	private TextView appointment_hour_worker_week;// 从数据来自动获取星期

	private TextView appointment_hour_worker_time;// 预约时间的小时

	private TextView appointment_hour_worker_data;// 预约时间的天

	private TextView appointment_hour_worker_city;// 城市

	private TextView toast_error;

	private TextView appointment_hour_worker_qu;// 区域

	private EditText appointment_hour_work_adress;// 填写详细地址

	private EditText appointment_hour_worker_other_question;// 其它要求

	private CheckBox appointment_hour_worker_checkbox;// 是否需要擦玻璃

	private TextView appointment_hour_worker_timelong;

	private ImageView appointment_hour_worker_time_delete;

	private EditText appointment_hour_worker_youhuiquan;// 输入优惠卷

	private ImageView appointment_hour_worker_time_add;

	private Button appointment_hour_worker_appoint;// 预约按钮

	/**
	 * Districts of the currently chosen city. It is replaced by initConditions and by a city pick,
	 * and it is the list the district dialog shows and indexes, so it must stay the same list the
	 * adapter was built from.
	 */
	private List<QueryCondition.Item> list_small_ares = new ArrayList<QueryCondition.Item>();// 区县

	/**
	 * Created on the main thread in onCreate; every worker thread posts its view updates through
	 * it, and runInMainThread fails if it is called before onCreate.
	 */
	private Handler handler;

	/**
	 * mYear through mMinute are filled only by StringData and read only once, by initui, to build
	 * the initial date, time and weekday texts.
	 */
	private String mYear;

	private String mMonth;

	private String mDay;

	private String mWay;

	private String mTime;

	private String mMinute;

	/**
	 * CITY and ARE select the dialog in Dialog_City_and_Shop, while ADD and DELETE select the step
	 * in work_time. They share the values 1 and 2 but are only compared inside their own switch,
	 * so they never collide.
	 */
	private final int CITY = 0x001;

	/**
	 * Service length in hours, starting at 2. work_time keeps it within 2 to 10, and it is sent as
	 * yujifuwushichang.
	 */
	private int WORK_TIME = 2;

	private final int ADD = 0x001;

	private final int DELETE = 0x002;

	private final int ARE = 0x002;

	private ProgressBar yy_progressBars;

	private TextView yy_z;

	private boolean isLoading = false;

	/**
	 * Null until the first onResume; the submit branch in onClick treats null as not logged in.
	 */
	private Session session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_hour_worker);
		PushAgent.getInstance(this).onAppStart();
		appointment_hour_worker_activity = this;
		// Must run before initui, because initui reads mYear, mMonth, mDay, mTime, mMinute and
		// mWay into the views.
		StringData();// 从系统时间获取星期，半小时，天
		initui();// 初始化控件
		// Assigned before initConditions starts its thread, because that thread posts through this
		// handler at once.
		handler = new Handler();
		initConditions();// 获取全国城市区县数据

	}

	/**
	 * 初始化控件
	 */
	private void initui() {
		yy_progressBars = (ProgressBar) findViewById(R.id.yy_progressBars);
		yy_z = (TextView) findViewById(R.id.yy_z);
		toast_error = (TextView) findViewById(R.id.toast_error);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.appointment_hour_worker_text_title));
		apppintment_hour_worker_time_chose = (RelativeLayout) findViewById(R.id.apppintment_hour_worker_time_chose);
		appointment_hour_worker_week = (TextView) findViewById(R.id.appointment_hour_worker_week);
		appointment_hour_worker_time = (TextView) findViewById(R.id.appointment_hour_worker_time);
		appointment_hour_worker_data = (TextView) findViewById(R.id.appointment_hour_worker_data);
		appointment_hour_worker_time_delete = (ImageView) findViewById(R.id.appointment_hour_worker_time_delete);
		appointment_hour_worker_time_add = (ImageView) findViewById(R.id.appointment_hour_worker_time_add);
		appointment_hour_worker_timelong = (TextView) findViewById(R.id.appointment_hour_worker_timelong);
		appointment_hour_worker_city = (TextView) findViewById(R.id.appointment_hour_worker_city);
		appointment_hour_worker_qu = (TextView) findViewById(R.id.appointment_hour_worker_qu);
		appointment_hour_work_adress = (EditText) findViewById(R.id.appointment_hour_work_adress);
		appointment_hour_work_adress.requestFocus();
		appointment_hour_worker_checkbox = (CheckBox) findViewById(R.id.appointment_hour_worker_checkbox);
		appointment_hour_worker_other_question = (EditText) findViewById(R.id.appointment_hour_worker_other_question);
		appointment_hour_worker_other_question.requestFocus();
		appointment_hour_worker_youhuiquan = (EditText) findViewById(R.id.appointment_hour_worker_youhuiquan);
		appointment_hour_worker_youhuiquan.requestFocus();
		appointment_hour_worker_appoint = (Button) findViewById(R.id.appointment_hour_worker_appoint);
		// mWay already holds the weekday character, so this shows for example 周三 on a Wednesday.
		appointment_hour_worker_week.setText("周" + mWay);
		appointment_hour_worker_time.setText(mTime + ":" + mMinute);
		appointment_hour_worker_data.setText(mYear + "-" + mMonth + "-" + mDay);
		// All seven clickable views share this activity as listener and are told apart by id in
		// onClick.
		all_tab_title_back_layout.setOnClickListener(this);
		apppintment_hour_worker_time_chose.setOnClickListener(this);
		appointment_hour_worker_city.setOnClickListener(this);
		appointment_hour_worker_qu.setOnClickListener(this);
		appointment_hour_worker_time_delete.setOnClickListener(this);
		appointment_hour_worker_time_add.setOnClickListener(this);
		appointment_hour_worker_appoint.setOnClickListener(this);

	}

	private void initConditions() {
		// The thread only posts a runnable, so the list lookups and view updates below still run
		// on the main thread.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// If the shared city list is still empty, the city and district texts keep
						// their layout defaults and list_small_ares stays the empty list, so the
						// district dialog will not open.
						if (InnerData.CITY_LIST.isEmpty()) return; // 首页的城市数据还没有取到
						appointment_hour_worker_city
								.setText(InnerData.CITY_LIST.get(0).getValue());
						Log.e("aaaaaa", InnerData.CITY_LIST.get(0).getCode());
						Log.e("aaaaaa", "CITY_REGION_MAP"
								+ InnerData.CITY_REGION_MAP.get("921").size());
						Log.e("aaaaaa", InnerData.CITY_REGION_MAP
								.get(InnerData.CITY_LIST.get(0).getCode()).size()
								+ "");
						// Defaults to the first city and the first district of that city's entry
						// in CITY_REGION_MAP.
						appointment_hour_worker_qu.setText(InnerData.CITY_REGION_MAP
								.get(InnerData.CITY_LIST.get(0).getCode()).get(0)
								.getValue());

						String currentCityCode = InnerData.CITY_LIST.get(0)
								.getCode();
						// Points the district list at the first city's districts, so the district
						// dialog matches the city shown.
						list_small_ares = InnerData.CITY_REGION_MAP
								.get(currentCityCode);
						Log.e("aaaaaa", "list_small_ares" + list_small_ares.size());

					}
				});

			}
		});
		thread.start();
	}

	/**
	 * 获取自动提交数据
	 * 
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// Called from the worker thread in doAppointment; it reads the current texts of the form
		// views and the session into named fields.
		Map<String, Object> dataMap = new HashMap<String, Object>();

		dataMap.put("laiyuan", "无忧家政安卓");

		// Joins the date text, a space, the time text and ":00"; a time text of 15:00 gives a
		// value ending in "15:00:00".
		String fuwushijian = appointment_hour_worker_data.getText().toString() + " "
				+ appointment_hour_worker_time.getText().toString() + ":00";
		dataMap.put("fuwushijian", fuwushijian);
		Log.e("cccccc", "fuwushijian" + fuwushijian);
		dataMap.put("yujifuwushichang", WORK_TIME);

		// session is non-null here only because doAppointment is reached from the logged-in branch
		// of onClick; an empty id is sent as "0".
		if (!Util.isEmpty(session.getUserCustomer().getId())) {
			dataMap.put("yonghu_id", session.getUserCustomer().getId());
		} else {
			dataMap.put("yonghu_id", "0");
		}

		dataMap.put("chengshi", appointment_hour_worker_city.getText().toString());
		dataMap.put("diqu", appointment_hour_worker_qu.getText().toString());
		dataMap.put("xiaoqudizhi", appointment_hour_work_adress.getText().toString());

		String xuyaocaboli;
		// The window-cleaning checkbox is sent as the string 是 when checked and 否 otherwise.
		if (appointment_hour_worker_checkbox.isChecked()) {
			xuyaocaboli = "是";
		} else {
			xuyaocaboli = "否";
		}

		dataMap.put("xuyaocaboli", xuyaocaboli);
		dataMap.put("qitayaoqiu", appointment_hour_worker_other_question.getText()
				.toString());
		dataMap.put("youhuiquan", appointment_hour_worker_youhuiquan.getText()
				.toString());
		// guanggaozuid and leixing are sent as fixed values on every booking.
		dataMap.put("guanggaozuid", "0");
		dataMap.put("leixing", "1");

		return mkQueryStringMap(dataMap);
	}

	/**
	 * 转json
	 * 
	 * @param dataMap
	 * @return
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Wraps the data in a ReqProtocol envelope with fixed version, sign, data type, token and
		// api key values, plus a new random request id and the current time in milliseconds, then
		// flattens it with toRequestMap.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");

		TelephonyManager tm = (TelephonyManager) appointment_hour_worker_activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The device id from TelephonyManager is used as the client id of every request.
		String deviceid = tm.getDeviceId();// 获取智能设备唯一编号
		reqProtocol.setClientId(deviceid);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		// A null dataMap leaves the envelope data unset; if JSON encoding throws, the error is
		// logged and data is still set, as null.
		if (dataMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}

		return reqProtocol.toRequestMap();
	}

	/**
	 * Required by HttpResponseListener and left empty; no status callback is handled here.
	 */
	@Override
	public void onStatus(int status, final String message) {
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; only the submit case validates input before acting.
		switch (v.getId()) {
			case R.id.all_tab_title_back_layout:// 退出界面
				finish();
				break;
			case R.id.apppintment_hour_worker_time_chose:// 预约时间选择
				DateDialog.showDateTimePicker1(appointment_hour_worker_activity,
						appointment_hour_worker_data, appointment_hour_worker_time,
						appointment_hour_worker_week);
				break;
			case R.id.appointment_hour_worker_time_delete:// 减号减少工作时长
				work_time(DELETE);
				break;
			case R.id.appointment_hour_worker_time_add:// 加号增加工作时长
				work_time(ADD);
				break;
			case R.id.appointment_hour_worker_city:// 选择城市
				Dialog_City_and_Shop(CITY);
				break;
			case R.id.appointment_hour_worker_qu:// 选择区域
				Dialog_City_and_Shop(ARE);
				break;
			case R.id.appointment_hour_worker_appoint:// 提交数据
				// Without a logged-in user, a non-empty address opens registration, and an empty
				// address shows the address error.
				if (session == null || session.getUserCustomer() == null
						|| session.getUserCustomer().getId() == null) {// 判断用户是否登录
					if (!Util.isEmpty(appointment_hour_work_adress.getText().toString())) {// 判断地址是否为空
						startActivity(new Intent(appointment_hour_worker_activity,
								RegActivity.class));
					} else {
						toastError("请输入详细地址");
						// Each error path hides the progress views and restores the button label,
						// so the form looks idle whatever state it was in.
						yy_progressBars.setVisibility(View.GONE);
						yy_z.setVisibility(View.GONE);
						appointment_hour_worker_appoint.setText("立即预约");
					}
				} else {
					Calendar c = Calendar.getInstance();// 获取手机当前时间

					// Builds "<date text>-<time text>" to match the pattern in parseDate, and
					// builds nowTime from Calendar fields in a similar shape, so both convert to
					// milliseconds that can be compared.
					String needTime = appointment_hour_worker_data.getText().toString()
							+ "-" + appointment_hour_worker_time.getText().toString();
					String nowTime = c.get(Calendar.YEAR) + "-"
							+ (c.get(Calendar.MONTH) + 1) + "-"
							+ c.get(Calendar.DAY_OF_MONTH) + "- "
							+ c.get(Calendar.HOUR_OF_DAY) + ":"
							+ c.get(Calendar.MINUTE);
					long now = parseDate(nowTime);// 把当前时间转换为Long
					long need = parseDate(needTime);// 把预约时间转换为Long

					// Only a time strictly earlier than now is rejected; a time equal to now
					// passes on to the address check.
					if (need < now) {
						toastError("预约时间不能为过去时间");
						yy_progressBars.setVisibility(View.GONE);
						yy_z.setVisibility(View.GONE);
						appointment_hour_worker_appoint.setText("立即预约");
					} else {
						if (!Util.isEmpty(appointment_hour_work_adress.getText()
								.toString())) {
							doAppointment();// 网络请求，预约服务
						} else {
							toastError("请输入详细地址");
							yy_progressBars.setVisibility(View.GONE);
							yy_z.setVisibility(View.GONE);
							appointment_hour_worker_appoint.setText("立即预约");
						}
					}

				}
				break;

		}
	}

	/**
	 * 把时间换为Long
	 * 
	 * @param date
	 * @return
	 */
	public long parseDate(String date) {
		// Parses with the pattern yyyy-MM-dd-HH:mm in the device's default time zone and returns
		// milliseconds since the epoch; with default leniency, unpadded month and day digits such
		// as 5 are accepted.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
		Date d = null;
		try {
			Log.e("AAAAAA", date);
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d.getTime();
	}

	/**
	 * 从数据来自动获取星期，半小时，天
	 */
	public void StringData() {

		Calendar c = Calendar.getInstance();

		// The fields below are read in GMT+8 whatever the device zone is, so the defaults follow
		// that zone's clock.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
		mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
		mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		// At hour 23 the next hour would be 24, so the current hour and minute are kept. Otherwise
		// the next full hour is used, so 14:37 becomes 15 and 00. The minute is not padded, so
		// 23:05 shows as 23:5.
		if (c.get(Calendar.HOUR_OF_DAY) == 23) {
			mTime = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
			mMinute = String.valueOf(c.get(Calendar.MINUTE));
		} else {
			mTime = String.valueOf(c.get(Calendar.HOUR_OF_DAY) + 1);
			mMinute = "00";
		}
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps to the
		// character that follows 周, with 天 for Sunday.
		mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(mWay)) {
			mWay = "天";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
	}

	/**
	 * 选择城市或者区域
	 * 
	 * @param type
	 */
	public void Dialog_City_and_Shop(int type) {
		switch (type) {
			case CITY:
				// The city dialog opens only when the shared list has entries; otherwise the click
				// does nothing.
				if (InnerData.CITY_LIST.size() > 0 && InnerData.CITY_LIST != null) {
					City_ListViewAdapter adapter = new City_ListViewAdapter(
							appointment_hour_worker_activity, InnerData.CITY_LIST);
					final Dialog citys_dialog = new Citys_And_Shops_Dialog(
							appointment_hour_worker_activity,
							R.style.citys_and_shops_dialog);
					citys_dialog.show();

					ListView citys_and_shops_listview = (ListView) citys_dialog
							.findViewById(R.id.citys_and_shops_listview);
					citys_and_shops_listview.setAdapter(adapter);
					citys_and_shops_listview
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
									appointment_hour_worker_city
											.setText(InnerData.CITY_LIST.get(position)
													.getValue());

									// Picking a city swaps in that city's districts and shows the
									// first one. If the map has no entry for the code,
									// list_small_ares becomes null, the district text keeps its
									// old value, and the district dialog stays closed until
									// another city is chosen.
									String currentCityCode = InnerData.CITY_LIST.get(
											position).getCode();
									list_small_ares = InnerData.CITY_REGION_MAP
											.get(currentCityCode);
									if (list_small_ares != null
											&& list_small_ares.size() > 0) {
										appointment_hour_worker_qu
												.setText(list_small_ares.get(0)
														.getValue());
									}
									Log.e("aaaaaa", "position" + position);

									citys_dialog.dismiss();
								}
							});
				}
				break;
			case ARE:
				// The district dialog opens only when the current city has at least one district.
				if (list_small_ares != null && list_small_ares.size() > 0) {
					Ares_ListViewAdapter adapter = new Ares_ListViewAdapter(
							appointment_hour_worker_activity, list_small_ares);
					final Dialog ares_dialog = new Citys_And_Shops_Dialog(
							appointment_hour_worker_activity,
							R.style.citys_and_shops_dialog);
					ares_dialog.show();

					ListView citys_and_shops_listview = (ListView) ares_dialog
							.findViewById(R.id.citys_and_shops_listview);
					citys_and_shops_listview.setAdapter(adapter);

					citys_and_shops_listview
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
									// position indexes list_small_ares, which is the same list the
									// adapter above was built from.
									appointment_hour_worker_qu
											.setText(list_small_ares.get(position).getValue());

									ares_dialog.dismiss();
								}
							});
				}
				break;

			default:
				break;
		}

	}

	/**
	 * 设置服务时长
	 * 
	 * @param time
	 */
	public void work_time(int action) {
		// ADD raises the hours only while they are 9 or less, so they top out at 10; DELETE lowers
		// them only while they are 3 or more, so they bottom out at 2. For example, 2 goes to 3
		// with one ADD, and a press at 10 only redraws the label.
		switch (action) {
			case ADD:

				if (WORK_TIME <= 9) {
					WORK_TIME = WORK_TIME + 1;
					appointment_hour_worker_time_delete
							.setImageDrawable(appointment_hour_worker_activity
									.getResources()
									.getDrawable(
											R.drawable.y_subtract_l));
					appointment_hour_worker_time_add
							.setImageDrawable(appointment_hour_worker_activity
									.getResources().getDrawable(
											R.drawable.y_add_l));
					appointment_hour_worker_timelong.setText(WORK_TIME + "小时");

				} else {
					// At the upper limit the add icon switches to y_add while the subtract icon
					// stays y_subtract_l.
					appointment_hour_worker_time_add
							.setImageDrawable(appointment_hour_worker_activity
									.getResources().getDrawable(
											R.drawable.y_add));
					appointment_hour_worker_timelong.setText(WORK_TIME + "小时");
					appointment_hour_worker_time_delete
							.setImageDrawable(appointment_hour_worker_activity
									.getResources()
									.getDrawable(
											R.drawable.y_subtract_l));
				}

				break;

			case DELETE:
				if (WORK_TIME >= 3) {
					WORK_TIME = WORK_TIME - 1;
					appointment_hour_worker_time_add
							.setImageDrawable(appointment_hour_worker_activity
									.getResources().getDrawable(
											R.drawable.y_add_l));
					appointment_hour_worker_time_delete
							.setImageDrawable(appointment_hour_worker_activity
									.getResources()
									.getDrawable(
											R.drawable.y_subtract_l));
					appointment_hour_worker_timelong.setText(WORK_TIME + "小时");
				} else {
					// At the lower limit the subtract icon switches to y_subtract while the add
					// icon stays y_add_l.
					appointment_hour_worker_time_delete
							.setImageDrawable(appointment_hour_worker_activity
									.getResources()
									.getDrawable(
											R.drawable.y_subtract));
					appointment_hour_worker_timelong.setText(WORK_TIME + "小时");
					appointment_hour_worker_time_add
							.setImageDrawable(appointment_hour_worker_activity
									.getResources().getDrawable(
											R.drawable.y_add_l));
				}
				break;
		}

	}

	/**
	 * 网络请求，预约服务
	 */
	public void doAppointment() {
		// The blocking POST and the form reads run on this worker thread. Every outcome returns to
		// the main thread through handler before touching views or starting activities.
		Thread appointmentThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							"https://www.homeservice.example/wcfyonghu/appdatacustomer.svc/i_p_xiaoshigongyuyue",
							mkSearchEmployerQueryStringMap(),
							appointment_hour_worker_activity).transform(
							RespTransformer.getInstance());

					// Any status other than 1 counts as failure and shows the server's message in
					// the inline error label.
					if (respProtocol.getStatus() != 1) {// 请求失败
						
						handler.post(new Runnable() {
							@Override
							public void run() {
								yy_progressBars.setVisibility(View.GONE);
								yy_z.setVisibility(View.GONE);
								appointment_hour_worker_appoint.setText("立即预约");
								appointment_hour_worker_appoint.setClickable(true);
								appointment_hour_worker_appoint.setBackgroundResource(R.drawable.buttongreen);
								toastError(respProtocol.getMessage());
							}
						});
					} else {// 请求成功
						handler.post(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(
										appointment_hour_worker_activity,
										AppointAunt_Hour_Work_SussessActivity.class);
								// The response data is passed on as the order number under the key
								// dingdanhao, and the form is then finished.
								intent.putExtra("dingdanhao", respProtocol.getData());
								startActivity(intent);
								finish();
							}
						});

					}

				} catch (Exception e) {
					// Any exception thrown while building, sending or transforming the request
					// ends here and shows a generic busy message instead of the server's text.
					Log.e("51baomu", "request appointment service error!", e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							toastError("系统繁忙，请稍后重试！");
							yy_progressBars.setVisibility(View.GONE);
							yy_z.setVisibility(View.GONE);
							appointment_hour_worker_appoint.setText("立即预约");
							appointment_hour_worker_appoint.setClickable(true);
							appointment_hour_worker_appoint.setBackgroundResource(R.drawable.buttongreen);
						}
					});
				}

			};

		});
		appointmentThread.start();
		// The thread is started first and the button is locked at once. On failure the posted
		// runnables hide the progress and restore and unlock the button.
		appointment_hour_worker_appoint.setClickable(false);
		yy_progressBars.setVisibility(View.VISIBLE);
		yy_z.setVisibility(View.VISIBLE);
		// The button label is blanked while the progress bar and yy_z are shown; both failure
		// paths restore the label to 立即预约.
		appointment_hour_worker_appoint.setText("  ");
		appointment_hour_worker_appoint
				.setBackgroundResource(R.drawable.dcbg);

	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-read on every resume, so after returning from registration the next submit sees the
		// current user.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Shows the message in the inline error label and hides it after 2000 ms with a Handler
	 * created on the calling thread. All calls shown come from the main thread, either from
	 * onClick or from posted runnables.
	 */
	public void toastError(String message) {
		toast_error.setText(message);
		toast_error.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}

	/*
	 * 显示网络错误的提示信息
	 */
	public void showNetworkErrorToast() {
		// Posts through handler so it can be called from any thread; the toast is centered and
		// uses a TextView with the login toast text color.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(appointment_hour_worker_activity,
						Appointment_Hour_WorkerActivity.this
								.getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView v = new TextView(getApplicationContext());
				v.setText(getString(R.string.app_net_error));
				v.setTextColor(appointment_hour_worker_activity.getResources()
						.getColor(R.color.login_toast_text_color));
				toast.setView(v);
				toast.show();
			}
		});
	}

	/**
	 * Needs the handler from onCreate, so this must not be called before onCreate has run.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
}
