/*
 * Shows the confirmation page after a booking is made: it reads the "time" and "texttype" strings
 * from the launching intent and shows them, with the phone number from the shared session's
 * customer profile, on three text lines. onCreate starts the push agent and fetches the session
 * before calling initui, which reads the profile through that session. The page's buttons then
 * either close only this page or also close the earlier booking pages and switch the main screen.
 * onResume and onPause forward to the analytics agent.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.jswyjz.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

//预约保姆点击预约手动预约成功页面
public class AppointAunt_SussessActivity extends Activity implements View.OnClickListener,HttpResponseListener{
	private Session session;
	private TextView title_text,back_home,appoint_sussess_content_lin1,
		appoint_sussess_content_lin2,appoint_sussess_content_lin3;
	private String time,texttype;
	private RelativeLayout all_tab_title_back_layout;
	private Button quilk_appoint_next_button;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointaunt_sussess);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		initui();
	}
	private void initui(){
		Intent intent = getIntent();
		time = intent.getStringExtra("time");
		texttype = intent.getStringExtra("texttype");
		// Both extras are joined into one log line, so a missing extra shows up there as the text
		// "null".
		Log.e("ccccc", time+""+texttype);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.acitivity_quilk_appoint_aunt_title));
		quilk_appoint_next_button = (Button) findViewById(R.id.quilk_appoint_next_button);
		back_home = (TextView) findViewById(R.id.back_home);
		appoint_sussess_content_lin1 = (TextView) findViewById(R.id.appoint_sussess_content_lin1);
		appoint_sussess_content_lin1.setText(time);
		appoint_sussess_content_lin2 = (TextView) findViewById(R.id.appoint_sussess_content_lin2);
		appoint_sussess_content_lin2.setText(texttype);
		appoint_sussess_content_lin3 = (TextView) findViewById(R.id.appoint_sussess_content_lin3);
		// Assumes a logged-in customer whose profile is present, since the chain of calls
		// dereferences each result without checks.
		appoint_sussess_content_lin3.setText(session.getUserCustomer().getProfile().getShoujihao());
		back_home.setOnClickListener(this);
		quilk_appoint_next_button.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
	}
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
	 * Does nothing with any status code or body; it exists only to satisfy the listener interface.
	 */
	@Override
	public void onStatus(int statusCode, String body) {
		
	}
	@Override
	public void onClick(View v) {
		// Both main buttons close this page and the earlier pages of the booking flow (form, detail, search) through
		// their static fields, then call MainActivity.reset. Those fields must point to live pages
		// when a button is tapped. The next button passes 2 and the home link passes 0.
		switch(v.getId()){
		case R.id.quilk_appoint_next_button:
			finish();
			QuilkAppointAunt_Activity.quilkappointaunt_activity.finish();
			AuntDetailActivity.auntdetailactivity.finish();
			SearchAuntActivity.searchauntactivity.finish();
			MainActivity.reset(2);
			break;
		case R.id.back_home:
			finish();
			QuilkAppointAunt_Activity.quilkappointaunt_activity.finish();
			AuntDetailActivity.auntdetailactivity.finish();
			SearchAuntActivity.searchauntactivity.finish();
			MainActivity.reset(0);
			break;
		// The title bar's back area closes only this page, so the earlier booking pages stay on
		// the back stack, unlike the two buttons above.
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		}
	}
}
