/*
 * Shows a paged, filterable list of worker records fetched from a remote service, and opens a
 * detail screen when a row is tapped. The QueryCondition taken from HomeActivity holds the city,
 * filter, sort and page state. Each selector callback edits it, resets paging and calls
 * fireChagned; with this activity registered as its change listener, that leads to
 * onConditionChanged and then loadRemoteEmployers. Network loading runs on a plain background
 * thread, and every list or view change it causes is handed back to the main looper through
 * handler or handler_aunt_info. The selectors are built in onCategoryLoaded, so the filter tabs
 * can be used only after that has run.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.SearchEmployerListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.AreaConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.ComplexQuerySelector;
import com.zenrolia.android.worker.func.city.FilterConditionSelector;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.city.SortSelector;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.widget.XListView;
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

public class SearchAuntActivity extends Activity implements View.OnClickListener,
		CityConditionSelector.OnCitySelected, QueryCondition.ChangedListener,
		FilterConditionSelector.OnFilterConditionSelectedListener,
		AreaConditionSelector.OnAreaConditionSelectorListener, XListView.IXListViewListener,
		SortSelector.OnSortSelectedListener, AdapterView.OnItemClickListener,
		InnerData.OnCategoryLoadedListener, HttpResponseListener {
	 
	/**
	 * Static reference set in onCreate; background runnables and helper calls use it as the
	 * Context and for runInMainThread.
	 */
	public static SearchAuntActivity searchauntactivity;
	private RelativeLayout all_tab_title_back_layout;
	private Handler handler;
	/**
	 * Latest parsed response, written by the loader thread and read by the main-thread runnables
	 * and by handler_aunt_info.
	 */
	private QueryResult<Map<String, Object>> result;
	private CityConditionSelector cityConditionSelector;
	private FilterConditionSelector filterConditionSelector;
	private QueryCondition queryCondition;
	private SortSelector sortSelector;
	private ComplexQuerySelector complexQuerySelector;
	private AreaConditionSelector areaConditionSelector;
	/**
	 * Controls the blocking progress dialog in loadRemoteEmployers; it starts true and is set
	 * false once a load with page index 0 or data succeeds, so later refreshes skip the dialog.
	 */
	private boolean load = true;
	public static XListView searchEmployerListView;
	private RelativeLayout search_title_chose_city_layout;
	private TextView search_title_city_text;
	private RelativeLayout search_chose_birthplace_layout;
	private RelativeLayout search_chose_earnings_layout;
	private RelativeLayout search_chose_experience_layout;
	private RelativeLayout search_chose_age_layout;
	private TextView search_chonse_nurse_birthplace;
	private TextView search_chonse_nurse_earnings;
	private TextView search_chonse_nurse_experience;
	private TextView search_chonse_nurse_age;
	private ImageView search_chose_img_one;
	private ImageView search_chose_img_two;
	private ImageView search_chose_img_three;
	private ImageView search_chose_img_four;
	private boolean isLoading = false;
	private boolean hasMore = true;
	private boolean listDataAdditive = false;
	/**
	 * Highest page index already requested by onLoadMore; comparing it with the page index in
	 * queryCondition keeps the same page from being fetched twice.
	 */
	private int currentPage = 0;
	/**
	 * Backing list handed to the adapter; rows from each page are appended, and it is cleared when
	 * page 0 is reloaded or the conditions change.
	 */
	private List<Map<String, Object>> employerList = new ArrayList<Map<String, Object>>();
	SearchEmployerListViewAdapter adapter ;

	private  View search_chonse_down_lin_one;
	private  View search_chonse_down_lin_two;
	private  View search_chonse_down_lin_three;
	private  View search_chonse_down_lin_four;

	private ImageView img_zwsu;

	private TextView tv_zwsu;

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that builds the
	 * activity, and the loader thread can message it safely.
	 */
	private Handler handler_aunt_info = new Handler()
	{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 1 is sent after page 0 came back empty; it turns off both pull gestures and
			// shows the empty-result image and text when the server reports zero pages.
			case 1:
  				if(result.getPageInfo().getPageCount()==0)
				{
					searchEmployerListView.setPullRefreshEnable(false);
					searchEmployerListView.setPullLoadEnable(false);
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
 				}

				break;
				// Message 2 is sent from the loader's finally block, after the result runnable was
				// posted to the same looper, so it is handled after the list update and hides the
				// empty-result views again once pages exist.
				case 2:

					if(result!=null && result.getPageInfo().getPageCount()>0 )
					{
						searchEmployerListView.setPullRefreshEnable(true);
						img_zwsu.setVisibility(View.INVISIBLE);
						tv_zwsu.setVisibility(View.INVISIBLE);
					}
					break;

			default:
				break;
			}
		}

	};

 	/**
 	 * Order matters here: initview must create the list and adapter before initConditions, because
 	 * its posted work fires the category event that sets up selectors and starts the first query.
 	 */
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchaunt);
		//友盟
		PushAgent.getInstance(this).onAppStart();


 		searchauntactivity = this;
		// No Looper is passed, so this Handler belongs to the main thread; runInMainThread and the
		// loader's callbacks post through it.
		handler = new Handler();
		 
		initview();

 		initConditions();
	    Log.e("gggg", "111111");
	    searchEmployerListView.setOnItemClickListener(SearchAuntActivity.this);

	}

	// 初始化控件

	private void initview() {
		//初始化
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);

		search_title_chose_city_layout = (RelativeLayout) findViewById(R.id.search_title_chose_city_layout);
		search_title_city_text = (TextView) findViewById(R.id.search_title_text);
		search_chose_birthplace_layout = (RelativeLayout) findViewById(R.id.search_chose_birthplace_layout);
		search_chose_earnings_layout = (RelativeLayout) findViewById(R.id.search_chose_earnings_layout);
		search_chose_experience_layout = (RelativeLayout) findViewById(R.id.search_chose_experience_layout);
		search_chose_age_layout = (RelativeLayout) findViewById(R.id.search_chose_age_layout);

		search_chonse_nurse_birthplace = (TextView) findViewById(R.id.search_chonse_nurse_birthplace);
		search_chonse_nurse_earnings = (TextView) findViewById(R.id.search_chonse_nurse_earnings);
		search_chonse_nurse_experience = (TextView) findViewById(R.id.search_chonse_nurse_experience);
		search_chonse_nurse_age = (TextView)findViewById(R.id.search_chonse_nurse_age);

		search_chose_img_one = (ImageView) findViewById(R.id.search_chose_img_one);
		search_chose_img_two = (ImageView) findViewById(R.id.search_chose_img_two);
		search_chose_img_three = (ImageView) findViewById(R.id.search_chose_img_three);
		search_chose_img_four = (ImageView) findViewById(R.id.search_chose_img_four);

		searchEmployerListView = (XListView) findViewById(R.id.searchEmployerListView);

		search_chonse_down_lin_one =  findViewById(R.id.search_chonse_down_lin_one);
		search_chonse_down_lin_two =  findViewById(R.id.search_chonse_down_lin_two);
		search_chonse_down_lin_three =  findViewById(R.id.search_chonse_down_lin_three);
		search_chonse_down_lin_four =  findViewById(R.id.search_chonse_down_lin_four);

		img_zwsu=(ImageView)findViewById(R.id.img_zwsu);
  		tv_zwsu=(TextView)findViewById(R.id.tv_zwsu);


		searchEmployerListView.setHeaderDividersEnabled(false);
		searchEmployerListView.setFooterDividersEnabled(false);
		searchEmployerListView.setPullLoadEnable(false);
		searchEmployerListView.setPullRefreshEnable(true);
		searchEmployerListView.setXListViewListener(SearchAuntActivity.this);

		adapter = new SearchEmployerListViewAdapter(searchauntactivity,
				employerList);
		
		searchEmployerListView.setAdapter(adapter);
		all_tab_title_back_layout.setOnClickListener(this);
		search_chose_birthplace_layout.setOnClickListener(this);
		search_chose_earnings_layout.setOnClickListener(this);
		search_chose_experience_layout.setOnClickListener(this);
		search_chose_age_layout.setOnClickListener(this);
		search_title_chose_city_layout.setOnClickListener(this);

	 }

	// 初始化查询条件
	private void initConditions() {
		// Registers for the category event before it is fired below, so onCategoryLoaded on this
		// activity receives it.
		InnerData.onCategoryLoadedListener = this;
		// The condition object is shared with HomeActivity, so any change here is visible there
		// until onDestroy replaces it with a default.
		queryCondition = HomeActivity.queryCondition;
		queryCondition.setChangedListener(this);


		// The worker thread does nothing but post back to handler, so the city title and the
		// category event run on the main thread after onCreate returns.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {

						search_title_city_text.setText(queryCondition.getCity().getValue());
						search_title_city_text.setVisibility(View.VISIBLE);
						InnerData.fireCategoryLoaded();
					}
				});
			}
		});

		thread.start();

	}


	// 远程查询护工列表
	private synchronized void loadRemoteEmployers() {
	 
              // The dialog is shown only while load is still true; onConditionChanged shows one
              // itself before calling here, so the first query may ask for it twice.
              if (load) {
					//显示进度条
					ProcessListDialogUtils.showProcessDialog(searchauntactivity);

				}
                 isLoading = true;

			// A new thread is started for each call; the method's lock covers only this setup and
			// not the request itself.
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {

						result = JsonLoader
								.getLoader(

										"https://api.household.example/wcfyonghu/appdatacustomer.svc/listhousemaid",

										mkSearchEmployerQueryStringMap(),
										searchauntactivity).transform(
										QueryResultTransformer.getInstance());
						// A null or empty data list is treated as the end of the results; what
						// happens next depends on whether it was the first page.
						if (result.getDataInfo() == null
								|| result.getDataInfo().isEmpty()) {
  							hasMore = false;
							PageInfo pageInfo = queryCondition.getPageInfo();
							// An empty first page means no matches at all: the list is cleared and
							// message 1 decides whether the empty-state views appear.
							if (pageInfo.getPageIndex() == 0) {
								searchauntactivity.runInMainThread(new Runnable() {
									@Override
									public void run() {
										load = false;
										handler_aunt_info.sendEmptyMessage(1);
										if (employerList.size() > 0&& employerList != null) {
											employerList.clear();
										}

										adapter.notifyDataSetChanged();
										ProcessListDialogUtils.closeProgressDilog();
										myOnLoad();
									}
								});
 							} else {
								// 加载更多没有取到数据：收起加载更多
								searchauntactivity.runInMainThread(new Runnable() {
									@Override
									public void run() {
										// For an empty later page, updateListView takes its else
										// branch, which turns off pull-to-load and stops the
										// footer spinner.
										updateListView(result);
									}
								});
							}
						} else {
							// Non-empty result: a page index of 0 means this is a fresh query or a
							// refresh, so old rows are cleared before the new ones are appended.
							hasMore = true;
							searchauntactivity.runInMainThread(new Runnable() {
								@Override
								public void run() {
									PageInfo pageInfo = queryCondition
											.getPageInfo();
									if (pageInfo.getPageIndex() == 0
											&& employerList.size() > 0
											&& employerList != null) {
										employerList.clear();
									}
									load = false;

									ProcessListDialogUtils.closeProgressDilog();
									updateListView(result);
 								}
							});
						}

					} catch (IOException e) {
						// The log line names the string resource for the search URL, not the
						// literal address used above.
						Log.e("IO_EXCEPTION", "loading "
								+ getString(R.string.search_employer_data_url),
								e);
  						showNetworkErrorToast();

 
					} finally {
						// Runs on success and on IOException alike; message 2 checks result for
						// null because a failed first request leaves it unset.
						isLoading = false;
						handler_aunt_info.sendEmptyMessage(2);
					}
				}
			});
			thread.start();
		  
		 }
		
	
	@Override
	protected void onResume() {
		super.onResume();

		 
		// 友盟
		MobclickAgent.onResume(this);
	}

	/**
	 * Appends the page and updates paging. Example: page 0 returns 10 rows, so pull-to-load is
	 * enabled and nextPage moves the index to 1; if page 1 then returns 4 rows, pull-to-load is
	 * disabled and the index stays at 1.
	 */
	private void updateListView(QueryResult<Map<String, Object>> result) {
		if (result.getDataInfo() != null&&result.getDataInfo().size()>0) {
 
	        Log.e("ccccccc","page"+queryCondition.getPageInfo().getPageIndex());
 
			employerList.addAll(result.getDataInfo());
 
			if (result.getDataInfo() != null
					&& result.getDataInfo().size() > 0) {
				// On the first page the adapter is also given employerList again through update;
				// later pages only need a change notification because the rows were appended to
				// the same list.
				if (queryCondition.getPageInfo().getPageIndex() == 0) {
					 
					 Log.e("ccccccc","1111");
					adapter.notifyDataSetChanged();
					adapter.update(employerList);
					myOnLoad();

 				} else {

					adapter.notifyDataSetChanged();
					myOnLoad();
				}

 				// The threshold of 10 matches the pageSize sent in mkSearchEmployerQueryStringMap;
 				// a short page is taken to be the last one.
 				if (result.getDataInfo().size() < 10) {
 					Log.e("ccccccc","3333");
 					searchEmployerListView.setPullLoadEnable(false);
				} else {
	                Log.e("ccccccc","4444");
					searchEmployerListView.setPullLoadEnable(true);
					// The page index moves forward only after a full page, and onLoadMore relies
					// on that to decide whether to fetch.
					queryCondition.getPageInfo().nextPage();
				}
	 	 
				
			}

		} else {
			searchEmployerListView.setPullLoadEnable(false);
			myOnLoad();
		 
		}

	}

 	/**
 	 * Builds the JSON payload fields from queryCondition. Paging defaults to page 0 with size 10
 	 * when there is no PageInfo.
 	 */
 	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();

		if (queryCondition.getPageInfo() != null) {

			dataMap.put("currentPage", queryCondition.getPageInfo()
					.getPageIndex());
			dataMap.put("pageSize", 10);
		} else {
			dataMap.put("currentPage", 0);
			dataMap.put("pageSize", 10);
		}
 
		// A city code of "0" leaves out the chengshi key. Each code below is sent as an Integer,
		// for example "12" becomes 12; a non-numeric code is logged and its key left out.
		if (!"0".equals(queryCondition.getCity().getCode())) {

			String code = queryCondition.getCity().getCode();
			try {
				dataMap.put("chengshi", Integer.parseInt(code));
			} catch (NumberFormatException e) {

				Log.e("zenrolia", e.getMessage(), e);
			}
		}

		// Each optional condition is sent only when it is set and its code differs from
		// QueryCondition.NO_LIMIT's code, so cleared or unlimited filters add no key.
		if (queryCondition.getLeixing() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getLeixing().getCode())) {

			String code = queryCondition.getLeixing().getCode();
			try {
				dataMap.put("leixing", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("zenrolia", e.getMessage(), e);
			}
		}

		if (queryCondition.getNengli() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getNengli().getCode())) {
			String code = queryCondition.getNengli().getCode();
			try {
				dataMap.put("nengli", Integer.parseInt(code));
			} catch (NumberFormatException e) {
 				Log.e("zenrolia", e.getMessage(), e);
			}
		}

		if (queryCondition.getGongzi() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getGongzi().getCode())) {
			String code = queryCondition.getGongzi().getCode();
 
			try {
				dataMap.put("gongzi", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("zenrolia", e.getMessage(), e);
			}
		}

		if (queryCondition.getSort() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getSort().getCode())) {
			String code = queryCondition.getSort().getCode();
			try {
				dataMap.put("paixu", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("zenrolia", e.getMessage(), e);
 			}
		}

		if (queryCondition.getQuyu() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getQuyu().getCode())) {
			String code = queryCondition.getQuyu().getCode();
			try {
				dataMap.put("qu", Integer.parseInt(code));
			} catch (NumberFormatException e) {
 				Log.e("zenrolia", e.getMessage(), e);
			}
		}

		if (queryCondition.getDi() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getDi().getCode())) {
			String code = queryCondition.getDi().getCode();
			try {
				dataMap.put("di", Integer.parseInt(code));
			} catch (NumberFormatException e) {
 				Log.e("zenrolia", e.getMessage(), e);
			}
		}

		if (queryCondition.getJiguan() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getJiguan().getCode())) {
			String code = queryCondition.getJiguan().getCode();
			try {
				dataMap.put("jiguan", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("zenrolia", e.getMessage(), e);
			}
		}

		if (queryCondition.getGongzuojingyan() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(
						queryCondition.getGongzuojingyan().getCode())) {
			String code = queryCondition.getGongzuojingyan().getCode();
			try {
				dataMap.put("jingyan", Integer.parseInt(code));
			} catch (NumberFormatException e) {
  				Log.e("zenrolia", e.getMessage(), e);
			}
		}
		if (queryCondition.getNianling() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getNianling().getCode())) {
			String code = queryCondition.getNianling().getCode();
			try {
				dataMap.put("nianling", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("zenrolia", e.getMessage(), e);
			}
		}
		if (queryCondition.getXueli() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getXueli().getCode())) {
			String code = queryCondition.getXueli().getCode();
			try {
				dataMap.put("xueli", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("zenrolia", e.getMessage(), e);
			}
		}

		// Wraps the filter map in the request envelope; the keys built above end up as JSON inside
		// its data field.
		return mkQueryStringMap(dataMap);

	}

 	/**
 	 * Fills a ReqProtocol with fixed literal protocol fields plus per-call values, and returns it
 	 * flattened by toRequestMap for the loader.
 	 */
 	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) searchauntactivity
				.getSystemService(searchauntactivity.TELEPHONY_SERVICE);

		// The device id from TelephonyManager serves as the client id; a fresh random UUID and the
		// current epoch milliseconds make each request distinct.
		String clientId = tm.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		// If JSON encoding fails, the error is logged and data is set to null rather than aborting
		// the request.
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

	// 点击进入详情页面
	 
 	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is reduced by one before indexing employerList, so the first data row
		// is at position 1.
		Map<String, Object> item = employerList.get(position - 1);
		// The cast expects the parsed ID to be a Double; it is reduced to an int to match ids in
		// the application's look-state list.
		Double auntid = (Double) item.get("ID");
		int id_int = auntid.intValue() ;
		// Every entry in the application-wide look-state list with this id is marked as looked, so
		// duplicates are all updated.
		for (int i=0;i<Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size();i++)
		{
 			if(Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).getId()==id_int)
              Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).setLook(true);
 		}


 		Intent intent = new Intent(searchauntactivity, AuntDetailActivity.class);
		
		try {
			// The whole row map goes to AuntDetailActivity as a JSON string under "employer"; if
			// encoding fails the extra is left out but the activity still starts.
			intent.putExtra("employer",
					SingletonHolder.OBJECT_MAPPER.writeValueAsString(item));
		} catch (IOException e) {
			Log.e("zenrolia", e.getMessage(), e);
		}
	 	startActivity(intent);

 	}

 
		//点击事件

	@Override
	public void onClick(View v) {
		// The four filter tabs all follow the same pattern: open filterConditionSelector with tab
		// index 1 to 4, reset every tab's underline and text colour, then highlight the tapped
		// one.
		switch (v.getId()) {
		
	 
		  
		case R.id.search_chose_birthplace_layout:
			
			Log.e("dayinle", "dayinle");
			
			// filterConditionSelector is null until onCategoryLoaded has run, so this click
			// depends on that setup.
			filterConditionSelector.showSelector(v, 1);
			// bgchange and textcorchange must run before the highlight lines below, otherwise they
			// would undo it.
			bgchange();
			textcorchange();

			search_chonse_nurse_birthplace.setTextColor(getResources().getColor(R.color.chonse_text_color));
			search_chonse_down_lin_one.setVisibility(View.VISIBLE);

		
			break;
		case R.id.search_chose_earnings_layout:
		
			filterConditionSelector.showSelector(v, 2);
			bgchange();
			textcorchange();

			search_chonse_nurse_earnings.setTextColor(getResources().getColor(R.color.chonse_text_color));
			search_chonse_down_lin_two.setVisibility(View.VISIBLE);

			break;
		case R.id.search_chose_experience_layout:
			filterConditionSelector.showSelector(v, 3);
			bgchange();
			textcorchange();

			search_chonse_nurse_experience.setTextColor(getResources().getColor(R.color.chonse_text_color));
			search_chonse_down_lin_three.setVisibility(View.VISIBLE);

			break;
		case R.id.search_chose_age_layout:
			filterConditionSelector.showSelector(v, 4);
			bgchange();
			textcorchange();

 			search_chonse_nurse_age.setTextColor(getResources().getColor(R.color.chonse_text_color));
			search_chonse_down_lin_four.setVisibility(View.VISIBLE);

			break;
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.search_title_chose_city_layout:

			// The city title opens areaConditionSelector, not cityConditionSelector; its choice
			// returns through onAreaConditionSelected.
			areaConditionSelector.showSelector(v, 1);
			break;

		default:
			break;
		}
	}

 	
	// 城市选择监听
	@Override
	public void onCitySelected(QueryCondition.Item cityItem) {

		// A new city clears the district and every filter except sort, because codes chosen for
		// the old city may not apply to the new one.
		setCityTitle(cityItem);
		queryCondition.setCity(cityItem);

		queryCondition.setQuyu(null);
		queryCondition.setDi(null);

		queryCondition.setGongzi(null);
		queryCondition.setGongzuojingyan(null);
		queryCondition.setJiguan(null);
		queryCondition.setLeixing(null);
		queryCondition.setNengli(null);
		queryCondition.setNianling(null);
		queryCondition.setXueli(null);
 		
		// Resetting both the local page counter and the PageInfo keeps onLoadMore's comparison
		// consistent for the new query.
		listDataAdditive = false;
		currentPage = 0;
		queryCondition.resetPageInfo();
		// Fires the change event that leads to onConditionChanged and a reload of page 0.
		queryCondition.fireChagned();
	}

	// 设置顶部城市选择Title
	private void setCityTitle(QueryCondition.Item item) {
  			search_title_city_text.setText(item.getValue());
	}

	// 查询条件改变监听：清空列表后重新加载
	@Override
	public void onConditionChanged(QueryCondition queryCondition) {
 		
	              // The old rows are removed first so results from the earlier conditions never
	              // mix with the new query.
	              cleanlist();
 

 		//显示等待进度条
		ProcessListDialogUtils.showProcessDialog(searchauntactivity);

		loadRemoteEmployers();
		Log.e("gggg", "22222");
	}

	/**
	 * 切换那项查询列表清空
	 */
	private void cleanlist() {
		
		// Does nothing for an empty list; otherwise it removes all rows, reattaches the adapter
		// and turns off pull-to-load until the next result decides.
		int size = employerList.size();
		
		if (size > 0) {
			
			System.out.println(size);
			
			employerList.removeAll(employerList);
			adapter.notifyDataSetChanged();
			searchEmployerListView.setAdapter(adapter);
			searchEmployerListView.setPullLoadEnable(false);
			
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟
		MobclickAgent.onPause(this);
	}

	/**
	 * Item codes have the form "tag:code", for example "X:3" gives tag "X" and real code "3"; a
	 * code without a colon makes codes[1] throw. The tag selects which condition field gets a new
	 * Item with the real code and the same label.
	 */
	@Override
	public void onFilterConditionSelected(QueryCondition.Item item) {

	 	String code = item.getCode();
 		String[] codes = code.split(":");
		Log.e("code", "code"+code);
		Log.e("codes", "codes"+codes.toString());
		String tag = codes[0];
		String realCode = codes[1];
 		if ("服务员类型".equals(tag)) {
			queryCondition.setLeixing(new QueryCondition.Item(realCode, item.getValue()));
	
		}
		else if ("能力".equals(tag)) {
			queryCondition.setNengli(new QueryCondition.Item(realCode, item.getValue()));
 		} else if ("工资".equals(tag)) {

 			queryCondition.setGongzi(new QueryCondition.Item(realCode, item.getValue()));
			// Only the tags that match a visible tab also update that tab's label; the other
			// branches change the query alone.
			search_chonse_nurse_earnings.setText(new QueryCondition.Item(realCode, item.getValue()).getValue().toString());

		} else if ("年龄".equals(tag)) {

			queryCondition.setNianling(new QueryCondition.Item(realCode, item.getValue()));
			search_chonse_nurse_age.setText(new QueryCondition.Item(realCode, item.getValue()).getValue().toString());

		} else if ("工作经验".equals(tag)) {

 			queryCondition.setGongzuojingyan(new QueryCondition.Item(realCode, item.getValue()));
			search_chonse_nurse_experience.setText(new QueryCondition.Item(realCode, item.getValue()).getValue().toString());
		} else if ("学历".equals(tag)) {
			queryCondition.setXueli(new QueryCondition.Item(realCode, item.getValue()));
		} else if ("籍贯".equals(tag)) {
			queryCondition.setJiguan(new QueryCondition.Item(realCode, item.getValue()));
			   search_chonse_nurse_birthplace.setText(new QueryCondition.Item(realCode, item.getValue()).getValue().toString());
 		}
		// Every selection, including an unmatched tag, resets paging and fires a reload.
		listDataAdditive =false;
		currentPage =0;
		queryCondition.resetPageInfo();
		queryCondition.fireChagned();
	}

	/**
	 * Uses the same "tag:code" format as onFilterConditionSelected. Listed tags leave the
	 * condition unchanged, and any other tag sets di to the real code.
	 */
	@Override
	public void onAreaConditionSelected(QueryCondition.Item item) {
		String[] codes =item.getCode().split(":");
		String tag = codes[0];
		String realCode = codes[1];
 		if ("服务员类型".equals(tag)||"能力".equals(tag)||"工资".equals(tag)||"区域".equals(tag)||"年龄".equals(tag)
 				||"工作经验".equals(tag)||"学历".equals(tag)||"籍贯".equals(tag)||"区名".equals(tag))
 		{
 		} else {
			queryCondition.setDi(new QueryCondition.Item(realCode, item.getValue()));
		}
 
 		listDataAdditive =false;
		currentPage =0;
		// The title joins the quyu and di labels with a colon, so both must already be set on
		// queryCondition at this point.
		search_title_city_text.setText(queryCondition.getQuyu().getValue()+":"+queryCondition.getDi().getValue());
		queryCondition.resetPageInfo();
		queryCondition.fireChagned();
		 
	}

	/**
	 * Sort replaces any earlier choice; paging resets so the first sorted page is fetched.
	 */
	@Override
	public void onSortSelected(QueryCondition.Item item) {
		listDataAdditive =false;

 		queryCondition.setSort(item);
		currentPage =0;

		queryCondition.resetPageInfo();
		queryCondition.fireChagned();
	}

	@Override
	public void onCategoryLoaded() {
		// The title update and fireChagned are posted, not run inline, so when this is called on
		// the main thread the selectors below exist before the first query starts.
		searchauntactivity.runInMainThread(new Runnable() {
			@Override
			public void run() {
				search_title_city_text.setText(queryCondition.getCity().getValue());
				search_title_city_text.setVisibility(View.VISIBLE);
				queryCondition.fireChagned();

			}
		});
		// Each selector shares the same queryCondition and reports back to this activity; a second
		// category event would replace them with new instances.
		cityConditionSelector = new CityConditionSelector();
		cityConditionSelector.setMainActivity(searchauntactivity);
		cityConditionSelector.setOnCitySelectedListener(this);

		filterConditionSelector = new FilterConditionSelector();
		filterConditionSelector.setActivity(searchauntactivity);
		filterConditionSelector.setQueryCondition(queryCondition);
		filterConditionSelector.setOnFilterConditionSelectedListener(this);
		sortSelector = new SortSelector();
		sortSelector.setQueryCondition(queryCondition);
		sortSelector.setActivity(searchauntactivity);
		sortSelector.setOnSortSelectedListener(this);
 
		complexQuerySelector = new ComplexQuerySelector();
		complexQuerySelector.setQueryCondition(queryCondition);
		complexQuerySelector.setActivity(searchauntactivity);
		
		areaConditionSelector = new AreaConditionSelector();
		areaConditionSelector.setActivity(searchauntactivity);
		areaConditionSelector.setQueryCondition(queryCondition);
		areaConditionSelector.setOnAreaConditionSelectorListener(this);
	}

	/**
	 * Queues the runnable on the main looper through handler; it is used both from background
	 * threads and from main-thread code that needs to defer work.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	/**
	 * Empty implementation of the HttpResponseListener callback; this activity is passed as the
	 * listener to JsonLoader.
	 */
	@Override
	public void onStatus(int statusCode, String body) {
	}

	@Override
	protected void onDestroy() {
 		super.onDestroy();
		// Replacing HomeActivity's shared condition with a default means the next search screen
		// starts without this screen's filters, city or paging.
		HomeActivity.queryCondition = QueryCondition.makeDefaultQueryCondition();
		Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(true);
		Baomu51ApplicationCustomer.getInstance().searchlistlookstatelistnull(new ArrayList<>());
	}

	/**
	 * 弹出Toast
	 *
	 * @param message
	 */
	public void showToastText(final String message) {
		// Posts to the main thread so it can be called from the loader thread; the toast shows a
		// custom TextView in the login toast colour, centred.
		runInMainThread(new Runnable() {

			@Override
			public void run() {

				Toast toast = Toast.makeText(searchauntactivity, message,Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				// 创建一个TextView并设置样式
				TextView textView = new TextView(getApplicationContext());
				textView.setText(message);
				textView.setTextColor(
						searchauntactivity.getResources().getColor(R.color.login_toast_text_color));

 				toast.setView(textView);
				toast.show();

			}
		});
	}

	/**
	 * 弹出网络错误Toast
	 */
	public void showNetworkErrorToast() {
 		// Besides the centred error toast, it closes the progress dialog, turns off
 		// pull-to-refresh and stops the spinners, so a failed load leaves no indicator running.
 		runInMainThread(new Runnable() {

			@Override
			public void run() {

				Toast toast = Toast.makeText(searchauntactivity, getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				// 创建一个TextView并设置样式
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
 				textView.setTextColor(
						searchauntactivity.getResources().getColor(R.color.login_toast_text_color));
 				toast.setView(textView);
				toast.show();

				//关闭进度条
				ProcessListDialogUtils.closeProgressDilog();

				searchEmployerListView.setPullRefreshEnable(false);
				myOnLoad();
			}
 		});
	}

	/**
	 * Hides all four tab underlines; each tab handler then shows its own one again.
	 */
	public void bgchange() {
		 
		search_chonse_down_lin_one.setVisibility(View.INVISIBLE);
		search_chonse_down_lin_two.setVisibility(View.INVISIBLE);
		search_chonse_down_lin_three.setVisibility(View.INVISIBLE);
		search_chonse_down_lin_four.setVisibility(View.INVISIBLE);
 	}

 	/**
 	 * Sets all four tab labels to the default colour before the tapped tab is coloured.
 	 */
 	public void textcorchange() {
 
		 
		search_chonse_nurse_birthplace.setTextColor(getResources().getColor(R.color.no_login_text));
		search_chonse_nurse_earnings.setTextColor(getResources().getColor(R.color.no_login_text));
		search_chonse_nurse_experience.setTextColor(getResources().getColor(R.color.no_login_text));
		search_chonse_nurse_age.setTextColor(getResources().getColor(R.color.no_login_text));
	}

	/**
	 * Pull-to-refresh reloads from page 0; rows are replaced, not duplicated, because a page index
	 * of 0 clears employerList when the result arrives.
	 */
	@Override
	public void onRefresh() {

 		//关闭进度条
		ProcessListDialogUtils.closeProgressDilog();

		currentPage = 0;
		queryCondition.resetPageInfo();
 
		// Load-more stays off until the fresh first page shows whether more pages exist.
		searchEmployerListView.setPullLoadEnable(false);
		loadRemoteEmployers();
	       Log.e("gggg", "333333");

	}

	@Override
	public void onLoadMore() {

 		//关闭进度条
		ProcessListDialogUtils.closeProgressDilog();

		// Fetches only when updateListView has moved the page index past the last requested page;
		// otherwise a short or empty last page means nothing is left, so it just stops the footer
		// spinner.
		if (currentPage < queryCondition.getPageInfo().getPageIndex()) {
			
			currentPage = queryCondition.getPageInfo().getPageIndex();
			loadRemoteEmployers();
			 Log.e("gggg", "4444");
 		} else {

			myOnLoad();

		}

	}
	/**
	 * Stops both the header and footer animations and stamps the header with the current time of
	 * day; it is called after every outcome so neither spinner stays active.
	 */
	private void myOnLoad() {
		searchEmployerListView.stopRefresh();
		searchEmployerListView.stopLoadMore();
		String time1 = DateUtils.formatDateTime(searchauntactivity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
		searchEmployerListView.setRefreshTime(time1);
	}


}
