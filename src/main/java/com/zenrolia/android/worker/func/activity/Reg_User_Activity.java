/*
 * Drives a phone-and-password login screen. Text and focus listeners on the two fields toggle the
 * clear icons and enable the login button once the password has six characters, and a tap on that
 * button checks the phone number and a non-empty password before startLogin runs. startLogin shows
 * a progress state and starts a background thread that calls requestLoginService, which builds the
 * request through mkSearchEmployerQueryStringMap and mkQueryStringMap, posts it with JsonLoader
 * and parses the reply with LoginTransformer. Every widget change from that thread goes back
 * through the handler created in onCreate, so onCreate must run before any login. On status 0 the
 * new session is saved and the screen closes; otherwise the server's message is shown through
 * toastError.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.LoginTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.jswyjz.android.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/***
 * 注册登录
 */
public class Reg_User_Activity extends Activity implements View.OnClickListener,
		HttpResponseListener {
	/**
	 * Reference to this activity, used inside anonymous listeners and runnables as the Context for
	 * resources, analytics events and toasts.
	 */
	private Reg_User_Activity reguseractivity;
	private RelativeLayout all_tab_title_back_layout;
	/***
	 * 注册、登录和注册成功，提示语
	 */
	private TextView title_text;
	private ImageView reg_login_phone_img;
	private ImageView reg_login_pass_img;

	private EditText reg_login_phone_edittext;
	private EditText reg_login_pass_edittext;
	/***
	 * 手机号编辑的时候出现的
	 */
	private ImageView reg_login_phone_edit_img;
	/***
	 * 密码编辑的时候出现的
	 */
	private ImageView reg_login_pass_edit_img;
	private Button reg_login_login_button;
	/**
	 * Created on the main thread in onCreate; the login thread posts every UI update through it,
	 * because widgets may only be touched from the thread that created them.
	 */
	private Handler handler;
	private boolean isLoading = false;
	private Session session;

	private ProgressBar dl_progressBar;

	private TextView dl_dlzs;
	private TextView error_tv;
	/**
	 * Value of the "tab" intent extra, 0 when absent; after a successful login only the values 1
	 * and 2 are passed on to MainActivity.reset.
	 */
	private int tab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_reglogin);
		// 统计应用启动数据,STAT
		PushAgent.getInstance(this).onAppStart();
		reguseractivity = this;
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Must follow setContentView, because every findViewById in initui looks views up in the
		// layout set just above.
		initui();

		tab = getIntent().getIntExtra("tab", 0);
		// 获取渠道名称
		getChannelName(reguseractivity);
	}

	/**
	 * Binds the widgets, routes the back layout, both clear icons and the login button to onClick,
	 * and installs the focus and text listeners that keep icons and button state in step with the
	 * input.
	 */
	private void initui() {
		all_tab_title_back_layout = (RelativeLayout) this
				.findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) this.findViewById(R.id.title_text);
		title_text.setText(getString(R.string.teg_uset_login_title));
		reg_login_phone_img = (ImageView) this
				.findViewById(R.id.reg_login_phone_img);
		reg_login_pass_img = (ImageView) this
				.findViewById(R.id.reg_login_pass_img);
		reg_login_phone_edittext = (EditText) this
				.findViewById(R.id.reg_login_phone_edittext);
		reg_login_pass_edittext = (EditText) this
				.findViewById(R.id.reg_login_pass_edittext);
		reg_login_phone_edit_img = (ImageView) this
				.findViewById(R.id.reg_login_phone_edit_img);
		reg_login_pass_edit_img = (ImageView) this
				.findViewById(R.id.reg_login_pass_edit_img);
		reg_login_login_button = (Button) this
				.findViewById(R.id.reg_login_login_button);
		dl_progressBar = (ProgressBar) this.findViewById(R.id.zc_progressBars);
		dl_dlzs = (TextView) this.findViewById(R.id.dl_dlzs);
		error_tv = (TextView) findViewById(R.id.toast_error);
		all_tab_title_back_layout.setOnClickListener(this);
		reg_login_phone_edit_img.setOnClickListener(this);
		reg_login_pass_edit_img.setOnClickListener(this);
		reg_login_login_button.setOnClickListener(this);

		// Both focus listeners call the same method, which recomputes the icons of both fields,
		// not only the one whose focus changed.
		reg_login_phone_edittext
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View arg0, boolean arg1) {
						Reg_User_Activity.this.ChangeBeforeEditTextImg();
					}
				});
		reg_login_pass_edittext
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View arg0, boolean arg1) {
						Reg_User_Activity.this.ChangeBeforeEditTextImg();
					}
				});

		// Only at exactly 11 characters is the number checked with Util.isPhoneNumber: a valid
		// number hides the clear icon, an invalid one shows an error and resets the progress views
		// and button label.
		this.reg_login_phone_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				if (s.length() == 11) {
					if (Util.isPhoneNumber(reg_login_phone_edittext.getText()
							.toString())) {
						reg_login_phone_edit_img.setVisibility(View.GONE);
						// 可以登录了
					} else {
						toastError("您输入的手机号格式不正确");
						dl_progressBar.setVisibility(View.GONE);
						dl_dlzs.setVisibility(View.GONE);
						reg_login_phone_edit_img.setVisibility(View.VISIBLE);
						reg_login_login_button.setText("登录");
					}
				}
				// Any other non-empty length, such as 10 or 12 characters, shows the clear icon,
				// and empty text hides it; at 11 the visibility set above is left as it is.
				if (s.length() >= 1) {
					if (s.length() > 11 || s.length() < 11) {
						reg_login_phone_edit_img.setVisibility(View.VISIBLE);
					}
					return;

				} else {
					reg_login_phone_edit_img.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});

		// Enables the button only once the password has six or more characters: at 5 the button is
		// disabled with the dcbg background, at 6 it is enabled with all_button. The clear icon
		// shows whenever the field is non-empty.
		this.reg_login_pass_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				if (s.length() > 0) {
					if (s.length() >= 6) {
						reg_login_pass_edit_img.setVisibility(View.VISIBLE);
						reg_login_login_button.setEnabled(true);
						reg_login_login_button
								.setBackgroundResource(R.drawable.all_button);
						reg_login_login_button.setTextColor(reguseractivity
								.getResources().getColor(
										R.color.main_title_bar_text_color));
					} else {
						reg_login_pass_edit_img.setVisibility(View.VISIBLE);
						reg_login_login_button.setEnabled(false);
						reg_login_login_button
								.setBackgroundResource(R.drawable.dcbg);
						reg_login_login_button
								.setTextColor(reguseractivity.getResources()
										.getColor(R.color.no_login_text));

					}
				} else {
					reg_login_pass_edit_img.setVisibility(View.GONE);
					reg_login_login_button.setEnabled(false);
					reg_login_login_button
							.setBackgroundResource(R.drawable.dcbg);
					reg_login_login_button.setTextColor(reguseractivity
							.getResources().getColor(R.color.no_login_text));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});

	}

	/**
	 * Collects the entered phone and password, IP, version name, push registration id, source
	 * label, channel and device id under the request keys the server reads, then wraps them via
	 * mkQueryStringMap.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// 版本
		String version = Baomu51ApplicationCustomer.getInstance()
				.getVersionName();
		// 友盟唯一标识
		String device_token = UmengRegistrar.getRegistrationId(this);
		// getIp returns null when no address is found, and that null is stored as the value of
		// "ip".
		String ip = getIp();
		dataMap.put("shoujihao", reg_login_phone_edittext.getText().toString());
		dataMap.put("mima", reg_login_pass_edittext.getText().toString());
		dataMap.put("ip", ip);
		dataMap.put("banbenhao", version);
		dataMap.put("youmenhao", device_token);
		dataMap.put("laiyuan", "无忧家政安卓");
		// channelName is the static field filled by getChannelName in onCreate; when it is null an
		// empty string is sent instead.
		if (channelName != null) {
			dataMap.put("youmengqudao", channelName);
			
			System.out.println("传参====渠道名称========》" + channelName);
		} else {
			dataMap.put("youmengqudao", "");
			System.out.println("传参====渠道名称=====默认chuan'kong'j===》");
		}
		TelephonyManager mPhoneMgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// This runs on the login thread inside requestLoginService, so any runtime exception here
		// is caught in startLogin and shown as the generic busy message.
		String shebeihao = mPhoneMgr.getDeviceId();

		dataMap.put("shebeihao", shebeihao);

		return mkQueryStringMap(dataMap);
	}

	/**
	 * Builds the protocol envelope with fixed version, sign, dataType, token and apiKey values,
	 * and a fresh random reqId and current time in milliseconds on each call. The data map is
	 * serialized to JSON with the shared OBJECT_MAPPER before toRequestMap flattens the envelope
	 * into request parameters.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		// 获取设备的唯一标识deviceId
		TelephonyManager telephonyManager = ((TelephonyManager) reguseractivity
				.getSystemService(Context.TELEPHONY_SERVICE));
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		// With a null map no data is set; if JSON encoding fails, data stays null and the request
		// is still built and returned.
		if (dataMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(
						dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}

		return reqProtocol.toRequestMap();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * MobclickAgent.onResume here and MobclickAgent.onPause in onPause are paired so the analytics
	 * library can measure time spent on this screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Dispatches clicks by view id: back closes the screen, the two clear icons empty their
	 * fields, and the login button validates input and starts the login.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.all_tab_title_back_layout:
			this.finish();
			break;
		case R.id.reg_login_phone_edit_img:
			reg_login_phone_edittext.setText("");
			
			break;
		case R.id.reg_login_login_button:
			MobclickAgent.onEvent(reguseractivity, "zhanghaodenglu");
			if (reg_login_phone_edittext.getText().toString() != null) {
				// The phone number is checked before the password, so an invalid number with an
				// empty password shows only the phone-format message.
				if (Util.isPhoneNumber(reg_login_phone_edittext.getText()
						.toString())) {
					if (!Util.isEmpty(reg_login_pass_edittext.getText()
							.toString())) {
						this.startLogin();
						// 登录
					} else {
						toastError("您输入的密码为空");
						dl_progressBar.setVisibility(View.GONE);
						reg_login_login_button.setText("登录");
						dl_dlzs.setVisibility(View.GONE);
					}

				} else {
					toastError("您输入的手机号格式不正确");
					dl_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("登录");
					dl_dlzs.setVisibility(View.GONE);
				}

			}
			break;
		case R.id.reg_login_pass_edit_img:
			reg_login_pass_edittext.setText("");
			break;
		default:
			break;
		}

	}

	/**
	 * Blocking network call, run only on the login thread. An IOException propagates to
	 * startLogin's catch block. It returns true only for status 0, after the new session has been
	 * saved; any other status posts the server message to the UI and returns false.
	 */
	private boolean requestLoginService() throws IOException {
		final LoginTransformer.LoginResult loginResult = JsonLoader
				.postJsonLoader("https://service.example/wcfyonghu/appdatacustomer.svc/i_p_denglukehuduan",
						mkSearchEmployerQueryStringMap(), this).transform(
						LoginTransformer.getInstance());

		if (loginResult != null) {
			System.out.println("status========>" + loginResult.getStatus());
		}
		boolean success = false;
		// A non-zero status is treated as a rejected login; the UI reset runs through the handler
		// because this method is not on the main thread.
		if (loginResult.getStatus() != 0) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					toastError(loginResult.getMessage());
					dl_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("登录");
					reg_login_login_button
							.setBackgroundResource(R.drawable.all_button);
					reg_login_login_button
							.setTextColor(reguseractivity.getResources()
									.getColor(R.color.main_title_bar_text_color));
					dl_dlzs.setVisibility(View.GONE);
				}
			});

		} else {
			// The current session is read before saveSession replaces it, so the previously known
			// baiduCity and the chosen lastCity carry over to the new session. If there is no
			// session or it has no baiduCity, "北京" is used.
			Session session = Baomu51ApplicationCustomer.getInstance()
					.getSession();
			String baiduCity = null;
			if (session == null || session.getBaiduCity() == null) {
				baiduCity = "北京";
				
				System.out.println("else====baiduCity = 北京=====");
			} else {
				baiduCity = session.getBaiduCity();
				
				System.out.println("baiduCity====>" + baiduCity);
			}
			// The session built from the response is completed with the city values gathered above
			// before SessionService.saveSession stores it.
			Session session_ = loginResult.getSession();
			session_.setBaiduCity(baiduCity);
			session_.setLastCity(session == null ? null : session.getLastCity());
			SessionService.saveSession(session_);
			success = true;
		}
		return success;
	}

	/**
	 * Empty callback from HttpResponseListener; status codes are not acted on here.
	 */
	@Override
	public void onStatus(int status, String body) {
	}

	/**
	 * A focused field gets the highlighted icon and a visible clear icon. An unfocused field keeps
	 * the highlighted icon only when its text is exactly 11 characters long, and its clear icon is
	 * hidden either way.
	 */
	public void ChangeBeforeEditTextImg() {
		if (reg_login_phone_edittext.hasFocus()) {
			reg_login_phone_img.setImageDrawable(reguseractivity.getResources()
					.getDrawable(R.drawable.zc_yhm_l));
			reg_login_phone_edit_img.setVisibility(View.VISIBLE);
		} else {
			if (reg_login_phone_edittext.getText().length() == 11) {
				reg_login_phone_img.setImageDrawable(reguseractivity
						.getResources().getDrawable(
								R.drawable.zc_yhm_l));
				reg_login_phone_edit_img.setVisibility(View.GONE);
			} else {
				reg_login_phone_img.setImageDrawable(reguseractivity
						.getResources().getDrawable(
								R.drawable.zc_yhm));
				reg_login_phone_edit_img.setVisibility(View.GONE);
			}
		}
		if (reg_login_pass_edittext.hasFocus()) {
			reg_login_pass_img.setImageDrawable(reguseractivity.getResources()
					.getDrawable(
							R.drawable.zc_mm_l));
			reg_login_pass_edit_img.setVisibility(View.VISIBLE);
		} else {
			if (reg_login_pass_edittext.getText().length() == 11) {
				reg_login_pass_img.setImageDrawable(reguseractivity
						.getResources().getDrawable(
								R.drawable.zc_mm_l));
				reg_login_pass_edit_img.setVisibility(View.GONE);
			} else {
				reg_login_pass_img.setImageDrawable(reguseractivity
						.getResources()
						.getDrawable(
								R.drawable.zc_mm));
				reg_login_pass_edit_img.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Hides the soft keyboard, builds the login thread, switches the button to its loading look,
	 * then starts the thread. Because the loading state is set on the main thread before start,
	 * any later posted reset or finish always comes after it.
	 */
	private void startLogin() {
			System.out.println("startLogin============??==>");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			Thread loginThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// On success, closes this screen, resets MainActivity to tab 1 or 2 when
						// one of those was requested, and also finishes the activity held in
						// RegActivity.regactivity.
						if (requestLoginService() == true) {
							handler.post(new Runnable() {

								@Override
								public void run() {
									Reg_User_Activity.this.finish();
									if (tab == 1 || tab == 2){
										MainActivity.reset(tab);
									}
									RegActivity.regactivity.finish();
								}
							});
						}
					} catch (Exception e) {
						// Catches every exception from the request, including network IOExceptions
						// and runtime errors, and restores the button so the user can try again.
						handler.post(new Runnable() {

							@Override
							public void run() {
								toastError("系统繁忙，请稍后重试！");
								dl_progressBar.setVisibility(View.GONE);
								dl_dlzs.setVisibility(View.GONE);
								reg_login_login_button.setText("登录");
								reg_login_login_button
										.setBackgroundResource(R.drawable.all_button);
								reg_login_login_button
										.setTextColor(reguseractivity
												.getResources()
												.getColor(
														R.color.main_title_bar_text_color));
							}
						});

					}
				}
			});
			dl_progressBar.setVisibility(View.VISIBLE);
			dl_dlzs.setVisibility(View.VISIBLE);
			reg_login_login_button.setText("  ");
			reg_login_login_button
					.setBackgroundResource(R.drawable.dcbg);
			loginThread.start();

	}

	/**
	 * 在UI线程中执行一个任务
	 * 
	 * @param run
	 *            Runnable类实例
	 */
	public void runInMainThread(Runnable run) {
		// The posted Runnable runs on the main thread, because the handler was created there in
		// onCreate.
		handler.post(run);
	}

	/**
	 * Builds a centered, long-duration toast whose view is a plain TextView with the network-error
	 * string, and shows it through runInMainThread so it can be called from any thread.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(reguseractivity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView text = new TextView(getApplicationContext());
				text.setText(getString(R.string.app_net_error));
				text.setTextColor(reguseractivity.getResources().getColor(
						R.color.login_toast_text_color));
				// 自定义toast的View
				toast.setView(text);
				toast.show();
			}
		});

	}

	/**
	 * Must be called on the main thread: it touches error_tv directly and creates a Handler on the
	 * calling thread's looper. Each call schedules its own hide after 2000 ms, so a message shown
	 * 1500 ms after an earlier one is hidden about 500 ms later.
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

	/**
	 * Returns the first non-loopback address found while walking the interfaces in enumeration
	 * order; this may be an IPv6 address. It returns null when no such address exists or when the
	 * interfaces cannot be read.
	 */
	public String getIp() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("zenrolia", ex.toString());
		}
		return null;
	}

	/**
	 * Static, so every instance shares it; getChannelName clears and refills it each time it runs.
	 */
	private static String channelName = null;

	/** 获取渠道名称 */
	public static String getChannelName(Context ctx) {
		if (ctx == null) {
			return null;
		}
		channelName = null;
		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(ctx.getPackageName(),
								PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						channelName = applicationInfo.metaData
								.getString("UMENG_CHANNEL");
					}
				}

			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		System.out.println("channelName=============>" + channelName);
		return channelName;
	}

}
