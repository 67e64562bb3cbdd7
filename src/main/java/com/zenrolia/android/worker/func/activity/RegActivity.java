/*
 * Runs a phone-number and SMS-code login screen. The phone field's text watcher enables the code
 * button only when exactly 11 characters form a valid number. Pressing that button starts a
 * 60-second countdown on the main handler. It also runs two requests on worker threads: the first
 * fetches the address of the code-sending endpoint, then hqyzmhandler triggers a post of the phone
 * number to that address. The login button posts the phone number, code and device details on
 * another worker thread, saves the returned session, and either opens the profile screen or
 * returns to the main screen. Worker threads change views only by posting through handler, which
 * onCreate creates before anything else uses it.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.jswyjz.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.LoginTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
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

/**
 * 用户登陆注册界面
 */
public class RegActivity extends Activity implements View.OnClickListener,HttpResponseListener{
	private static final String TAG = "RegActivity";
	private RelativeLayout all_tab_title_back_layout;
//	返回按钮
	private TextView title_text ,dl_dlz;
//	页面名称
	private ImageView reg_login_phone_img,reg_login_pass_img,reg_login_phone_edit_img;
//	图标
	private Button reg_login_getpass_button,reg_login_login_button;
	
	private TextView reg_login_other_login_text;
//	下面登陆方式文本
	private EditText reg_login_phone_edittext,reg_login_pass_edittext;
//	输入框
	public static RegActivity regactivity;
//	当前 RegActivity 实例
	private ProgressBar zc_progressBar;
	/**
	 * Inline error banner that toastError fills and shows for two seconds.
	 */
	private TextView error_tv;
	/**
	 * 第一次登陆界面(注册)   还是登陆界面(登陆)
	 */
	private String shifouzhuce;
	/**
	 * Main-thread handler created in onCreate. Worker threads post their view updates through it,
	 * and it also schedules the countdown ticks of threadui.
	 */
	private Handler handler;
	/**
	 * Cleared in the finally block of PostYanZhengMa after each code-sending attempt.
	 */
	private boolean isLoading = false;
	/**
	 * Type selector for mkSearchEmployerQueryStringMap: 1 builds the code-sending body.
	 */
	private final int POSTYANZHENGMA = 1;
	/**
	 * Type selector for mkSearchEmployerQueryStringMap: 2 builds the login body with device
	 * details.
	 */
	private final int LOGIN = 2;
	/**
	 * Comes from the launching intent, defaulting to 0. It is forwarded to the next screens, and
	 * after login it decides whether MainActivity.reset is called (only for 1 or 2).
	 */
	private int tab = 0;
	
	/**
	 * Static, filled by getChannelName from the UMENG_CHANNEL manifest metadata. Login sends it,
	 * or an empty string when it is null.
	 */
	private static String channelName;
	/**
	 * Endpoint address returned in the data field of the first request. PostYanZhengMa posts to
	 * it, so it must be set before YANZHENGMA is sent.
	 */
	private String dongtaijiekou;
	/**
	 * Message code that hqyzmhandler maps to PostYanZhengMa.
	 */
	private final int YANZHENGMA = 0;
	
