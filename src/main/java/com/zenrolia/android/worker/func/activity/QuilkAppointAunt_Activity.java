/*
 * Lets the user book an appointment with the worker whose id arrives as the "baomu_id" intent
 * extra, choosing a time, an interview type and, for "公司面试", a shop. onCreate starts a background
 * fetch of the shop list, and its result is posted back to the main thread through handler.
 * handler_appoint_info then turns the JSON maps into Shops in list_shops, which
 * Dialog_City_and_Shop offers for selection. The next button checks the fields and calls
 * CommitAppoint_Message, which posts the booking built by mkSearchEmployerQueryStringMap and
 * mkQueryStringMap, then opens AppointAunt_SussessActivity on success. Worker threads reach the UI
 * through the static quilkappointaunt_activity and runInMainThread.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.Shop_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Shops;
import com.zenrolia.android.worker.func.dialog.Citys_And_Shops_Dialog;
import com.zenrolia.android.worker.func.dialog.DateDialog;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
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

public class QuilkAppointAunt_Activity extends Activity implements View.OnClickListener,HttpResponseListener,TextWatcher,DateDialog.ChangeUiAppType {
	/**
	 * Assigned in onCreate; background threads and dialogs use it as their Context and to post
	 * work to the main thread.
	 */
	public static QuilkAppointAunt_Activity quilkappointaunt_activity;
	private RelativeLayout all_tab_title_back_layout,quilk_appoint_time_layout,
	                       quilk_appoint_text_type_layout,quilk_appoint_shop_layout;
	private EditText quilk_appointaunt_edittext_time,
			         quilk_appointaunt_edittext_text_type,quilk_appointaunt_edittext_text_shop,
			         quilk_appoint_other_questions;
	private Button quilk_appoint_next_button;
	private TextView quilk_appoint_other_text_size;
	private TextView title_text,toast_error;
	private ProgressBar dl_progressBar;
	private QueryCondition queryCondition;
	private Handler handler;
	private TextView yy_z;
	/**
	 * Read in initui from the intent, defaulting to 0 when the extra is absent, and sent as
	 * "baomu_id" in the booking request.
	 */
	private int baomu_id;
	/**
	 * Selectors for mkSearchEmployerQueryStringMap: 1 builds the shop-list request body and 2 the
	 * booking body; shop (3) is the message code handled by handler_appoint_info.
	 */
	private final int chosecity=1;
	private final int chosemesscommit=2;
	private final int shop=3;
	/**
	 * Filled only by handler_appoint_info's shop case, which appends each entry; the shop dialog
	 * reads it by position.
	 */
	private List<Shops> list_shops=new ArrayList<Shops>();
	private List<Map<String, Object>> list_map_shops;
	/**
	 * Set when a row in the shop dialog is tapped; onClick requires it before a "公司面试" booking,
	 * and mkSearchEmployerQueryStringMap reads its id.
	 */
	private Shops select_shop;
	/** 是否正在加载 **/
	private boolean isLoading = false;
	/**
	 * Maximum remark length used by the remaining-characters counter in onTextChanged.
	 */
	private int textsize=200;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quilk_appointaunt);
		PushAgent.getInstance(QuilkAppointAunt_Activity.this).onAppStart();
		quilkappointaunt_activity=this;
		if (queryCondition == null) {
			queryCondition = QueryCondition.makeDefaultQueryCondition();
		}
		// Created here, on the main thread, before loadShops starts, because the worker posts its
		// results through this handler via runInMainThread.
		handler = new Handler();
		loadShops();
	}

	/**
	 * Runs on every onResume, so view references, listeners and baomu_id are read again each time
	 * the activity returns to the foreground.
	 */
	private void initui() {
		baomu_id=getIntent().getIntExtra("baomu_id",0);
		Log.e("aaaaaa","iid"+baomu_id);
		all_tab_title_back_layout=(RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text=(TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.acitivity_quilk_appoint_aunt_title));

		quilk_appoint_time_layout=(RelativeLayout) findViewById(R.id.quilk_appoint_time_layout);
		quilk_appoint_text_type_layout=(RelativeLayout) findViewById(R.id.quilk_appoint_text_type_layout);
		quilk_appoint_shop_layout=(RelativeLayout) findViewById(R.id.quilk_appoint_shop_layout);

		quilk_appointaunt_edittext_time=(EditText) findViewById(R.id.quilk_appointaunt_edittext_time);
		quilk_appointaunt_edittext_text_type=(EditText) findViewById(R.id.quilk_appointaunt_edittext_text_type);
		quilk_appointaunt_edittext_text_shop=(EditText) findViewById(R.id.quilk_appointaunt_edittext_text_shop);
		quilk_appoint_other_questions=(EditText) findViewById(R.id.quilk_appoint_other_questions);
		quilk_appoint_other_text_size=(TextView) findViewById(R.id.quilk_appoint_other_text_size);
		quilk_appoint_next_button=(Button) findViewById(R.id.quilk_appoint_next_button);
		toast_error=(TextView) findViewById(R.id.toast_error);
		dl_progressBar=(ProgressBar) findViewById(R.id.yy_progressBars);
		yy_z=(TextView) findViewById(R.id.yy_z);
		all_tab_title_back_layout.setOnClickListener(this);
		quilk_appoint_time_layout.setOnClickListener(this);
		quilk_appoint_text_type_layout.setOnClickListener(this);
		quilk_appoint_shop_layout.setOnClickListener(this);
		quilk_appoint_other_questions.addTextChangedListener(this);
		quilk_appoint_next_button.setOnClickListener(this);
	}

	/**
	 * Fetches the shop list on a new thread. A null or empty result posts only an empty runnable,
	 * so list_shops stays empty and the shop dialog will not open. A non-empty result is stored
	 * and handed to handler_appoint_info for conversion.
	 */
	private synchronized void loadShops() {
		isLoading = true;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					QueryResult<Map<String, Object>> result = JsonLoader
							.getLoader("https://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_fengongsiliebiao",
									mkSearchEmployerQueryStringMap(chosecity),
									quilkappointaunt_activity)
							.transform(QueryResultTransformer.getInstance());
					if (result.getDataInfo() == null
							|| result.getDataInfo().isEmpty()) {
						quilkappointaunt_activity
								.runInMainThread(new Runnable() {

									@Override
									public void run() {
									}
								});
					} else {
						quilkappointaunt_activity
								.runInMainThread(new Runnable() {

									@Override
									public void run() {
										Log.e("LoadCitys","LoadCitys"+result.getDataInfo().size());
										list_map_shops = result.getDataInfo();
										// Conversion into Shops happens in handleMessage, which
										// also runs on the main thread, so list_shops is only
										// touched there.
										handler_appoint_info.sendEmptyMessage(shop);

									}
								});

					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION",
							"loading "
									+ getString(R.string.search_employer_data_url),
							e);
					//网络请求失败
					showNetworkErrorToast();
					// After a network failure this restores the idle look of the next button and
					// hides the progress indicators.
					quilkappointaunt_activity.runInMainThread(new Runnable() {

						@Override
						public void run() {
							dl_progressBar.setVisibility(View.GONE);
							yy_z.setVisibility(View.GONE);
							quilk_appoint_next_button.setText("下一步");
							quilk_appoint_next_button.setBackgroundResource(R.drawable.buttongreen);
						}
					});
					return;
				} finally {
					// Runs on every path, including after the return in the catch block.
					isLoading = false;
				}
			}
		});
		thread.start();
	}

	private synchronized void CommitAppoint_Message() {

		isLoading = true;
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"https://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_yuyue",
									mkSearchEmployerQueryStringMap(chosemesscommit),
									quilkappointaunt_activity)
							.transform(RespTransformer.getInstance());

					// Any non-zero status is a server-side refusal: its message is shown through
					// toastError and the button becomes clickable again.
					if (respProtocol.getStatus() != 0) {
						quilkappointaunt_activity
								.runInMainThread(new Runnable() {

									@Override
									public void run() {
										toastError(respProtocol.getMessage());
										dl_progressBar.setVisibility(View.GONE);
										yy_z.setVisibility(View.GONE);
										quilk_appoint_next_button.setText("下一步");
										quilk_appoint_next_button.setBackgroundResource(R.drawable.buttongreen);
										quilk_appoint_next_button.setClickable(true);

									}
								});
					}else{
						quilkappointaunt_activity
								.runInMainThread(new Runnable() {

									@Override
									public void run() {
										//预约成功
											Intent intent=new Intent(quilkappointaunt_activity,
													AppointAunt_SussessActivity.class);
											intent.putExtra("time",quilk_appointaunt_edittext_time.getText().toString());
											// For "公司面试" the success screen gets the type and shop
											// name joined by a space, for example "公司面试" plus shop
											// "A" gives "公司面试 A"; other types pass the type alone.
											if(quilk_appointaunt_edittext_text_type.getText().toString().equals("公司面试")){
												intent.putExtra("texttype",quilk_appointaunt_edittext_text_type.getText().toString()+" "+quilk_appointaunt_edittext_text_shop.getText().toString());
											}else{
												intent.putExtra("texttype",quilk_appointaunt_edittext_text_type.getText().toString());
											}
										Log.e("ccccc","time"+intent.getStringExtra("time"));
										Log.e("ccccc",quilk_appointaunt_edittext_text_type.getText().toString()+" "+quilk_appointaunt_edittext_text_shop.getText().toString());
											QuilkAppointAunt_Activity.this.startActivity(intent);
											dl_progressBar.setVisibility(View.GONE);
											yy_z.setVisibility(View.GONE);
											quilk_appoint_next_button.setText("下一步");
											quilk_appoint_next_button.setBackgroundResource(R.drawable.buttongreen);
											quilk_appoint_next_button.setClickable(true);
										}
								});
					}

				} catch (IOException e) {
					// showNetworkErrorToast hides the progress bar; this runnable resets the rest
					// of the busy state so the user can retry.
					showNetworkErrorToast();
					quilkappointaunt_activity.runInMainThread(new Runnable() {

						@Override
						public void run() {
							yy_z.setVisibility(View.GONE);
							quilk_appoint_next_button.setText("下一步");
							quilk_appoint_next_button.setBackgroundResource(R.drawable.buttongreen);
							quilk_appoint_next_button.setClickable(true);
						}
					});
					return;
				} finally {
					isLoading = false;
				}
			}

		});
		thread.start();
		// Busy state: the button is disabled and its text blanked, and the spinner and its label
		// are shown while the request runs.
		quilk_appoint_next_button.setClickable(false);
		dl_progressBar.setVisibility(View.VISIBLE);
		yy_z.setVisibility(View.VISIBLE);
		quilk_appoint_next_button.setText("  ");
		quilk_appoint_next_button.setBackgroundResource(R.drawable.dcbg);
	}

	/**
	 * Builds the inner data map for the request type chose and wraps it with mkQueryStringMap. A
	 * chose of 1 gives {"chengshi":"0"}; 2 reads every booking field from the views; any other
	 * value sends an empty map.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int chose) {
		// 1.0 构建data数据
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (chose) {
			case chosecity:
				dataMap.put("chengshi","0");
				break;
			case chosemesscommit:
				if(quilk_appointaunt_edittext_text_type.getText().toString().equals("公司面试")){
					dataMap.put("yonghu_id", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
					dataMap.put("baomu_id", baomu_id);
					// Seconds are appended to the picked time, for example "10:30" becomes
					// "10:30:00".
					dataMap.put("kaishishijian", quilk_appointaunt_edittext_time.getText().toString() + ":00");
					// select_shop must be non-null here; the check in onClick guarantees this for
					// the "公司面试" path.
					dataMap.put("fengongsi", select_shop.getId());
					// Type and shop name are concatenated here with no separator, unlike the space
					// used for the success screen.
					dataMap.put("mianshifangshi", quilk_appointaunt_edittext_text_type.getText().toString()+quilk_appointaunt_edittext_text_shop.getText().toString());
					dataMap.put("beizhu", "" + quilk_appoint_other_questions.getText().toString());
					Log.e("cccccc","yonghuid"+Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId()+
							"baomuid"+baomu_id+"kaishishijian"+ quilk_appointaunt_edittext_time.getText().toString() + ":00"+"mianshifangshi"+quilk_appointaunt_edittext_text_type.getText().toString()+quilk_appointaunt_edittext_text_shop.getText().toString()+
							"fengongsi"+select_shop.getId()+
							"beizhu"+ quilk_appoint_other_questions.getText().toString());
				}else{
					dataMap.put("yonghu_id",Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
					dataMap.put("baomu_id", baomu_id);
					dataMap.put("kaishishijian", quilk_appointaunt_edittext_time.getText().toString() + ":00");
					// Non-company interview types send 0 as the shop id.
					dataMap.put("fengongsi",0);
					dataMap.put("mianshifangshi", quilk_appointaunt_edittext_text_type.getText().toString());
					dataMap.put("beizhu", "" + quilk_appoint_other_questions.getText().toString());
				}
				break;
		}
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Wraps the JSON-encoded data in a ReqProtocol envelope with fixed version, sign, data type,
	 * token and api key, the device id as client id, a random UUID as request id and the current
	 * time in epoch milliseconds. toRequestMap then flattens it into request parameters.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager =(TelephonyManager) quilkappointaunt_activity.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (dataMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}
	/**
	 * 网络请求失败
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(
						quilkappointaunt_activity,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
				textView.setTextColor(quilkappointaunt_activity
						.getResources().getColor(R.color.login_toast_text_color));
				toast.setView(textView);
				toast.show();
				dl_progressBar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Must run on the main thread, since it touches views and new Handler() binds to the current
	 * thread's Looper; the message stays visible for 2000 ms.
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
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Views are looked up here, not in onCreate, so they are ready once the activity is
		// visible.
		initui();
		MobclickAgent.onResume(this);  //友盟

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onStatus(int statusCode, String body) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.quilk_appoint_time_layout://预约时间
				DateDialog.showDateTimePicker(quilkappointaunt_activity,quilk_appointaunt_edittext_time);
				break;
			case R.id.quilk_appoint_text_type_layout://面试方式
				DateDialog.showTextWays(quilkappointaunt_activity,quilk_appointaunt_edittext_text_type);
				// Registers this activity through setUiChangeListener on a new DateDialog, so
				// changui can show or hide the shop row when the type changes.
				DateDialog changuidialog=new DateDialog();
				changuidialog.setUiChangeListener(QuilkAppointAunt_Activity.this);
				break;
			case R.id.quilk_appoint_shop_layout://面试方式之公司面试
				Dialog_City_and_Shop();
				break;
			case R.id.quilk_appoint_next_button://点击下一步（发请求）
				// Checks run in order: time, type, then shop for company interviews. The first
				// failure shows a message and returns without sending anything.
				if(Util.isEmpty(quilk_appointaunt_edittext_time.getText().toString())){
					Log.e("ccc","hhhh");
					toastError("请输入预约时间");
					dl_progressBar.setVisibility(View.GONE);
					return;
				}
				Log.e("ccc","aaaa"+quilk_appointaunt_edittext_time.getText().toString());
				if(Util.isEmpty(quilk_appointaunt_edittext_text_type.getText().toString())){
					Log.e("ccc","gggg");
					toastError("请输入面试方式");
					dl_progressBar.setVisibility(View.GONE);
					return;
				}
				Log.e("ccc","bbbb"+quilk_appointaunt_edittext_text_type.getText().toString());
				if(quilk_appointaunt_edittext_text_type.getText().toString().equals("公司面试")){
					Log.e("ccc","cccc");
					// Both the shop text and a tapped selection are needed; text alone is not
					// enough, because the request sends select_shop's id.
					if(Util.isEmpty(quilk_appointaunt_edittext_text_shop.getText().toString()) || select_shop == null){
						Log.e("ccc","eeee");
						toastError("请输入门店信息");
						dl_progressBar.setVisibility(View.GONE);
						return;
					}
					Log.e("ccc","dddd");
					Log.e("shop",quilk_appointaunt_edittext_text_shop.getText().toString());
					CommitAppoint_Message();
					break;
				}
				Log.e("ccc","ffff");
				CommitAppoint_Message();
				break;
			case R.id.all_tab_title_back_layout:
				QuilkAppointAunt_Activity.this.finish();
				break;
			default:;
				break;
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		// The counter updates only while the text is at most 200 characters, for example 150
		// characters shows 50 remaining; past 200 the last shown count stays.
		if(s.length()<=textsize){
			quilk_appoint_other_text_size.setText("还可以输入"+(textsize-s.length())+"字");
		}
	}

	/**
	 * Does nothing while list_shops is empty, for example when the fetch failed, returned nothing
	 * or has not finished.
	 */
	public void Dialog_City_and_Shop() {
		if(list_shops.size()>0&&list_shops!=null){
			final Shop_ListViewAdapter adapter=new Shop_ListViewAdapter(quilkappointaunt_activity,list_shops);
			final Dialog shops_dialog = new Citys_And_Shops_Dialog(quilkappointaunt_activity, R.style.citys_and_shops_dialog);
			shops_dialog.show();
			ListView citys_and_shops_listview = (ListView) shops_dialog.findViewById(R.id.citys_and_shops_listview);
			citys_and_shops_listview.setAdapter(adapter);
			citys_and_shops_listview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
												int arg2, long arg3) {
							// The clicked position indexes list_shops directly, the same list
							// given to the adapter.
							select_shop = list_shops.get(arg2);
							quilk_appointaunt_edittext_text_shop.setText(list_shops.get(arg2).getShop());
							shops_dialog.dismiss();
						}

					});
		}
	}
	/**
	 * Built in a field initializer during construction on the main thread, so its messages are
	 * handled there. The chosemesscommit case opens the success screen without any extras.
	 */
	private Handler handler_appoint_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case chosemesscommit:
					startActivity(new Intent(quilkappointaunt_activity,
							AppointAunt_SussessActivity.class));
					break;
				case shop:
					if (list_map_shops != null) {
						for (int i = 0; i < list_map_shops.size(); i++) {
							Shops shop = new Shops();
							// 获取ID
							Double id = (Double) list_map_shops.get(i).get("ID");
							int iId = (int) id.doubleValue();
							shop.setId(iId);
							// 获取地址
							String adress = (String) list_map_shops.get(i).get("DIZHI");
							shop.setDizhi(adress);
							// 获取电话
							String dianhua = (String) list_map_shops.get(i).get("DIANHUA");
							shop.setDianhua(dianhua);
							// 获取纬度
							Double weidu = (Double) list_map_shops.get(i).get("WEIDU");
							shop.setWeidu(weidu);
							// 获取经度
							Double jingdu = (Double) list_map_shops.get(i).get("JINGDU");
							shop.setJingdu(jingdu);
							// 获得城市id
							Double chengshiid = (Double) list_map_shops.get(i).get("CHENGSHIID");
							int ichengshiid = (int) chengshiid.doubleValue();
							shop.setChengshiid(ichengshiid);
							// 获得视景链接
							String shijianlianjie = (String) list_map_shops.get(i).get("SHIJINGLIANJIE");
							shop.setShijinglianjie(shijianlianjie);
							// 获得城市
							String chengshi = (String) list_map_shops.get(i).get("CHENGSHI");
							shop.setCity(chengshi);
							// 获得门店
							String mingcheng = (String) list_map_shops.get(i).get("MINGCHENG");
							shop.setShop(mingcheng);
							// Entries are appended, so a second shop message would add duplicates
							// rather than replace the list.
							list_shops.add(shop);
						}
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void changui(String app_value) {
		if(app_value.equals("公司面试")){
			Log.e("app_value","app_value"+app_value);
			quilk_appoint_shop_layout.setVisibility(View.VISIBLE);
		}else{
			quilk_appoint_shop_layout.setVisibility(View.GONE);
		}


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only logs; the static reference set in onCreate is left as is.
		Log.e("QuilkAppointAunt_Activity","QuilkAppointAunt_Activity"+quilkappointaunt_activity);
	}
}
