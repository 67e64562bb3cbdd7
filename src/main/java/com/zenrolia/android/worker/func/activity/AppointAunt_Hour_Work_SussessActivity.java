/*
 * Confirms an hourly-work appointment by showing the order number from the "dingdanhao" intent
 * extra. The next button and the home link both finish the Appointment_Hour_WorkerActivity
 * instance held in its static field and this screen, calling MainActivity.reset with 1 or 0. The
 * title back area closes only this screen.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.jswyjz.android.R;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class AppointAunt_Hour_Work_SussessActivity extends Activity implements
		View.OnClickListener, HttpResponseListener {
	private RelativeLayout all_tab_title_back_layout;
	private Button appoint_hour_work_next_button;
	private TextView appoint_hour_work_code,bacK_home,title_text;
	private AppointAunt_Hour_Work_SussessActivity appointaunt_hour_work_sussessactivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointaunt_hour_work_sussess);
		//友盟
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		appointaunt_hour_work_sussessactivity = AppointAunt_Hour_Work_SussessActivity.this;
		initui();
	}

	private void initui() {
		Intent intent = getIntent();
		String dingdanhao = intent.getStringExtra("dingdanhao");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.acitivity__appoint_hour_work_title));
		appoint_hour_work_code = (TextView) findViewById(R.id.appoint_hour_work_code);
		// A missing or empty order number leaves the text the layout defines.
		if (!Util.isEmpty(dingdanhao)) {
			appoint_hour_work_code.setText(intent.getStringExtra("dingdanhao"));
		} 
		appoint_hour_work_next_button = (Button) findViewById(R.id.appoint_hour_work_next_button);
		bacK_home = (TextView) findViewById(R.id.bacK_home);
		bacK_home.setOnClickListener(this);
		appoint_hour_work_next_button.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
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
	/* 类别：http链接错误回调 */
	@Override
	public void onStatus(int statusCode, String body) {
	}	


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appoint_hour_work_next_button:
			// Finishes the appointment form through its static field as well as this screen, with
			// MainActivity.reset(1) called in between.
			Appointment_Hour_WorkerActivity.appointment_hour_worker_activity.finish();
			MainActivity.reset(1); 
			AppointAunt_Hour_Work_SussessActivity.this.finish();
			break;
		case R.id.all_tab_title_back_layout:
			// Only this screen closes; the appointment form stays open.
			finish();
			break;
		case R.id.bacK_home:
			Appointment_Hour_WorkerActivity.appointment_hour_worker_activity.finish();
			// Same as the next button, but MainActivity.reset gets 0 instead of 1.
			MainActivity.reset(0);
			AppointAunt_Hour_Work_SussessActivity.this.finish();
			break;
		}
	}
}