	/**
	 * The order matters here: the layout must be set before initui looks up views, and regactivity
	 * and handler must be assigned before any listener or thread can use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_reglogin);
		PushAgent.getInstance(this).onAppStart();
		regactivity = this;
		handler = new Handler();
		// Defaults to 0 when the launching intent carries no "tab" extra.
		tab = getIntent().getIntExtra("tab", 0);
		initui();
		getChannelName(regactivity);
		
	}
	
	/**
	 * Looks up every view and wires the listeners; all clicks go to onClick, while focus and text
	 * changes drive the icons and button states.
	 */
	private void initui() {
		
		all_tab_title_back_layout = (RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView)findViewById(R.id.title_text);
		title_text.setText(getString(R.string.teg_login_title));
		reg_login_phone_img = (ImageView)findViewById(R.id.reg_login_phone_img);
		reg_login_pass_img = (ImageView)findViewById(R.id.reg_login_pass_img );
		reg_login_phone_edittext  = (EditText)findViewById(R.id.reg_login_phone_edittext);
		reg_login_pass_edittext	 = (EditText)findViewById(R.id.reg_login_pass_edittext);
		reg_login_phone_edit_img = (ImageView)findViewById(R.id.reg_login_phone_edit_img);	
		reg_login_getpass_button = (Button)findViewById(R.id.reg_login_getpass_button);
		reg_login_login_button	= (Button)findViewById(R.id.reg_login_login_button);
		reg_login_other_login_text = (TextView)findViewById(R.id.reg_login_other_login_text);
		zc_progressBar = (ProgressBar)findViewById(R.id.zc_progressBar);
		dl_dlz = (TextView)findViewById(R.id.dl_dlz);
		error_tv = (TextView) findViewById(R.id.toast_error);
		
		reg_login_getpass_button.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		reg_login_phone_edit_img.setOnClickListener(this);
		reg_login_login_button.setOnClickListener(this);
		reg_login_other_login_text.setOnClickListener(this);
		// Both fields share ChangeBeforeEditTextImg, which recomputes both icons from the current
		// focus and text, so the focus flag passed in is not needed.
		reg_login_phone_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {//boolean arg1手机号输入框 所处点击状态   焦点在上面  为true   不在为false
				ChangeBeforeEditTextImg();
			}
		});
		reg_login_pass_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				ChangeBeforeEditTextImg();
			}
		});
		
		
		reg_login_phone_edittext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//只需要判断输入11位  然后是手机号就可以获取验证码   因为已经在获取焦点 和未获取焦点改变显示图标的时候 做处理了事件
				Log.e("gggggggg", "onTextChanged");
				// Exactly 11 characters triggers the format check. A valid number enables the code
				// button with the active style; an invalid one shows the format error and also
				// hides the spinner and restores the login label.
				if (s.length()==11) {//首先判断输入了11位的长度
					if (Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())) {
						reg_login_phone_edit_img.setVisibility(View.VISIBLE);
						reg_login_getpass_button.setEnabled(true);
						reg_login_getpass_button.setBackgroundResource(R.drawable.all_button);
						reg_login_getpass_button.setTextColor(regactivity.getResources().getColor(R.color.main_title_bar_text_color));
					}else {
						toastError("您输入的手机号格式不正确");
						zc_progressBar.setVisibility(View.GONE);
						dl_dlz.setVisibility(View.GONE);
						reg_login_login_button.setText("登录");
						reg_login_phone_edit_img.setVisibility(View.VISIBLE);
						reg_login_getpass_button.setEnabled(false);
						reg_login_getpass_button.setBackgroundResource(R.drawable.dcbg);
						reg_login_getpass_button.setTextColor(regactivity.getResources().getColor(R.color.no_login_text));
					}
				}
				 // Any non-empty length other than 11 keeps the code button disabled but shows the
				 // clear icon, and an empty field also hides the icon. For example, the 10th digit
				 // leaves the button disabled, a valid 11th digit enables it, and deleting one
				 // digit disables it again.
				 if (s.length()>=1) {//有输入内容
					 if (s.length()>11||s.length()<11) {
						 reg_login_phone_edit_img.setVisibility(View.VISIBLE);
						 reg_login_getpass_button.setEnabled(false);
						 reg_login_getpass_button.setBackgroundResource(R.drawable.dcbg);
						 reg_login_getpass_button.setTextColor(regactivity.getResources().getColor(R.color.no_login_text));
					}
				}else {
					reg_login_phone_edit_img.setVisibility(View.GONE);
					reg_login_getpass_button.setEnabled(false);
					reg_login_getpass_button.setBackgroundResource(R.drawable.dcbg);
					reg_login_getpass_button.setTextColor(regactivity.getResources().getColor(R.color.no_login_text));
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				Log.e("gggggggg", "beforeTextChanged");
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				Log.e("gggggggg", "afterTextChanged");
			}
		});
		
		reg_login_pass_edittext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// The login button is enabled for lengths 0 through 11 and disabled from 12 on. An
				// empty code still enables it here, and onClick rejects that case.
				if (s.length()<12) {//少于12位时可以登录
					reg_login_login_button.setEnabled(true);
					reg_login_login_button.setBackgroundResource(R.drawable.all_button);
					reg_login_login_button.setTextColor(regactivity.getResources().getColor(R.color.main_title_bar_text_color));
				}else {
					reg_login_login_button.setEnabled(false);
					reg_login_login_button.setBackgroundResource(R.drawable.dcbg);
					reg_login_login_button.setTextColor(regactivity.getResources().getColor(R.color.no_login_text));
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
				
			}
		});
		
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
		// Drops any pending countdown tick so threadui does not run against this screen after it
		// is destroyed.
		handler.removeCallbacks(threadui);
	}

	
	
   @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
		MobclickAgent.onPause(this);
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clearing the text fires the phone watcher, which hides this icon and disables the code
		// button.
		case R.id.reg_login_phone_edit_img:
			reg_login_phone_edittext.setText("");
			break;
		case R.id.reg_login_getpass_button:
			MobclickAgent.onEvent(this, "RegActivityhuoquyanzhengma");
			if (reg_login_phone_edittext.getText().toString()!=null) {
				if (Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())) {//如果是手机号 再发请求 获取验证码    60秒倒计时
					// The countdown starts from 60, so the first tick one second later shows 59.
					// The endpoint lookup starts at once, without waiting for the countdown.
					second = 60;
					handler.postDelayed(threadui, 1000);
					huoqujiekou();
				}else {
					toastError("您输入的手机号格式不正确");
					zc_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("登录");
					dl_dlz.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.reg_login_login_button:
			MobclickAgent.onEvent(this, "yanzhengmadenglu");
			if (reg_login_phone_edittext.getText().toString()!=null) {
				if (Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())) {//如果手机号正确     再判断验证码是否输入   
					// Only emptiness is checked here; whether the code is correct is decided by
					// the server's login response.
					if (!Util.isEmpty(reg_login_pass_edittext.getText().toString())) {//只需要判断有没有输入   验证码是否正确由接口判断
						startLogin();
					}else {
						toastError("您输入的验证码为空");
						zc_progressBar.setVisibility(View.GONE);
						reg_login_login_button.setText("登录");
						dl_dlz.setVisibility(View.GONE);
					}
				}else {
					toastError("您输入的手机号格式不正确");
					zc_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("登录");
					dl_dlz.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.reg_login_other_login_text:
			// Opens the other login screen and forwards the same tab value.
			Intent in=new Intent(regactivity,Reg_User_Activity.class);
			in.putExtra("tab", tab);
			startActivity(in);
			break;
		case R.id.all_tab_title_back_layout:
			// The title-bar back only closes this screen, unlike the hardware back key in
			// onKeyDown, which also resets MainActivity to tab 0.
			finish();
			break;
		default:
			break;
		}
		
	}
	/**
	 * 获取验证码的接口
	 */
	public void huoqujiekou() {
		// First of two stages: posts an empty data map to a fixed endpoint, whose data field holds
		// the address of the endpoint that actually sends the code.
		Thread verifyCodeThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					System.out.println("try============>");
					RespProtocol respProtocol = JsonLoader.postJsonLoader("https://api.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_p_yzmjkmc", mkSearchEmployerQueryStringMapHuoQuJiKou(),regactivity).transform(RespTransformer.getInstance());
					System.out.println("respProtocol=========>"+respProtocol);
					// A status other than 1 shows the server's message in the banner, and the
					// second stage never starts.
					if (respProtocol.getStatus()!=1) {//请求不成功
						handler.post(new Runnable() {
							public void run() {
								System.out.println("获取接口后缀失败===========》");
								toastError(respProtocol.getMessage());
							}
						});
					}else if (respProtocol.getStatus()==1) {//请求成功   才去解析data中的URL
						handler.post(new Runnable() {
							public void run() {
								System.out.println("获取接口后缀成功===========》");
								String message =respProtocol.getMessage();
								System.out.println("获取接口后缀成功后返回的message=========》"+message);
								// The second stage starts only when the message is exactly "操作成功"
								// (operation succeeded) and data is non-null. Any other success
								// message ends silently.
								if (message.equals("操作成功")) {
									System.out.println("message是操作成功===========》");
									dongtaijiekou = respProtocol.getData();
									System.out.println("动态的获取验证码的接口=====》"+dongtaijiekou);
									if (dongtaijiekou!=null) {
										System.out.println("dongtaijiekou不为空======在去真正的获取验证码==》");
										// hqyzmhandler then calls PostYanZhengMa, which reads
										// dongtaijiekou as assigned just above.
										hqyzmhandler.sendEmptyMessage(YANZHENGMA);
									}
								}
							}
						});
					}
				} catch (Exception e) {
					// Any exception from the request or the parsing lands here and shows a generic
					// retry message on the main thread.
					Log.e("51baomu",
							"request appointment service error!", e);
					System.out.println("catch============>");
					System.out.println("Exception======>"+e.toString());
						handler.post(new Runnable() {
							public void run() {
								toastError("异常，请稍后重试！");
							}
						});
				}
			}
		});
		verifyCodeThread.start();
	}
	/**
	 * 真正的去获取验证码
	 */
	private Handler hqyzmhandler = new Handler(){
		// hqyzmhandler is created as a field initializer while the activity is constructed, so it
		// is bound to the main looper; only YANZHENGMA does anything.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case YANZHENGMA:
				PostYanZhengMa();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * synchronized only covers creating and starting the thread; the request itself runs
	 * unsynchronized in the new thread. The body posted is the phone number with shenfenleixing
	 * "-1".
	 */
	private synchronized void PostYanZhengMa() {
		Thread yanzhengmaThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					System.out.println("try=======PostYanZhengMa=====>");
					RespProtocol respProtocol = JsonLoader.postJsonLoader(dongtaijiekou, mkSearchEmployerQueryStringMap(POSTYANZHENGMA),regactivity).transform(RespTransformer.getInstance());
					System.out.println("respProtocol=========>"+respProtocol);
					// On failure, shows the server message and hides the login spinner in case a
					// login attempt is showing it.
					if (respProtocol.getStatus()!=1) {//请求不成功  直接返回 终止
						handler.post(new Runnable() {
							public void run() {
								System.out.println("获取接口失败========PostYanZhengMa===》");
								toastError(respProtocol.getMessage());
								zc_progressBar.setVisibility(View.GONE);
								dl_dlz.setVisibility(View.GONE);
								reg_login_login_button.setText("登录");
							}
						});
						return;
					}else if (respProtocol.getStatus()==1) {
						handler.post(new Runnable() {
							public void run() {
								System.out.println("获取接口成功=====PostYanZhengMa======》");
								String message =respProtocol.getMessage();
								System.out.println("获取接口成功后返回的message======PostYanZhengMa===》"+message);
								// "发送成功" (sent) appears only when the success message exactly
								// matches the expected text.
								if (message.equals("操作成功")) {
									toastError("发送成功");
								}
							}
						});
					}
				} catch (IOException e) {
					// Network failures show the centered toast rather than the banner;
					// showNetworkErrorToast posts itself to the main thread.
					System.out.println("Exception===PostYanZhengMa===>"+e.toString());
					showNetworkErrorToast();
					return;
				} finally {
					isLoading = false;
				}
			}
		});
		yanzhengmaThread.start();
	}
	/**
	 * 点击  倒计时   然后变为可点击
	 */
	private int second ;
	/**
	 * Used only as a Runnable posted to handler, so run executes on the main thread about once a
	 * second. Each tick decrements second before testing it: from 60, the first tick shows
	 * "(59秒)发送" and reschedules. At 0 the rescheduling stops and the label is restored.
	 */
	private Thread threadui = new Thread(){
		@Override
		public void run() {
			second -- ;
			if (second > 0) {
				reg_login_getpass_button.setBackgroundResource(R.drawable.dcbg);
				reg_login_getpass_button.setText("("+ second +"秒)发送");
				reg_login_getpass_button.setTextColor(getResources().getColor(R.color.no_login_text));
				reg_login_getpass_button.setEnabled(false);
				handler.postDelayed(this, 1000);
			}else if (reg_login_phone_edittext.getText().length()==11) {
				reg_login_getpass_button.setText("获取验证码");
				reg_login_getpass_button.setEnabled(true);
				reg_login_getpass_button.setTextColor(getResources().getColor(R.color.main_title_bar_text_color));
				reg_login_getpass_button.setBackgroundResource(R.drawable.all_button);
			} else {
				// Otherwise the button is re-enabled but keeps the inactive background and text
				// color.
				reg_login_getpass_button.setText("获取验证码");
				reg_login_getpass_button.setEnabled(true);
				reg_login_getpass_button.setTextColor(getResources().getColor(
						R.color.no_login_text));
				reg_login_getpass_button.setBackgroundResource(R.drawable.dcbg);
			}
		}
	};
	/**
	 * 开始登陆请求
	 */
	private void startLogin() {
		// Hides the soft keyboard using the window token of the view that currently has focus.
		InputMethodManager imm =  (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); //强制隐藏键盘
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS); 
		Thread loginThread=new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Login runs on a worker thread. On success, the follow-up navigation and
					// finish are posted to the main thread.
					if (requestLoginService()) {//如果登陆验证成功  在跳转 否则就在登陆界面
						handler.post(new Runnable() {
							public void run() {
								// A "1" from the server opens the profile screen. Any other value
								// resets MainActivity to tab 1 or 2 when the screen was opened
								// with one of those; either way this screen closes.
								if (shifouzhuce.equals("1")) {//登陆跳转到注册界面
									Intent in=new Intent(regactivity,After_Login_UerInfoActivity.class);
									in.putExtra("tab", tab);
									startActivity(in);
								}else {
									if (tab==1||tab==2) {
										MainActivity.reset(tab);
									}
								}
								finish();
							}
						});
					}
				} catch (Exception e) {
					handler.post(new Runnable() {
						public void run() {
							toastError("系统繁忙，请稍后重试！");
							zc_progressBar.setVisibility(View.GONE);
							dl_dlz.setVisibility(View.GONE);
							reg_login_login_button.setText("登录");
						}
					});
				}
			}
		});
		loginThread.start();
		// These run on the main thread right after the thread starts. The spinner shows and the
		// label is blanked until a failure path restores "登录"; a successful login finishes the
		// screen instead.
		zc_progressBar.setVisibility(View.VISIBLE);
		dl_dlz.setVisibility(View.VISIBLE);
		reg_login_login_button.setText("  ");
		reg_login_login_button.setBackgroundResource(R.drawable.dcbg);
	}
	/**
	 * 请求网络，传递手机号和验证码
	 * 
	 * 登录验证服务
	 * 
	 * @return
	 * @throws IOException
	 */
	private boolean requestLoginService() throws IOException {
		// Stays false for a null result and for a non-1 status, so startLogin navigates only after
		// the session has been saved.
		boolean result = false;
		String url = "https://api.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_p_denglukuaisukehuduan";
		// Synchronous network call with the LOGIN body, parsed by LoginTransformer. It throws
		// IOException up to startLogin.
		LoginTransformer.LoginResult loginResult =  JsonLoader.postJsonLoader(url, mkSearchEmployerQueryStringMap(LOGIN),this).transform(LoginTransformer.getInstance());
		if (loginResult != null) {
			// On a failed status, the server message is shown and the button restored here, since
			// startLogin does nothing on false.
			if (loginResult.getStatus() != 1) {
				handler.post(new Runnable() {
					public void run() {
						toastError(loginResult.getMessage());
						zc_progressBar.setVisibility(View.GONE);
						dl_dlz.setVisibility(View.GONE);
						reg_login_login_button.setText("登录");
					}
				});
			} else {//登录验证成功
				Session session = Baomu51ApplicationCustomer.getInstance().getSession();
				// Keeps the location city from the current session, falling back to "北京" (Beijing)
				// when there is no session or no city.
				String baiduCity = "北京";
				if (session!=null) {
					if (session.getBaiduCity() != null) {
						baiduCity = session.getBaiduCity();
					}
				}
				shifouzhuce = loginResult.getShifouzhuce();
				System.out.println("Intent_set====>"+shifouzhuce);
				// The last city likewise survives from the previous session, or is null when there
				// was none.
				String lastCity = session == null ? null : session.getLastCity();
				// The server's session replaces the local one; the two preserved fields are copied
				// in before it is persisted.
				session = loginResult.getSession();
				System.out.println("loginResult.getSession()====>"+loginResult.getSession());
				session.setBaiduCity(baiduCity);
				session.setLastCity(lastCity);
				SessionService.saveSession(session);
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Builds the request data by type. Any other type leaves the map empty, and mkQueryStringMap
	 * wraps every result in the same envelope.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int map_type) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (map_type) {
		case POSTYANZHENGMA:
			dataMap.put("shoujihao", reg_login_phone_edittext.getText().toString());
			dataMap.put("shenfenleixing" ,"-1");
			break;
		case LOGIN:
			String version = Baomu51ApplicationCustomer.getInstance().getVersionName();
			System.out.println("version==========>"+version);
			// The device token comes from UmengRegistrar. The IP comes from getIp and may be null,
			// and the device id from TelephonyManager.
			String device_token = UmengRegistrar.getRegistrationId(this);
			String ip = getIp();
			dataMap.put("shoujihao", reg_login_phone_edittext.getText().toString());
			dataMap.put("yanzhengma", reg_login_pass_edittext.getText().toString());
			dataMap.put("ip", ip);
			dataMap.put("guanggaozuid", "0");
			dataMap.put("laiyuan", "无忧家政安卓");
			dataMap.put("leixing", "1");
			dataMap.put("banbenhao", version);
			dataMap.put("youmenhao", device_token);
			dataMap.put("shebeihao", ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId());
			// A null channel is sent as an empty string, so the youmengqudao key is always
			// present.
			if (channelName != null) {
				dataMap.put("youmengqudao", channelName);
				System.out.println("传参====渠道名称========》"+channelName);
			}else {
				dataMap.put("youmengqudao", "");
				System.out.println("传参====渠道名称=====默认chuan'kong===》"+"");
			}
			break;
		default:
			break;
		}
		return mkQueryStringMap(dataMap);
	}
	/**
	 * Wraps dataMap in the request envelope: fixed version, sign "1", token and api key, the
	 * device id as client id, a random UUID request id, and the current epoch milliseconds as the
	 * request time.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");//版本号
		reqProtocol.setSign("1"); 
		reqProtocol.setDataType("json");//返回类型
		reqProtocol.setToken("2"); 
		TelephonyManager  telephonyManager  =(TelephonyManager) regactivity.getSystemService(TELEPHONY_SERVICE);
		String clientId =  telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");

		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (dataMap != null) {
			String data = null;
			try {
				// If serialization throws IOException, only a log entry is written; data stays
				// null and the request still goes out.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();//返回
	}
//-------------------获取验证码的接口------------------------------------------------------------------------------------------------
	private Map<String, String> mkSearchEmployerQueryStringMapHuoQuJiKou() {
		// The endpoint lookup carries no fields of its own, only the envelope.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		return mkQueryStringMapHuoQuJieKou(dataMap);	
	}
	/**
	 * Builds the same envelope as mkQueryStringMap, except the sign is the package-style
	 * identifier instead of "1".
	 */
	private Map<String, String> mkQueryStringMapHuoQuJieKou(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		/**
		 * 标志服务提供方身份标志值
		 */
		reqProtocol.setSign("com.zenrolia.android");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2"); 
		TelephonyManager  telephonyManager  =(TelephonyManager) regactivity.getSystemService(TELEPHONY_SERVICE);
		String clientId =  telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (dataMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER .writeValueAsString(dataMap);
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
	 * For each field, the focused one gets the highlighted icon, and an unfocused one keeps it
	 * only when its text is exactly 11 characters long. The clear icon shows while the phone field
	 * is focused and hides while the code field is.
	 */
	public void ChangeBeforeEditTextImg() {
		if (reg_login_phone_edittext.hasFocus()) {
			reg_login_phone_img.setImageDrawable(regactivity.getResources().getDrawable(R.drawable.zc_sj_l));
			reg_login_phone_edit_img.setVisibility(View.VISIBLE);
		} else {
			if (reg_login_phone_edittext.getText().length() == 11) {//外面是手机号
				reg_login_phone_img.setImageDrawable(regactivity.getResources().getDrawable(R.drawable.zc_sj_l));
			} else {
				reg_login_phone_img.setImageDrawable(regactivity.getResources().getDrawable(R.drawable.zc_sj));
			}
		}
		if (reg_login_pass_edittext.hasFocus()) {
			reg_login_pass_img.setImageDrawable(regactivity.getResources().getDrawable(R.drawable.zc_yzm_l));
			reg_login_phone_edit_img.setVisibility(View.GONE);
		} else {
			if( reg_login_pass_edittext.getText().length() == 11){
				reg_login_pass_img.setImageDrawable(regactivity.getResources().getDrawable(R.drawable.zc_yzm_l));
			}else {
				reg_login_pass_img.setImageDrawable(regactivity.getResources().getDrawable(R.drawable.zc_yzm));
			}
		}
	}
	
	/**
	 * 显示网络错误
	 */
	public void showNetworkErrorToast() {
		// Callable from any thread, because it posts through runInMainThread. It swaps the toast's
		// view for a plain centered TextView in login_toast_text_color.
		runInMainThread(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(regactivity,getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
				textView.setTextColor(regactivity.getResources().getColor(R.color.login_toast_text_color));
				toast.setView(textView);
				toast.show();
			}

		});
	}
	
	/**
	 * 错误提示
	 * @param str 错误提示内容
	 */
	public void toastError(String message) {
		// Must run on the main thread: it touches views directly, and new Handler() binds to the
		// caller's looper. Each call schedules its own hide two seconds later, so a timer from an
		// earlier call also hides any message shown after it.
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
	 * 在主线程中运行
	 * 
	 * @param runnable
	 */
	public void runInMainThread(Runnable runnable) {
		// Only valid once onCreate has created handler.
		handler.post(runnable);
	}
	
	   /**
	    * Returns the host address of the first non-loopback address, in the order the interfaces
	    * and their addresses are listed; this may be IPv4 or IPv6. Returns null when there is none
	    * or on SocketException.
	    */
	   public String getIp()
		{
		 try
		 {
		  for (Enumeration<NetworkInterface> en = NetworkInterface
		    .getNetworkInterfaces(); en.hasMoreElements();)
		  {
		   NetworkInterface nif = en.nextElement();
		   for (Enumeration<InetAddress> enumIpAddr = nif
		     .getInetAddresses(); enumIpAddr.hasMoreElements();)
		   {
		    InetAddress inetAddress = enumIpAddr.nextElement();
		    if (!inetAddress.isLoopbackAddress())
		    {
		     return inetAddress.getHostAddress();
		    }
		   }
		  }
		 }
		 catch (SocketException e)
		 {
		     Log.e("zenrolia", e.toString());
		 }
		 return null;
	}
	   
	   
	   @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key resets MainActivity to tab 0 before finishing, and the event is still
			// passed on to super.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
					MainActivity.reset(0);
			finish();
			}
			return super.onKeyDown(keyCode, event);
		}
	   
	   /**
		 * 获取友盟渠道名称
		 * @param ctx
		 * @return
		 */
		 public static String getChannelName(Context ctx) {
			    // Static, and called once from onCreate, which ignores the return value.
			    // channelName is reset to null first, so a missing key, missing metadata or a
			    // lookup failure leaves it null, and login then sends an empty channel.
			    if (ctx == null) {
			        return null;
			    }
			    channelName = null;
			    try {
			        PackageManager packageManager = ctx.getPackageManager();
			        if (packageManager != null) {
			            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			            if (applicationInfo != null) {
			                if (applicationInfo.metaData != null) {
			                    channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
			                }
			            }
			        }
			    } catch (PackageManager.NameNotFoundException e) {
			        e.printStackTrace();
			    }
			    System.out.println("channelName=============>"+channelName);
			    return channelName;

			}
}
