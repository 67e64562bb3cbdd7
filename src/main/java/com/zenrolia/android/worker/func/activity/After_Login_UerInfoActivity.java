/*
 * Collects a user's name, form of address, home address, city and branch after login, and posts
 * them to the server. onCreate fetches the full branch list on a worker thread. The rows reach the
 * main thread through runInMainThread and handler_shop_info, become Shops objects, and are
 * filtered to the default city. A location fix then drives a nearest-branch request that
 * preselects the city and branch. Dialogs let the user change either choice. Save validates the
 * form, builds the payload through mkSearchEmployerQueryStringMap and mkQueryStringMap, and posts
 * it on a worker thread. On success it resets MainActivity for tab 1 or 2 and finishes.
 */
package com.zenrolia.android.worker.func.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.jswyjz.android.R;
import com.zenrolia.android.worker.func.adapter.City_ListViewAdapter;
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
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.Shops;
import com.zenrolia.android.worker.func.dialog.Citys_And_Shops_Dialog;
import com.zenrolia.android.worker.func.loc.BMapLocationRequestor;
import com.zenrolia.android.worker.func.loc.LocatingRequestor;
import com.zenrolia.android.worker.func.loc.LocationHandler;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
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
 * user基本信息界面
 */
public class After_Login_UerInfoActivity extends Activity implements
		View.OnClickListener ,HttpResponseListener{
	public static QueryCondition queryCondition;
	/**
	 * Self-reference used as the Context and UI owner inside the anonymous Runnables and listeners
	 * below, where a bare this would refer to the inner object.
	 */
	private After_Login_UerInfoActivity after_login_userinfo_activity;
	private RelativeLayout after_login_user_info_city_layout;
	private RelativeLayout after_login_user_info_shop_layout;
	private EditText agter_login_content_name;
	private EditText after_login_user_info_contnet_family_adress;
	private Button after_login_content_woman;
	private Button after_login_content_men;
	private Button after_login_user_info_save;
	private ImageView after_login_ctiy_img;
	private ImageView after_login_shop_img;
	// 头
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private TextView title_left;

	private TextView after_login_city_text;
	private TextView after_login_shop_text;
	
	/**
	 * Created in onCreate on the main thread, so every Runnable passed to runInMainThread runs on
	 * the UI thread; it must exist before LoadCitys starts, because the worker thread posts
	 * through it.
	 */
	private Handler handler;
	private boolean isLoading = false;
	//上传用户信息错误提醒
	private TextView error_tv;
	//进度条加z
	private ProgressBar bc_progressBars;
	private TextView bc_z;
	
	private LocatingRequestor locatingRequestor;
	
	/**
	 * Raw rows from the branch-list response, handed over on the main thread and consumed by the
	 * CITY_AND_SHOP message.
	 */
	private List<Map<String, Object>> list_map_shops ;
	/**
	 * First row of the nearest-branch response, consumed by the NEARBY_SHOP message.
	 */
	private Map<String, Object> list_nearby_shop ;
	
	/**
	 * These codes serve three purposes: what values for handler_shop_info, dialog types for
	 * Dialog_City_and_Shop, and payload selectors for mkSearchEmployerQueryStringMap.
	 */
	private final int CITY = 1;
	private final int SHOP = 2;
	private final int CITY_AND_SHOP = 3;
	private final int NEARBY_SHOP = 4;
	private final int LOAD_CITY_AND_SHOPS = 5;
	private final int Commite_Info = 6;
	/**
	 * Every branch parsed from the server; list_small_shops holds the subset in the currently
	 * shown city and backs the branch dialog and the branch-id lookup on save.
	 */
	private List<Shops> list_shops = new ArrayList<Shops>();
	private List<Shops> list_small_shops = new ArrayList<Shops>();
	
	
	//获取经纬度字符串
	private String Latitude;
	/**
	 * Kept as strings from the last location fix and read when building the NEARBY_SHOP payload.
	 */
	private String Longitude;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_after_login_activity);
		PushAgent.getInstance(this).onAppStart();
		after_login_userinfo_activity = this;
		// Caller-supplied tab, 0 when absent; only 1 or 2 trigger MainActivity.reset when this
		// screen closes.
		tab = getIntent().getIntExtra("tab", 0);
		initui();
		
		// Created before LoadCitys because the CITY_AND_SHOP handling later calls GetShop, which
		// uses this requestor.
		locatingRequestor = new BMapLocationRequestor(this);
		handler = new Handler();
		LoadCitys();
		
	}

	/**
	 * Binds every view and registers this activity as the click listener for the seven clickable
	 * views handled in onClick.
	 */
	private void initui() {
		error_tv = (TextView) this.findViewById(R.id.zc_toast_error);
		bc_progressBars = (ProgressBar) this.findViewById(R.id.bc_progressBars);
		bc_z = (TextView) this.findViewById(R.id.bc_z);
		all_tab_title_back_layout = (RelativeLayout) this
				.findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) this.findViewById(R.id.title_text);
		title_text.setText(getString(R.string.after_login_userinfo_content_title_text));
		title_left = (TextView) this.findViewById(R.id.title_left);
		title_left.setText(getString(R.string.after_login_userinfo_content_title_right_text));
		title_left.setVisibility(View.VISIBLE);

		after_login_city_text = (TextView) findViewById(R.id.after_login_city_text);
		after_login_shop_text = (TextView) findViewById(R.id.after_login_shop_text);
		
		after_login_ctiy_img = (ImageView) findViewById(R.id.after_login_ctiy_img);
		after_login_shop_img = (ImageView) findViewById(R.id.after_login_shop_img);
		
		after_login_user_info_city_layout = (RelativeLayout) findViewById(R.id.after_login_user_info_city_layout);
		after_login_user_info_shop_layout = (RelativeLayout) findViewById(R.id.after_login_user_info_shop_layout);
		
		agter_login_content_name = (EditText) findViewById(R.id.agter_login_content_name);
		after_login_user_info_contnet_family_adress = (EditText) findViewById(R.id.after_login_user_info_contnet_family_adress);
		
		after_login_content_woman = (Button) findViewById(R.id.after_login_content_woman);
		after_login_content_men = (Button) findViewById(R.id.after_login_content_men);
		
		after_login_user_info_save = (Button) findViewById(R.id.after_login_user_info_save);
		
		all_tab_title_back_layout.setOnClickListener(this);
		title_left.setOnClickListener(this);
		after_login_content_woman.setOnClickListener(this);
		after_login_content_men.setOnClickListener(this);
		after_login_user_info_city_layout.setOnClickListener(this);
		after_login_user_info_shop_layout.setOnClickListener(this);
		after_login_user_info_save.setOnClickListener(this);
	}

	/**
	 * Can be called from worker threads because the toast is built inside a Runnable posted to the
	 * main thread; the default toast view is replaced by a centred TextView in the login toast
	 * colour.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(after_login_userinfo_activity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
				textView.setTextColor(after_login_userinfo_activity
						.getResources().getColor(
								R.color.login_toast_text_color));
				toast.setView(textView);
				toast.show();
			}
		});
	}

	/**
	 * 显示错误toast
	 *
	 */
	public void toastError(String message) {
		error_tv.setText(message);
		error_tv.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				error_tv.setVisibility(View.GONE);
			}
		}, 2000);
	}

	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Fills the city with the default city name only when type data is loaded and the field is
		// still empty, so a city the user already picked is kept on later resumes.
		if(InnerData.TYPE_LIST != null && Util.isEmpty(after_login_city_text.getText().toString())){
			after_login_city_text.setText(QueryCondition.getDefaultCity().getValue());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onStatus(int arg0, String arg1) {
		
	}
	private int shopid;
	private int tab = 0;
	private int xingbie = 1; //1 女  2 男
	
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.after_login_user_info_city_layout://选城市
			Dialog_City_and_Shop(CITY);
			break;
		case R.id.after_login_user_info_shop_layout://选分公司
			Dialog_City_and_Shop(SHOP);
			break;
		case R.id.after_login_content_woman://女性
			xingbie = 1;
			ChangeBg_and_Co_Sex();
			after_login_content_woman.setBackgroundDrawable(after_login_userinfo_activity.getResources().getDrawable(R.drawable.buttongreen));
			after_login_content_woman.setTextColor(after_login_userinfo_activity.getResources().getColor(R.color.main_title_bar_text_color));
			break;
		case R.id.after_login_content_men://男性
			xingbie = 2;
			ChangeBg_and_Co_Sex();
			after_login_content_men.setBackgroundDrawable(after_login_userinfo_activity.getResources().getDrawable(R.drawable.buttongreen));
			after_login_content_men.setTextColor(after_login_userinfo_activity.getResources().getColor(R.color.main_title_bar_text_color));
			break;
		// Checks run in order: city and branch text, then name, then address. Each failure shows
		// the inline error and puts the progress views and save label back to their idle state;
		// only a fully filled form reaches CommitAppoint_Message.
		case R.id.after_login_user_info_save:
			
			if(Util.isEmpty(after_login_city_text.getText().toString())||Util.isEmpty(after_login_shop_text.getText().toString())){
				toastError("当前的网络有问题");
				bc_progressBars.setVisibility(View.GONE);
				bc_z.setVisibility(View.GONE);
				after_login_user_info_save.setText("保存"); 
			}else {
				if(Util.isEmpty(agter_login_content_name.getText().toString())){
					toastError("请填写您的姓名");
					bc_progressBars.setVisibility(View.GONE);
					bc_z.setVisibility(View.GONE);
					after_login_user_info_save.setText("保存");
				}else if (Util.isEmpty(after_login_user_info_contnet_family_adress.getText().toString())) {
					toastError("请填写家庭地址");
					bc_progressBars.setVisibility(View.GONE);
					bc_z.setVisibility(View.GONE);
					after_login_user_info_save.setText("保存");
				}else {
					CommitAppoint_Message();
				}
			}
			break;
		// The back area and the left title text behave the same way: reset MainActivity for tab 1
		// or 2, then close.
		case R.id.all_tab_title_back_layout:
			if(tab == 1 || tab == 2){
				
				MainActivity.reset(tab);
			}
			finish();
			break;
		case R.id.title_left:
			if(tab == 1 || tab == 2){
				
				MainActivity.reset(tab);
			}
			finish();
			
			break;
		default:
			break;
		}
	}
	@SuppressLint("NewApi")
	private void ChangeBg_and_Co_Sex(){
		after_login_content_woman.setBackgroundDrawable(after_login_userinfo_activity.getResources().getDrawable(R.drawable.bgbutton));
		after_login_content_woman.setTextColor(after_login_userinfo_activity.getResources().getColor(R.color.no_login_text));
		after_login_content_men.setBackgroundDrawable(after_login_userinfo_activity.getResources().getDrawable(R.drawable.bgbutton));
		after_login_content_men.setTextColor(after_login_userinfo_activity.getResources().getColor(R.color.no_login_text));
	}
	/**
	 * 1城市 2分公司
	 * @param type
	 */
	public void Dialog_City_and_Shop(int type){
		final Dialog citys_dialog;
		switch (type) {
		case CITY:
			if(InnerData.CITY_LIST.size() > 0 && InnerData.CITY_LIST != null){
			City_ListViewAdapter adapter = new City_ListViewAdapter(after_login_userinfo_activity, InnerData.CITY_LIST);
			citys_dialog = new Citys_And_Shops_Dialog(after_login_userinfo_activity,
					R.style.citys_and_shops_dialog);
			citys_dialog.show();
			ListView citys_and_shops_listview = (ListView) citys_dialog.findViewById(R.id.citys_and_shops_listview);
			citys_and_shops_listview.setAdapter(adapter);
			citys_and_shops_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
			    	after_login_city_text.setText(InnerData.CITY_LIST.get(position).getValue()); 
			    	changge_two_shop(InnerData.CITY_LIST.get(position).getValue()); 
			    	citys_dialog.dismiss();
				}
			});
			}
			break;
		case SHOP:
			if(list_small_shops.size() > 0 &&list_small_shops != null){
			Shop_ListViewAdapter adapter = new Shop_ListViewAdapter(after_login_userinfo_activity, list_small_shops);
			citys_dialog = new Citys_And_Shops_Dialog(after_login_userinfo_activity,
					R.style.citys_and_shops_dialog);
			citys_dialog.show();
			ListView citys_and_shops_listview = (ListView) citys_dialog.findViewById(R.id.citys_and_shops_listview);
			citys_and_shops_listview.setAdapter(adapter);
			citys_and_shops_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					after_login_shop_text.setText(list_small_shops.get(position).getShop());
					citys_dialog.dismiss();
				}
			});
			}
			break;
		}
	}
	/**
	 * 根据城市改变分公司
	 */
	public void changge_two_shop(String city){
		list_small_shops.clear();
		for(Shops list_shop : list_shops){
			if(list_shop.getCity().equals(city)){
				list_small_shops.add(list_shop);
			}
		}
		if(list_small_shops.size() > 0){
			after_login_shop_text.setText(list_small_shops.get(0).getShop()); 
		}else {
			after_login_shop_text.setText(""); 
		}
		Log.e("list_small_shops", "list_small_shops"+list_small_shops.size());
	}
	// ------------------------------------------------------------------------------
	//处理分公司列表与最近分公司
	private Handler handler_shop_info = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CITY:
				break;
			case SHOP:
				break;
			case CITY_AND_SHOP:
				// Numeric JSON fields are cast to Double and truncated to int, for example ID 12.0
				// becomes 12. A non-Double value here would throw ClassCastException. Each message
				// appends to list_shops without clearing it.
				if(list_map_shops != null){
					for(int i = 0; i < list_map_shops.size(); i++){
						Shops shop = new Shops();
						int iId = (int) ((Double) list_map_shops.get(i).get("ID")).doubleValue();
						shop.setId(iId);
						String adress = (String) list_map_shops.get(i).get("DIZHI");
						shop.setDizhi(adress);
						String dianhua = (String) list_map_shops.get(i).get("DIANHUA");
						shop.setDianhua(dianhua);
						shop.setWeidu((Double) list_map_shops.get(i).get("WEIDU"));
						
						shop.setJingdu((Double) list_map_shops.get(i).get("JINGDU"));
						int ichengshiid = (int) ((Double) list_map_shops.get(i).get("CHENGSHIID")).doubleValue();	
						shop.setChengshiid(ichengshiid);
						String shijianlianjie = (String) list_map_shops.get(i).get("SHIJINGLIANJIE");
						shop.setShijinglianjie(shijianlianjie);
						String chengshi = (String) list_map_shops.get(i).get("CHENGSHI");
						shop.setCity(chengshi);
						String mingcheng = (String) list_map_shops.get(i).get("MINGCHENG");
						shop.setShop(mingcheng);
						list_shops.add(shop);
					}
				}
				// Filtering to the default city and the location lookup only start once type data
				// is loaded; GetShop begins the nearest-branch chain that can override this
				// default.
				if(InnerData.TYPE_LIST != null){
				changge_two_shop(QueryCondition.getDefaultCity().getValue());
				GetShop();
				}
				break;
			// The nearest branch's CHENGSHIID is truncated and compared as text with each city
			// code, so 3.0 matches code "3". A matching city refilters the branches, and then the
			// branch whose id equals the returned ID is shown. With no matching city, the existing
			// branch list is searched unchanged.
			case NEARBY_SHOP:
				if(InnerData.CITY_LIST.size()>0 && InnerData.CITY_LIST != null){
				if(list_nearby_shop != null){
					Double id = (Double)list_nearby_shop.get("ID");
					int Id = (int)id.doubleValue();
					Double chengshiid = (Double)list_nearby_shop.get("CHENGSHIID");
					Log.e("aa", "Id"+Id+"chengshiid"+chengshiid);
					int CHENGID = (int)chengshiid.doubleValue();
					for(int i = 0; i < InnerData.CITY_LIST.size(); i++){
						Log.e("cccc", "code"+InnerData.CITY_LIST.get(i).getCode()+"value"+InnerData.CITY_LIST.get(i).getValue());
					}
					for(int i = 0; i < InnerData.CITY_LIST.size(); i++){
						if(InnerData.CITY_LIST.get(i).getCode().equals(CHENGID+"")){
							Log.e("aa", "value"+InnerData.CITY_LIST.get(i).getValue());
							after_login_city_text.setText(InnerData.CITY_LIST.get(i).getValue());
							changge_two_shop(InnerData.CITY_LIST.get(i).getValue());
						}
					}
					for(int j = 0; j < list_small_shops.size(); j++){
						if(list_small_shops.get(j).getId() == Id){
							after_login_shop_text.setText(list_small_shops.get(j).getShop());
						}
					}
				}
				}
				break;
			case LOAD_CITY_AND_SHOPS:
				break;
			case Commite_Info:
				break;
			default:
				break;
			}
		}
	};
	/**
	 * The synchronized lock covers only starting the thread, not the request itself. An empty
	 * result shows the inline error and restores the save-button state. A good result is handed to
	 * the main thread and then sent as CITY_AND_SHOP. The finally block clears isLoading on every
	 * exit path, including the early returns.
	 */
	private synchronized void LoadCitys() {
		isLoading = true;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final QueryResult<Map<String, Object>> result = JsonLoader
							.getLoader(
									"https://api.service.example/wcfyonghu/appdatacustomer.svc/i_g_fengongsiliebiao",
									mkSearchEmployerQueryStringMap(LOAD_CITY_AND_SHOPS),
									after_login_userinfo_activity)
							.transform(QueryResultTransformer.getInstance());
					if (result.getDataInfo() == null
							|| result.getDataInfo().isEmpty()) {
						after_login_userinfo_activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								toastError("暂时没有工作履历信息");
								bc_progressBars.setVisibility(View.GONE);
								bc_z.setVisibility(View.GONE);
								after_login_user_info_save.setText("保存");
							}
						});
						return;
					}
					after_login_userinfo_activity.runInMainThread(new Runnable() {
						@Override
						public void run() {
							Log.e("LoadCitys", "LoadCitys"+result.getDataInfo().size());
							list_map_shops = result.getDataInfo();
							handler_shop_info.sendEmptyMessage(CITY_AND_SHOP);
							
						}
					});
				} catch (IOException e) {
					Log.e("IO_EXCEPTION",
							"loading "
									+ getString(R.string.search_employer_data_url),
							e);
					showNetworkErrorToast();
					return;
				} finally {
					isLoading = false;
				}
			}
		});
		thread.start();
	}
	/**
	 * Needs a location fix first, and locatingError does nothing, so without a fix no nearest
	 * branch is preselected.
	 */
	private synchronized void GetShop() {
		isLoading = true;
		locatingRequestor.requestLocation(new LocationHandler() {
			
			@Override
			public void locatingError() {
				
			}
			
			@Override
			public void afterLocated(LocationPoint locationPoint) {
				
				// The coordinates are stored before the payload is built, because
				// mkSearchEmployerQueryStringMap(NEARBY_SHOP) reads these fields on the worker
				// thread.
				Latitude = locationPoint.getLatitude()+"";
				Longitude = locationPoint.getLongitude()+"";
				
				// Stops further updates so a single fix triggers a single nearest-branch request.
				locatingRequestor.cancelLocating();
				
				if(!Util.isEmpty(Latitude)&&!Util.isEmpty(Longitude)){
					
					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								final QueryResult<Map<String, Object>> result = JsonLoader
										.getLoader(
												"https://api.service.example/wcfyonghu/appdatacustomer.svc/i_g_huoquzuijinfengongsi",
												mkSearchEmployerQueryStringMap(NEARBY_SHOP),
												after_login_userinfo_activity)
										.transform(QueryResultTransformer.getInstance());
								// An empty result posts a no-op and leaves the current city and
								// branch untouched.
								if (result.getDataInfo() == null
										|| result.getDataInfo().isEmpty()) {
									after_login_userinfo_activity.runInMainThread(new Runnable() {
										@Override
										public void run() {
										}
									});
									return;
								}
								after_login_userinfo_activity.runInMainThread(new Runnable() {
									@Override
									public void run() {
										// Only the first row is used as the nearest branch.
										list_nearby_shop = result.getDataInfo().get(0);
										handler_shop_info.sendEmptyMessage(NEARBY_SHOP);
									}
								});
							} catch (IOException e) {
								Log.e("IO_EXCEPTION",
										"loading "
												+ getString(R.string.search_employer_data_url),
										e);
								showNetworkErrorToast();
								return;
							} finally {
								isLoading = false;
							}
						}

					});
	
					thread.start();
				}
			}
		});
	}

	


	/**
	 * Builds the request data map for the given code. CITY, SHOP and CITY_AND_SHOP send an empty
	 * map, NEARBY_SHOP and Commite_Info need a logged-in session user, and LOAD_CITY_AND_SHOPS
	 * sends chengshi "0".
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int set) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		Session session = Baomu51ApplicationCustomer.getInstance().getSession();
		switch (set) {
		case CITY:
			break;
		case SHOP:
			break;
		case CITY_AND_SHOP:
			break;
		case NEARBY_SHOP:
			dataMap.put("jingdu", Longitude);
			dataMap.put("weidu", Latitude);
			dataMap.put("id", session.getUserCustomer().getId());
			break;
		case LOAD_CITY_AND_SHOPS:
			dataMap.put("chengshi", "0");
			break;
		case Commite_Info:
			// The branch id is found by matching the displayed branch name within the current
			// city's list. If two branches share a name, the last one wins; if none matches, no
			// fengongsi key is sent.
			for(Shops shop : list_small_shops){
				if(shop.getShop().equals(after_login_shop_text.getText().toString())){
					dataMap.put("fengongsi", shop.getId());
				}
			}
			
			dataMap.put("id", session.getUserCustomer().getId());//用户id
			dataMap.put("xingming", agter_login_content_name.getText().toString());
			// The form of address sent is the label text of the selected gender button, not the
			// numeric code.
			if(xingbie == 1){
				dataMap.put("chenghu", after_login_content_woman.getText().toString());
			}else if (xingbie == 2) {
				dataMap.put("chenghu", after_login_content_men.getText().toString());
			}
			
			dataMap.put("jiatingzhuzhi", after_login_user_info_contnet_family_adress.getText().toString());
			break;
		}
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Wraps the data in a ReqProtocol envelope with fixed version, sign, token and apiKey values,
	 * the device id as client id, a random UUID request id, and the current time in milliseconds.
	 * The data map is serialized to a JSON string; if encoding fails, the data is left null and
	 * the request is still built.
	 */
	private Map<String, String> mkQueryStringMap(final Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) after_login_userinfo_activity
				.getSystemService( Context.TELEPHONY_SERVICE);
		// TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission.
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
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	
	
	/**
	 * The worker posts the form, and any status other than 1 is treated as a failure with the
	 * server's message. Both failure paths re-enable the save button and restore its label and
	 * background; success resets MainActivity for tab 1 or 2 and finishes.
	 */
	private synchronized void CommitAppoint_Message() {
		isLoading = true;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					
					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"https://api.service.example/wcfyonghu/appdatacustomer.svc/i_p_zhucebuchong",
									mkSearchEmployerQueryStringMap(Commite_Info),
									after_login_userinfo_activity)
							.transform(RespTransformer.getInstance());
					if (respProtocol.getStatus() != 1) {
						after_login_userinfo_activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								toastError(respProtocol.getMessage());
								bc_progressBars.setVisibility(View.GONE);
								bc_z.setVisibility(View.GONE);
								after_login_user_info_save.setText("保存");
								after_login_user_info_save.setClickable(true);
								after_login_user_info_save.setBackgroundResource(R.drawable.buttongreen);
							}
						});
						return;
					}
					after_login_userinfo_activity.runInMainThread(new Runnable() {
						@Override
						public void run() {
							if(tab == 1 || tab == 2){
								MainActivity.reset(tab);
							}
							after_login_userinfo_activity.finish();
						}
					});
				} catch (IOException e) {
					showNetworkErrorToast();
					after_login_userinfo_activity.runInMainThread(new Runnable() {
						@Override
						public void run() {
							bc_progressBars.setVisibility(View.GONE);
							bc_z.setVisibility(View.GONE);
							after_login_user_info_save.setText("保存");
							after_login_user_info_save.setClickable(true);
							after_login_user_info_save.setBackgroundResource(R.drawable.buttongreen);
						}
					});
					return;
				} finally {
					isLoading = false;
				}
			}

		});
		thread.start();
		// Although these lines run after thread.start(), any restore Runnable the worker posts can
		// only run after this main-thread call returns. So the button is always disabled before it
		// can be re-enabled.
		after_login_user_info_save.setClickable(false);
		bc_progressBars.setVisibility(View.VISIBLE);
		bc_z.setVisibility(View.VISIBLE);
		after_login_user_info_save.setText("  ");
		after_login_user_info_save.setBackgroundResource(R.drawable.dcbg);
	}
}
