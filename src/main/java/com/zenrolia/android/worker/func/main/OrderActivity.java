/*
 * Shows the logged-in customer's orders as a paged list with pull-to-refresh and load-more.
 * onResume and onRefresh reset paging and call LoadOrderList, which fetches one page of 10 on a
 * background thread. It then posts UI work back through the main-thread handlers: updateListView
 * appends rows and moves the page index forward, or emptyViewHandler shows the empty-state views.
 * The worker thread and the main thread share the page index in queryCondition, the result field,
 * and order_list, which the adapter also displays.
 */
package com.zenrolia.android.worker.func.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.Appointment_Hour_WorkerActivity;
import com.zenrolia.android.worker.func.adapter.OrederListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessDialogUtils;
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

/**
 * Registers itself as the XListView's refresh and load-more listener; the HttpResponseListener
 * callback onStatus does nothing.
 */
public class OrderActivity extends Activity implements XListView.IXListViewListener,HttpResponseListener{
	/**
	 * Holds this activity so anonymous classes can use it as the Context for dialogs, toasts, the
	 * loader and system services.
	 */
	private OrderActivity orderacitvity;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	/**
	 * When true, the next LoadOrderList shows the progress dialog. It is set true on each resume
	 * and false once a page's result reaches the main thread, so later refreshes and load-mores
	 * run without the dialog.
	 */
	private boolean load=true;
	private Handler handler;
	private Handler emptyViewHandler;
	private boolean isLoading = false;
	private boolean hasMore = true;
	private XListView OrderListView; 
	private OrederListViewAdapter order_adapter;
	/**
	 * Backing list shared with the adapter; rows pile up across pages and are cleared when page 0
	 * comes back.
	 */
	private List<Map<String,Object>> order_list=new ArrayList<Map<String,Object>>();
	private List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
	/**
	 * Written by the worker thread, then read by the runnables it posts and by emptyViewHandler.
	 */
	private QueryResult<Map<String,Object>> result;
	private QueryCondition queryCondition;
	private Session session;
	/**
	 * Page index of the last load-more request; onLoadMore fetches only when the query's page
	 * index has moved past it.
	 */
	private int currentPage=0;
	private ImageView img_zwsu;
	private TextView tv_zwsu;
	private Button btn_zwsu;
	/**
	 * Time of the last back press that showed the exit hint; starts at 0, so the first press
	 * always shows it.
	 */
	long exitTime=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		PushAgent.getInstance(this).onAppStart();
		orderacitvity = this;
		 // Built on the main thread, so messages sent from the worker thread are handled there.
		 // The worker posts its UI runnable before the finally block sends message 3, so message 3
		 // is handled after that runnable.
		 emptyViewHandler=new Handler(){
			    @Override
			    public void handleMessage(Message msg) {
			     super.handleMessage(msg);
			     switch (msg.what) {
			     // 查询结果为空
			     case 2:
			      // Sent only for an empty first page; the server's page count of 0 decides
			      // whether the empty views appear and both pull gestures are switched off.
			      if (result.getPageInfo().getPageCount() == 0) {
			       img_zwsu.setVisibility(View.VISIBLE);
			       tv_zwsu.setVisibility(View.VISIBLE);
			       btn_zwsu.setVisibility(View.VISIBLE);
			       btn_zwsu.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			         Intent intent = new Intent(OrderActivity.this, Appointment_Hour_WorkerActivity.class);
			         startActivity(intent);
			        }
			       });
			       OrderListView.setPullRefreshEnable(false);
			       OrderListView.setPullLoadEnable(false);
			      }
			      break;

