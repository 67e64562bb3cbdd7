/*
 * Settings screen with three server-backed notification toggles, links to feedback, about, WeChat
 * and contact screens, a version-update check and logout. onCreate builds the views, starts an
 * asynchronous version check and registers a connectivity receiver. onResume enables the toggles
 * only for a logged-in user and fetches their state on a worker thread. The result is posted to
 * the UI thread, stored in resutlmap and applied when messageHandler handles message 2. A toggle
 * click records which toggle changed in button_seting, then posts that toggle's new state from
 * another worker thread.
 */
package com.zenrolia.android.worker.func.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zenrolia.jswyjz.android.R;
import com.zenrolia.android.worker.func.activity.AboutUsActivity;
import com.zenrolia.android.worker.func.activity.Advise_Retroaction_Activity;
import com.zenrolia.android.worker.func.activity.AttentionWXActivity;
import com.zenrolia.android.worker.func.activity.ConnUsActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.appupade.AppUpdate;
import com.zenrolia.android.worker.func.appupade.GetConfig;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.broadcast.NetStateReceiver;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.NewVisonDialog;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.zenrolia.android.worker.func.util.NetUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 更多
 */
public class MoreActivity extends Activity implements View.OnClickListener, HttpResponseListener
{

	private LinearLayout more_advise_retroaction_layout;// 意见反馈
	private LinearLayout more_version_updating_layout;// 版本更新
	private LinearLayout more_about_us_layout;// 关于我们
	private LinearLayout more_attention_wx_layout;// 关注微信
	private LinearLayout more_conn_us_layout;// 联系我们
	private Button more_out_login;// 退出登录
	/**
	 * Alias of this, used as the Context and as the activity reference inside anonymous inner
	 * classes, where this would mean the inner object.
	 */
	private MoreActivity moreactivity;
	private ToggleButton more_work_hour_notification_set;
	private ToggleButton more_sysytem_notification_set;
	private ToggleButton more_activity_notification_set;
	/**
	 * First row of the last successful fetch. It is written on the UI thread and read by
	 * messageHandler case 2, which expects Double values under KAIGUAN1, KAIGUAN2 and KAIGUAN3.
	 */
	private Map<String, Object> resutlmap;
	private TextView more_update_tv;
	private TextView more_update_old;
	private Dialog back_Dialog;
	private TextView back_qx;
	private TextView back_qd;
	private RelativeLayout all_tab_title_back_layout;// 标题布局
	private TextView title_text;
	/**
	 * Created in onCreate on the main thread, so every runnable posted through runInMainThread, or
	 * by AppUpdate, runs on the UI thread.
	 */
	private Handler handler;
	/**
	 * Time of the last back press. Starting at 0 means the first press always shows the toast.
	 */
	long exitTime = 0;
	/**
	 * Which toggle was clicked: 1 is work hours, 2 is system messages and 3 is activity notices.
	 * It is set on the UI thread before load_set_button starts, and its worker thread reads it.
	 */
	private int button_seting;
	/**
	 * Request kinds for mkSearchEmployerQueryStringMap: huoqu_button sends only the user id, while
	 * shezhi_button also sends the toggle type and its value.
	 */
	private final int huoqu_button = 1;
	private final int shezhi_button = 2;
	private AppUpdate appUpdate = null;
	/**
	 * oldVersion is the installed version name. newVersion is the server's version from
	 * AppUpdate.newVerCode and stays null until a check delivers it.
	 */
	String oldVersion;
	String newVersion;
	private GetConfig getConfig;
	private NetStateReceiver networkBroadcast;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// 友盟推送统计应用启动
		PushAgent.getInstance(this).onAppStart();
		moreactivity = this;
		handler = new Handler();
		// messageHandler is a field initializer, so it already exists here. The receiver has to be
		// built before registerNetworkReceiver passes it to registerReceiver.
		networkBroadcast = new NetStateReceiver(messageHandler);// 初始化广播
		initui();
		registerNetworkReceiver();// 注册监听网络变化的广播
	}

	/**
	 * 初始化控件
	 */
	private void initui()
	{
		more_update_tv = (TextView) findViewById(R.id.more_update_tv);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.more_set_title));
		more_work_hour_notification_set = (ToggleButton) findViewById(R.id.more_work_hour_notification_set);
		more_sysytem_notification_set = (ToggleButton) findViewById(R.id.more_sysytem_notification_set);
		more_activity_notification_set = (ToggleButton) findViewById(R.id.more_activity_notification_set);
		more_advise_retroaction_layout = (LinearLayout) findViewById(R.id.more_advise_retroaction_layout);
		more_version_updating_layout = (LinearLayout) findViewById(R.id.more_version_updating_layout);
		more_about_us_layout = (LinearLayout) findViewById(R.id.more_about_us_layout);
		more_attention_wx_layout = (LinearLayout) findViewById(R.id.more_attention_wx_layout);
		more_conn_us_layout = (LinearLayout) findViewById(R.id.more_conn_us_layout);
		more_out_login = (Button) findViewById(R.id.more_out_login);
		more_update_old = (TextView) findViewById(R.id.more_update_old);

		more_advise_retroaction_layout.setOnClickListener(this);
		more_version_updating_layout.setOnClickListener(this);
		more_about_us_layout.setOnClickListener(this);
		more_attention_wx_layout.setOnClickListener(this);
		more_conn_us_layout.setOnClickListener(this);
		more_out_login.setOnClickListener(this);
		more_work_hour_notification_set.setOnClickListener(this);
		more_sysytem_notification_set.setOnClickListener(this);
		more_activity_notification_set.setOnClickListener(this);

		// Must be set before isShowXd and showHd, because showHd calls oldVersion.equals and would
		// throw if it were null.
		oldVersion = GetConfig.getVerName(moreactivity);
		Log.e("oldVersion-----------", "oldVersion" + oldVersion);
		isShowXd();
		// Runs right away with whatever newVersion holds. The afterCheck runnable in isShowXd runs
		// it again once the server version arrives.
		showHd();
	}

	@Override
	public void onClick(View v)
	{
		// A ToggleButton has already flipped its checked state when onClick fires, so the request
		// sends the state the user just chose.
		switch (v.getId())
		{
			// 工作小时设置
			case R.id.more_work_hour_notification_set:
			{
				// Assigned before the thread starts, because the worker reads button_seting while
				// building the request body.
				button_seting = 1;
				load_set_button();
				break;
			}
			// 系统消息设置
			case R.id.more_sysytem_notification_set:
			{
				button_seting = 2;
				load_set_button();
				break;
			}
			// 活动通知设置
			case R.id.more_activity_notification_set:
			{
				button_seting = 3;
				load_set_button();
				break;
			}
			// 意见反馈页面
			case R.id.more_advise_retroaction_layout:
			{
				Intent intent = new Intent(moreactivity, Advise_Retroaction_Activity.class);
				startActivity(intent);
				break;
			}
			// 版本更新
			case R.id.more_version_updating_layout:
			{
				Constants.UPDATE = 0;
				Constants.gengxin = "gengduo";
				String updateTag = (String) new ClientContext().getOverallcache().get("versionUpdate");// 是否存在更新
				Object cancelUpdate = new ClientContext().getOverallcache("cancelUpdate");
				// Either cache key being present counts as nothing left to install, and the
				// up-to-date dialog is shown. Only when both are absent does checkUpdate run.
				if (cancelUpdate != null || updateTag != null)
				{
					Log.e("已经是最新版本！", "已经是最新版本！");
					// 已经是最新版本
					NewVisonDialog mNewVisonDialog = new NewVisonDialog(moreactivity,
							R.style.dialog);
					mNewVisonDialog.show();
				}
				else
				{
					// 检查更新
					checkUpdate();
					Log.e("moreactivity===checkUpdate()==>", "moreactivity===checkUpdate()==>");
				}
				break;
			}
			// 关于我们
			case R.id.more_about_us_layout:
			{
				Intent intent = new Intent(moreactivity, AboutUsActivity.class);
				startActivity(intent);
				break;
			}
			// 关注微信
			case R.id.more_attention_wx_layout:
			{
				Intent intent = new Intent(moreactivity, AttentionWXActivity.class);
				startActivity(intent);
				break;
			}
			// 联系我们
			case R.id.more_conn_us_layout:
			{
				Intent intent = new Intent(moreactivity, ConnUsActivity.class);
				startActivity(intent);
				break;
			}
			// 退出登录
			case R.id.more_out_login:
			{

				// show() comes before setContentView on the window, so the custom back_dialog
				// layout replaces the default AlertDialog content. Its two buttons can only be
				// found after that.
				back_Dialog = new AlertDialog.Builder(moreactivity).create();
				back_Dialog.show();

				Window window = back_Dialog.getWindow();
				back_Dialog.setCanceledOnTouchOutside(true);

				window.setContentView(R.layout.back_dialog);
				back_qx = (TextView) back_Dialog.findViewById(R.id.back_quxiao);
				back_qd = (TextView) back_Dialog.findViewById(R.id.back_quding);

				back_qx.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dismissDialogMethod();

					}
				});

				back_qd.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Logout drops the session and disables the toggles, so no request is
						// built without a user id. MainActivity.reset is then called with 0.
						Baomu51ApplicationCustomer.getInstance().deleteSession();
						dismissDialogMethod();
						more_work_hour_notification_set.setEnabled(false);
						more_sysytem_notification_set.setEnabled(false);
						more_activity_notification_set.setEnabled(false);
						MainActivity.reset(0);

					}
				});

				break;
			}
			default:
				break;
		}
	}

	/**
	 * Guarded so that repeated taps or a dialog that was already dismissed do nothing.
	 */
	private void dismissDialogMethod()
	{
		// 检查对话框是否正在显示
		if (back_Dialog != null && back_Dialog.isShowing())
		{
			// 取消显示对话框
			back_Dialog.dismiss();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		// The toggles are disabled and logout is hidden unless a session with a user id exists.
		// Both request builders dereference that id.
		Session session = Baomu51ApplicationCustomer.getInstance().getSession();
		if (session == null || session.getUserCustomer() == null
				|| session.getUserCustomer().getId() == null)
		{
			more_work_hour_notification_set.setEnabled(false);
			more_sysytem_notification_set.setEnabled(false);
			more_activity_notification_set.setEnabled(false);
			more_out_login.setVisibility(View.GONE);
		}
		else
		{
			more_out_login.setVisibility(View.VISIBLE);
			more_work_hour_notification_set.setEnabled(true);
			more_sysytem_notification_set.setEnabled(true);
			more_activity_notification_set.setEnabled(true);
			// Called on every resume, so the toggles are refreshed from the server each time the
			// screen returns.
			load_open_button();
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 提示下载安装apk
	private void checkUpdate()
	{
		// Skipped when there is no network or when the cancelUpdate cache entry is set.
		if (NetUtil.checkNet(this))
		{
			appUpdate = new AppUpdate(moreactivity, moreactivity, handler);
			Object cancelUpdate = new ClientContext().getOverallcache("cancelUpdate");
			if (cancelUpdate == null)
			{
				appUpdate.startUpdateAsy("MainActivity");
			}
		}
	}

	// 判端版本是否需要更新
	private void isShowXd()
	{
		if (NetUtil.checkNet(this))
		{
			appUpdate = new AppUpdate(moreactivity, moreactivity, handler);
			Object cancelUpdate = new ClientContext().getOverallcache("cancelUpdate");
			if (cancelUpdate == null)
			{
				// 检查在线程中进行，取到服务器版本后再判断一次
				appUpdate.afterCheck = new Runnable()
				{
					@Override
					public void run()
					{
						newVersion = AppUpdate.newVerCode;
						more_update_old.setVisibility(View.VISIBLE);
						more_update_tv.setVisibility(View.GONE);
						showHd();
					}
				};
				appUpdate.startUpdateAsy("MainActivity");
				// Read immediately after the asynchronous start, so it can still be null or a
				// value from an earlier check.
				newVersion = AppUpdate.newVerCode;
				System.out.println("服务器版本号==========》" + newVersion);
			}
		}
	}

	private void showHd()
	{
		// Equal versions hide the marker. A null newVersion hides more_update_old and shows
		// more_update_tv. Differing non-null versions leave visibility unchanged, for example
		// oldVersion "1.2" with newVersion "1.3".
		if (oldVersion.equals(newVersion))
		{// 已经是最新版本
			more_update_old.setVisibility(View.INVISIBLE);
		}
		else
		{// 需要更新
			if (newVersion == null)
			{
				more_update_old.setVisibility(View.INVISIBLE);
				more_update_tv.setVisibility(View.VISIBLE);
			}
		}
	}

	// 注册网络监听广播
	private void registerNetworkReceiver()
	{
		// CONNECTIVITY_ACTION fires on connectivity changes, and the receiver reports them to
		// messageHandler.
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkBroadcast, filter);
	}

	// 解除网络注册广播
	private void unRegisterNetworkReceiver()
	{
		// Pairs with the registration in onCreate. unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		unregisterReceiver(networkBroadcast);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cleared so that a late message 4 finds appUpdate null and skips the download handling.
		appUpdate = null;
		unRegisterNetworkReceiver();
	}

	/**
	 * Lets worker threads hand work to the UI thread through the main-thread handler.
	 */
	public void runInMainThread(Runnable runnable)
	{
		handler.post(runnable);
	}

	/**
	 * Runs on the main thread. Message 2 applies the fetched toggle states; message 4 stops an
	 * unfinished download and shows the retry dialog.
	 */
	private Handler messageHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			int state;
			switch (msg.what)
			{
				case 2:
				{
					// The JSON numbers arrive as Double and are truncated to int. For example, 1.0
					// becomes 1 and checks the toggle, 0.0 unchecks it, and any other value leaves
					// the toggle unchanged.
					Double kaiguan1 = (Double) resutlmap.get("KAIGUAN1");
					state = (int) kaiguan1.doubleValue();
					if (state == 1)
					{
						more_work_hour_notification_set.setChecked(true);

					}
					else if (state == 0)
					{
						more_work_hour_notification_set.setChecked(false);

					}

					Double kaiguan2 = (Double) resutlmap.get("KAIGUAN2");
					state = (int) kaiguan2.doubleValue();
					if (state == 1)
					{
						more_sysytem_notification_set.setChecked(true);

					}
					else if (state == 0)
					{
						more_sysytem_notification_set.setChecked(false);

					}
					Double kaiguan3 = (Double) resutlmap.get("KAIGUAN3");
					state = (int) kaiguan3.doubleValue();
					if (state == 1)
					{
						more_activity_notification_set.setChecked(true);

					}
					else if (state == 0)
					{
						more_activity_notification_set.setChecked(false);

					}
					break;
				}
				case 4:
				{
					if (appUpdate != null && !appUpdate.downloadOver)
					{
						// 取消下载，并退出
						appUpdate.interruptDownload();
						appUpdate.retryDialogShow();
					}
					break;
				}
				default:
					break;
			}
		}

	};

	/*
	 * 通知设置按钮点击后，条件拼接
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int set)
	{
		// Serialized to JSON and placed in the data field of the request envelope.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		int kaiguan;
		switch (set)
		{
			case huoqu_button:
			{

				dataMap.put("id",
						Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
				break;
			}
			case shezhi_button:
			{
				Log.e("aaaaaaaa", "11111");
				dataMap.put("id",
						Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
				// button_seting picks the type key, and isChecked picks 1 or 0. For example,
				// turning the system toggle on sends id, leixing "kaiguan2" and kaiguan 1.
				if (button_seting == 1)
				{
					Log.e("aaaaaaaa", "222222");
					dataMap.put("leixing", "kaiguan1");
					if (more_work_hour_notification_set.isChecked() == true)
					{

						kaiguan = 1;
					}
					else
					{
						kaiguan = 0;
					}
					Log.e("aaaaaaaa", "kuaiguan1" + kaiguan);
					dataMap.put("kaiguan", kaiguan);
				}
				else if (button_seting == 2)
				{
					Log.e("aaaaaaaa", "3333333");
					dataMap.put("leixing", "kaiguan2");
					if (more_sysytem_notification_set.isChecked() == true)
					{
						kaiguan = 1;
					}
					else
					{
						kaiguan = 0;
					}
					Log.e("aaaaaaaa", "kuaiguan2" + kaiguan);
					dataMap.put("kaiguan", kaiguan);
				}
				else if (button_seting == 3)
				{
					Log.e("aaaaaaaa", "444444");
					dataMap.put("leixing", "kaiguan3");
					if (more_activity_notification_set.isChecked() == true)
					{
						kaiguan = 1;
					}
					else
					{
						kaiguan = 0;
					}
					Log.e("aaaaaaaa", "kuaiguan3" + kaiguan);
					dataMap.put("kaiguan", kaiguan);
				}

				break;
			}
		}

		return mkQueryStringMap(dataMap);
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap)
	{
		// Stays null if Jackson serialization fails, and the envelope then carries null data.
		String data = null;
		final ReqProtocol reqProtocol = new ReqProtocol();

		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		final TelephonyManager tm = (TelephonyManager) moreactivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission and may return null on some devices.
		final String clientId = tm.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		// Each call gets a fresh random request id and a millisecond timestamp.
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (dataMap != null)
		{
			try
			{
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			}
			catch (IOException e)
			{
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();

	}

	/*
	 * 获取通知设置按钮
	 */
	private  synchronized void load_open_button()
	{

		// Network I/O runs off the main thread. synchronized only covers creating and starting the
		// thread, so two fetches can still overlap.
		final Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{

					final String address = "https://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_kaiguanzhuangtai";
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader(
							address, mkSearchEmployerQueryStringMap(huoqu_button), moreactivity).transform(
							QueryResultTransformer.getInstance());
					// An empty or missing dataInfo leaves the toggles as they are.
					if (result.getDataInfo() != null && !result.getDataInfo().isEmpty())
					{
						moreactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								// Assigned on the UI thread. The message is handled later on the
								// same thread, so messageHandler reads the value set here.
								resutlmap=result.getDataInfo().get(0);
								messageHandler.sendEmptyMessage(2);
							}
						});
					}
					else
					{
						moreactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								
							}
						});
					}
				}
				catch (IOException e)
				{
					Log.e("IO_EXCEPTION", "loading " + "http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_ayixiangqing", e);
					
				}
			}
		});
		thread.start();
	}

	@Override
	public void onStatus(int statusCode, String body)
	{

	}

	/*
	 * 设置通知设置值
	 */
	@SuppressWarnings("rawtypes")
	private synchronized void load_set_button()
	{

		final Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{

					final String address = "https://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_kaiguangtongzhi";
					final RespProtocol result = JsonLoader.postJsonLoader(address,
							mkSearchEmployerQueryStringMap(shezhi_button), moreactivity).transform(
							RespTransformer.getInstance());
					// In both branches the posted runnable does nothing, so the toggle keeps the
					// user's choice whatever status the server returns.
					if (result.getStatus() == 1)
					{
						moreactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								
							}
						});
					}
					else
					{
						moreactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								
							}
						});
					}
				}
				catch (IOException e)
				{
					Log.e("IO_EXCEPTION", "loading " + "http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_ayixiangqing", e);
					
				}
			}
		});
		thread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// A second back press within 2000 ms finishes MainActivity and exits the process. For
		// example, presses at t and t+1500 exit, but t+2500 shows the toast again and resets the
		// timer.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if ((System.currentTimeMillis() - exitTime) > 2000) // System.currentTimeMillis()无论何时调用，肯定大于2000
			{
				Toast.makeText(this, "在按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			}
			else
			{
				MainActivity.instance.finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
