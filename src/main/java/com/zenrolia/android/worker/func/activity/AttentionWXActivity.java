/*
 * Shows a static page whose title is set from a string resource. Its only action is the back area
 * in the title bar, which closes the page. Each onCreate also stores the new instance in a private
 * static field and registers the push agent start, and onResume and onPause report to the
 * analytics agent.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.jswyjz.android.R;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class AttentionWXActivity extends Activity implements View.OnClickListener,HttpResponseListener{
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private static AttentionWXActivity attentionwxactivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before any content is set, so this call comes
		// before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		setContentView(R.layout.activity_attention_wx);
		attentionwxactivity = this;
		initui();
	}
	private void initui() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.more_attention_wx));
		all_tab_title_back_layout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		}
	}
	/**
	 * Empty on purpose: this page sends no request, so any status or body is ignored.
	 */
	@Override
	public void onStatus(int statusCode, String body) {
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
}