			     // 正常情况下 查询结果不为空
			     case 3:
			      if (result != null) {
			       // Sent after every load; re-enables pull refresh and hides the empty views once
			       // the server reports at least one page.
			       if (result.getPageInfo().getPageCount() > 0) {
			        OrderListView.setPullRefreshEnable(true);
			        img_zwsu.setVisibility(View.INVISIBLE);
			        tv_zwsu.setVisibility(View.INVISIBLE);
			        btn_zwsu.setVisibility(View.INVISIBLE);
			       }
			      }
			      break;
			     default:
			      break;
			     }
			    }
			   };
		// Plain main-thread handler behind runInMainThread.
		handler = new Handler();
		all_tab_title_back_layout=(RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text=(TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.order_title));
		img_zwsu=(ImageView) findViewById(R.id.img_zwsu); 
		tv_zwsu=(TextView) findViewById(R.id.tv_zwsu); 
		btn_zwsu=(Button) findViewById(R.id.btn_zwsu); 
		OrderListView=(XListView) findViewById(R.id.order_activity_listview);
		
		OrderListView.setHeaderDividersEnabled(false);
		OrderListView.setFooterDividersEnabled(false);
		// Load-more stays off until a full page of 10 rows arrives (see updateListView).
		OrderListView.setPullLoadEnable(false);
		
		OrderListView.setPullRefreshEnable(true);

		OrderListView.setXListViewListener(this);
		order_adapter=new OrederListViewAdapter(orderacitvity, order_list);
		OrderListView.setAdapter(order_adapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 0 each time the screen returns. If no customer id is in the session,
		// nothing loads and queryCondition keeps its previous value, which is null on the first
		// resume.
		currentPage=0;
		OrderListView.setPullLoadEnable(false);
		MobclickAgent.onResume(this);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		if((session!=null)){
			if((session.getUserCustomer()!=null)){
				if((session.getUserCustomer().getId()!=null)){
					queryCondition = QueryCondition
							.makeDefaultQueryCondition();
					// Resets paging so the request asks for the first page.
					queryCondition.resetPageInfo();
					load=true;
					
					order_list.clear();
					// Empties both the list and the adapter before loading, so old rows are not
					// shown while the request runs.
					order_adapter.clear(order_list);
					LoadOrderList();
					
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		if (queryCondition == null) { // 未登录时没有订单可刷新
			OrderListView.stopRefresh();
			return;
		}
		// A refresh starts from page 0 again; the rows are replaced only when that page arrives.
		queryCondition.resetPageInfo();
		currentPage=0;
		OrderListView.setPullLoadEnable(false);
		LoadOrderList();
	}

	@Override
	public void onLoadMore() {
		// The page index moves forward only after a full page. Example: page 0 returns 10 rows, so
		// the index becomes 1; since currentPage 0 < 1, page 1 is requested. If the index has not
		// moved, no request is made and the footer just stops.
		if (currentPage < queryCondition.getPageInfo().getPageIndex()) {
			currentPage = queryCondition.getPageInfo().getPageIndex();
			LoadOrderList();
		} else {
			myOnLoad();
		}
	}
	/**
	 * synchronized only guards starting the thread; the network call itself runs unsynchronized on
	 * the new thread.
	 */
	private synchronized void LoadOrderList(){
		if(load){
			ProcessDialogUtils.showProcessDialog(orderacitvity);		
		}
		isLoading = true;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
                try {
                	// Blocking request carrying the page map; the body is turned into a
                	// QueryResult of row maps.
                	result = JsonLoader.getLoader(
                 		"https://api.example/wcfyonghu/appdatacustomer.svc/i_g_wodedingdan",
                 		mkSearchEmployerQueryStringMap(), orderacitvity).transform(
						QueryResultTransformer.getInstance());
 				Log.e("result=========>", result.toString());	
 				if ((result.getDataInfo() != null)&&(!result.getDataInfo().isEmpty())) {
 					//有数据情况下 
 					hasMore = true;
 					orderacitvity.runInMainThread(new Runnable() {
 						@Override
 						public void run() {
 							//刷新list清除之前数据 
 							PageInfo pageInfo = queryCondition.getPageInfo();
 							// A first page replaces earlier rows instead of appending to them.
 							if(pageInfo.getPageIndex()==0){
 								if (order_list.size() > 0 && order_list!=null) {
 									order_list.clear();
 								}
 							}
 							load=false;
 							ProcessDialogUtils.closeProgressDilog();
							updateListView(result);
 						}
 					});
 				} else {
 					Log.e("eeeee", "55555555555");
 					hasMore = false;
 					// No rows: on page 0 this shows the empty state; on a later page,
 					// updateListView with the empty result turns load-more off and stops the
 					// footer.
 					PageInfo pageInfo = queryCondition.getPageInfo();
 					if(pageInfo.getPageIndex()==0){
 						orderacitvity.runInMainThread(new Runnable() {
 							 
 							 @Override 
 						public void run() {
 							   if(queryCondition.getPageInfo().getPageIndex() ==0)
 							   {
 							    load = false; 
 							    emptyViewHandler.sendEmptyMessage(2); 
 							    if(order_list.size()>0&&order_list!=null)
 							    order_list.clear(); 
 							    order_adapter.notifyDataSetChanged(); 
 							    ProcessDialogUtils.closeProgressDilog();
 							   }
 							  }
 					});
 					} else {
 						// 加载更多没有取到数据：收起加载更多
 						orderacitvity.runInMainThread(new Runnable() {
 							@Override
 							public void run() {
 								updateListView(result);
 							}
 						});
 					}
 				}

             } catch (IOException e) {
                 // On network failure the toast runnable also closes the dialog and turns off both
                 // pull gestures.
                 Log.e("IO_EXCEPTION",
                         "loading " + getString(R.string.search_employer_data_url), e);
                 showNetworkErrorToast();
             } finally {
                 isLoading = false; 
                 // Runs on success and failure alike, so message 3 can re-show pull refresh
                 // whenever result reports pages.
                 emptyViewHandler.sendEmptyMessage(3); 
             }
				
				}
				
			});
		thread.start();
	}
	/**
	 * Must run on the main thread because it changes the adapter's list and the list view.
	 */
	private void updateListView(QueryResult<Map<String,Object>> result){
		if ((result.getDataInfo() != null && result.getDataInfo().size() > 0)) {// 如果获取的list不为空
			Log.e("ccccccc", "page"+queryCondition.getPageInfo().getPageIndex());
				order_list.addAll(result.getDataInfo());// 将数据添加到list中
	 			if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
	 				if(queryCondition.getPageInfo().getPageIndex()==0){
		 				Log.e("ccccccc", "1111");
		 				order_adapter.notifyDataSetChanged();
		 				order_adapter.update(order_list);
		 				myOnLoad();
		 			}else{
		 				order_adapter.notifyDataSetChanged();
		 				myOnLoad();
		 			}
	 				// The page size of 10 matches pageSize in the request. Fewer than 10 rows
	 				// marks the last page and turns load-more off; exactly 10 turns it on and
	 				// moves to the next page. Example: 25 orders arrive as 10, 10 and 5 rows, and
	 				// load-more turns off after the third page.
	 				int RListcount = result.getDataInfo().size();
					if(RListcount<10){
						Log.e("ccccccc", "3333");
						OrderListView.setPullLoadEnable(false);
					}else{
						Log.e("ccccccc", "4444");
						OrderListView.setPullLoadEnable(true);
						queryCondition.getPageInfo().nextPage();
					}
	 			} 
	 		} else {// 数据为空
				OrderListView.setPullLoadEnable(false);
				myOnLoad();
			}
	}
	/**
	 * Ends both the refresh and load-more animations and stamps the header with the current time
	 * of day.
	 */
	private void myOnLoad() {
		OrderListView.stopRefresh();
		OrderListView.stopLoadMore();
		String time=DateUtils.formatDateTime(orderacitvity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
		Log.e("aaaaa", "time"+time);
		OrderListView.setRefreshTime(time);
	}
	 /**
	  * Builds the request payload: page index (0 if there is no page info), page size 10, the
	  * session customer's id, and an empty zhuangtai. It expects a session with a customer, which
	  * onResume checks before any load.
	  */
	 private Map<String, String> mkSearchEmployerQueryStringMap() {
	        Map<String, Object> dataMap = new HashMap<String, Object>();
	        if (queryCondition.getPageInfo() != null) {
	        	Log.e("aaaaaa", "getPageIndex()"+queryCondition.getPageInfo().getPageIndex());
	            dataMap.put("currentPage", queryCondition.getPageInfo().getPageIndex());
	            dataMap.put("pageSize", 10);
	        }else{
	        	 dataMap.put("currentPage",0);
		         dataMap.put("pageSize", 10);
	        }
	        dataMap.put("id", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
	        dataMap.put("zhuangtai", "");
	        return mkQueryStringMap(dataMap);
	    }
	    /**
	     * Wraps the payload in a ReqProtocol envelope with fixed fields, a random request id and
	     * the current time. The payload is serialized to JSON; if serialization throws, data is
	     * left null.
	     */
	    private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
	        ReqProtocol reqProtocol = new ReqProtocol();
	        reqProtocol.setVersion("1.0");
	        reqProtocol.setSign("1");
	        reqProtocol.setDataType("json");
	        reqProtocol.setToken("2");

	        TelephonyManager telephonyManager = (TelephonyManager) orderacitvity.getSystemService(Context.TELEPHONY_SERVICE);
	        // getDeviceId needs the READ_PHONE_STATE permission.
	        String clientId = telephonyManager.getDeviceId();
	        reqProtocol.setClientId(clientId);
	        reqProtocol.setApiKey("1");
	        reqProtocol.setReqId(UUID.randomUUID().toString());
	        reqProtocol.setReqTime(new Date().getTime());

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

	@Override
	public void onStatus(int statusCode, String body) {
	}
	/**
	 * Safe to call from any thread because it posts to the main thread; shows a centered toast
	 * with a custom coloured TextView.
	 */
	public void showToastText(final String message) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(orderacitvity, message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);

                TextView view = new TextView(getApplicationContext());
                view.setText(message);
                view.setTextColor(orderacitvity.getResources().getColor(R.color.login_toast_text_color));
                toast.setView(view);

                toast.show();
            }
        });
    }
	/**
	 * Besides the toast, closes the progress dialog and turns off both pull gestures.
	 */
	public void showNetworkErrorToast() {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(orderacitvity, getString(R.string.app_net_error), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);

                TextView view = new TextView(getApplicationContext());
                view.setText(getString(R.string.app_net_error));
                view.setTextColor(orderacitvity.getResources().getColor(R.color.login_toast_text_color));
                toast.setView(view);

                toast.show();
                ProcessDialogUtils.closeProgressDilog();
                OrderListView.setPullRefreshEnable(false);
				OrderListView.setPullLoadEnable(false);
            }
        });
    }
	public void runInMainThread(Runnable runnable) {
        handler.post(runnable);
    }
	/**
	 * Pairs with the analytics onResume call.
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	 /**
	  * Back is always consumed. A press more than 2000 ms after the last hint shows the hint
	  * again; a second press within 2 s finishes MainActivity.instance and ends the process.
	  * Example: presses at t and t+1500 exit the app, while t+2500 only shows the hint again.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	         if((System.currentTimeMillis()-exitTime) > 2000){
	             Toast.makeText(OrderActivity.this, "在按一次退出程序", Toast.LENGTH_SHORT).show();                                
	             exitTime = System.currentTimeMillis();   
	          } else {
	         MainActivity.instance.finish();
	            System.exit(0);
	          }
	           return true;
	          }
	          return super.onKeyDown(keyCode, event);
	 }
}
