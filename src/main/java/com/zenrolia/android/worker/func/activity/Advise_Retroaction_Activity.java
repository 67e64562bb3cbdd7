/*
 * Collects user feedback: a text of at least 10 characters with a countdown to 200, plus a phone
 * number filled from the session when a user is logged in. Submitting checks the text and phone,
 * then submityouradvise puts the button in a busy state and posts the payload from
 * mkSearchEmployerQueryStringMap on a background thread. Results return to the UI thread through
 * the Handler made in onCreate. Status 1 with the message "操作成功" shows a dialog, and 2 seconds
 * later the screen closes and MainActivity.reset(3) runs. Any other status, or an exception, shows
 * an inline error through toastError and enables the button again.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.jswyjz.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Advise_Retroaction_Activity extends Activity implements
		View.OnClickListener, HttpResponseListener,TextWatcher{
	/**
	 * Static self reference, used as the Context inside worker-thread and posted code.
	 */
	private static Advise_Retroaction_Activity advise_retroaction_activity;
	private EditText more_advise_retroaction_edittext, more_advise_retroaction_phone_edittext;
	private TextView more_advise_retroaction_edittext_textsize,dl_dl,toast_error,title_text;
	private Button more_advise_retroaction_submite;
	private ProgressBar dl_progressBar;
	/**
	 * Created in onCreate, so it posts to the main thread; the background thread uses it for every
	 * view change.
	 */
	private Handler handler;
	private Session session;
	private RelativeLayout all_tab_title_back_layout;
	private Dialog feedback_Dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advise_retroaction);
		//友盟
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		advise_retroaction_activity = Advise_Retroaction_Activity.this;
		handler = new Handler();
		// May be null; initui and mkSearchEmployerQueryStringMap check it before reading the user.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		initui();
	}

	private void initui() {
		toast_error = (TextView) findViewById(R.id.toast_error);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.more_advise_retroaction));
		more_advise_retroaction_edittext = (EditText) findViewById(R.id.more_advise_retroaction_edittext);
		more_advise_retroaction_edittext_textsize = (TextView) findViewById(R.id.more_advise_retroaction_edittext_textsize);
		more_advise_retroaction_phone_edittext = (EditText) findViewById(R.id.more_advise_retroaction_phone_edittext);
		more_advise_retroaction_submite = (Button) findViewById(R.id.more_advise_retroaction_submite);
		dl_progressBar = (ProgressBar) findViewById(R.id.dl_progressBar);
		dl_dl = (TextView) findViewById(R.id.dl_dl);
		//用户已登录时填入其手机号
		if (session != null
				&& session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			if (session != null && !Util.isEmpty(session.getUserCustomer().getProfile().getShoujihao())) {
				more_advise_retroaction_phone_edittext.setText(session.getUserCustomer().getProfile().getShoujihao());
			}
		}
		// The activity is its own TextWatcher, so onTextChanged updates the counter on every edit.
		more_advise_retroaction_edittext.addTextChangedListener(Advise_Retroaction_Activity.this);
		more_advise_retroaction_submite.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_advise_retroaction_submite:
			// The checks run in order (empty, under 10 characters, phone format), and only the
			// first failure's message shows: 9 characters with a bad phone gives "请输入至少10个字符".
			if (!Util.isEmpty(more_advise_retroaction_edittext.getText().toString()) ) {
				if (more_advise_retroaction_edittext.getText().toString().length() >=10) {
					if (Util.isPhoneNumber(more_advise_retroaction_phone_edittext.getText().toString())) {
						submityouradvise();
					} else {
						toastError("您输入的手机号格式不正确");
						// Validation failed, so the progress views are hidden and no request is
						// started.
						dl_progressBar.setVisibility(View.GONE);
						dl_dl.setVisibility(View.GONE);
					}
				} else {
					toastError("请输入至少10个字符");
					dl_progressBar.setVisibility(View.GONE);
					dl_dl.setVisibility(View.GONE);
				}
				
			}else {
				toastError("请输入您的意见");
				dl_progressBar.setVisibility(View.GONE);
				dl_dl.setVisibility(View.GONE);
			}
			break;
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// For 150 characters the label reads "还可以输入50字"; past 200 the label is not updated and
		// keeps its last value.
		if (s.length() <=200 ) {
			more_advise_retroaction_edittext_textsize.setText("还可以输入"+ (200 - s.length()) + "字");
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		//友盟统计单次界面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		//友盟统计单次界面
		MobclickAgent.onPause(this);
	}

	/**
	 * Builds the feedback payload: a fixed laiyuan label, the user id, the feedback text, the
	 * phone and an empty youxiang value.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("laiyuan", "无忧家政安卓");
		// A logged-in user with a non-empty id sends that id, and no session, user or id sends 0.
		// A non-null but empty id leaves yonghu_id out entirely.
		if (session != null
				&& session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			if (session != null
					&& !Util.isEmpty(session.getUserCustomer().getId())) {
				dataMap.put("yonghu_id", session.getUserCustomer().getId());
			}
		} else {
			dataMap.put("yonghu_id", 0);
		}
		dataMap.put("neirong", more_advise_retroaction_edittext.getText().toString());
		dataMap.put("shoujihao", more_advise_retroaction_phone_edittext.getText().toString());
		dataMap.put("youxiang", "");
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Builds the same request envelope as the about screen's: fixed fields plus device id, a
	 * random UUID and the current time. dataMap is JSON-encoded into the data field.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) advise_retroaction_activity.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		String deviceID = telephonyManager.getDeviceId(); // 获取智能设备唯一编号
		reqProtocol.setClientId(deviceID);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		if (dataMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				// On an encoding failure the data field is set to null and the request is still
				// built.
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}

	//网络错误吐司
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast
						.makeText(
								advise_retroaction_activity,
								getString(R.string.app_net_error),
								Toast.LENGTH_LONG);

				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
				textView.setTextColor(advise_retroaction_activity.getResources()
						.getColor(R.color.login_toast_text_color));

				toast.setView(textView);
				toast.show();
			}
		});
	}

	/**
	 * Runs the runnable on the main thread through the Handler made in onCreate.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
	//提交意见反馈
	public void submityouradvise() {
		// 关闭软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Hides the soft keyboard from the focused view before the busy state is shown.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// The thread is only built here. It is started on the last line, after the button has been
		// made unclickable, so a second tap cannot start another request.
		Thread feedbackThread = new Thread(new Runnable() {
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"https://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_yonghufankui",
									mkSearchEmployerQueryStringMap(), advise_retroaction_activity).transform( RespTransformer.getInstance());
					// Status 1 counts as accepted; any other status shows the server's message as
					// an inline error.
					if (respProtocol.getStatus() == 1) {
						handler.post(new Runnable() {
							public void run() {
								final String message = respProtocol
										.getMessage();
								Log.e("message========>", message.toString());
								// Only the exact message "操作成功" opens the dialog and schedules the
								// close. Status 1 with another message only runs the reset steps
								// below.
								if (message.equals("操作成功")) {
									//提交成功后显示提示框
									feedback_Dialog = new AlertDialog.Builder(advise_retroaction_activity).create();
									// show() comes before getWindow().setContentView because
									// AlertDialog installs its own content when first shown, which
									// would replace a layout set earlier.
									feedback_Dialog.show();
									Window window = feedback_Dialog.getWindow();
									feedback_Dialog.setCanceledOnTouchOutside(true);// 点击dialog以外可关闭
									window.setContentView(R.layout.feedback_dialog);
									Button more_advise_retroaction_submite = (Button) Advise_Retroaction_Activity.this
											.findViewById(R.id.more_advise_retroaction_submite);
									// Like the failure branches, this restores the button colour
									// and the "提交" label changed before submission.
									more_advise_retroaction_submite
											.setBackgroundColor(advise_retroaction_activity.getResources().getColor( R.color.search_item_text_unlook_color));
									((Button) findViewById(R.id.more_advise_retroaction_submite)).setText("提交");
									// This local Handler hides the field of the same name; it is
									// created in code running on the main thread, so the delayed
									// close also runs there.
									final Handler handler = new Handler();  
				                    final Runnable runnable = new Runnable() {  
				                       public void run() {  
												feedback_Dialog.dismiss();
												advise_retroaction_activity.finish();
												MainActivity.reset(3);
				                       }     
				                    }; 
				                    // After 2000 ms the dialog closes, this activity finishes and
				                    // MainActivity.reset(3) is called, in that order.
				                    handler.postDelayed(runnable, 2000);
								}
									// Runs for every status-1 response: it hides the progress
									// views, makes the button clickable again and clears the
									// feedback text.
									dl_progressBar.setVisibility(View.GONE);
									dl_dl.setVisibility(View.GONE);
									findViewById(R.id.more_advise_retroaction_submite).setClickable(true);
									more_advise_retroaction_edittext.setText("");
								
							}
						});
					} else {
						handler.post(new Runnable() {
							public void run() {
								// Rejected by the server: its message is shown, and the button
								// gets back its colour, its "提交" label and its click.
								toastError(respProtocol.getMessage());
								dl_progressBar.setVisibility(View.GONE);
								dl_dl.setVisibility(View.GONE);
								((Button) findViewById(R.id.more_advise_retroaction_submite)).setBackgroundColor(advise_retroaction_activity.getResources().getColor( R.color.search_item_text_unlook_color));
								((Button) findViewById(R.id.more_advise_retroaction_submite)).setText("提交");
								findViewById(R.id.more_advise_retroaction_submite).setClickable(true);
							}
						});
					}
				} catch (Exception e) {
					// Any exception from the request, the transform or a null response lands here.
					// It shows both the inline busy message and the network error toast.
					Log.e("51baomu", "request appointment service error!", e);
					handler.post(new Runnable() {
						public void run() {
							toastError("系统繁忙，请稍后重试！");
							dl_progressBar.setVisibility(View.GONE);
							dl_dl.setVisibility(View.GONE);
							((Button) findViewById(R.id.more_advise_retroaction_submite)).setBackgroundColor(advise_retroaction_activity.getResources().getColor( R.color.search_item_text_unlook_color));
							((Button) findViewById(R.id.more_advise_retroaction_submite)).setText("提交");
							findViewById(R.id.more_advise_retroaction_submite).setClickable(true);
							NetWorkUtil.showNetworkErrorToast(advise_retroaction_activity);
						}
					});
				}
			}
		});
		((Button) findViewById(R.id.more_advise_retroaction_submite)).setBackgroundColor(advise_retroaction_activity.getResources().getColor( R.color.search_item_text_look_color));
		((Button) findViewById(R.id.more_advise_retroaction_submite)).setText("  ");
		findViewById(R.id.more_advise_retroaction_submite).setClickable(false);
		dl_progressBar.setVisibility(View.VISIBLE);
		dl_dl.setVisibility(View.VISIBLE);
		// Started last, so the busy state is already visible before the request goes out.
		feedbackThread.start();
	}
	@Override
	public void onStatus(int statusCode, String body) {
	}
	/**
	 * Shows the message in the inline toast_error label and hides it 2000 ms later. Each call
	 * schedules its own hide, so a second message shown within 2 seconds is hidden when the first
	 * call's timer fires. It changes views, so callers run on the UI thread.
	 */
	public void toastError(String message) {
		toast_error.setText(message);
		toast_error.setVisibility(View.VISIBLE);
		final Handler handler = new Handler();  
        final Runnable runnable = new Runnable() {  
           public void run() {  
        	   toast_error.setVisibility(View.GONE);  
        	}     
        }; 
        handler.postDelayed(runnable, 2000);
	}
}
