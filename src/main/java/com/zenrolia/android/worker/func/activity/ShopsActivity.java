/*
 * Lists the shops held in the shared ConnUsActivity.list_small_shops and opens their maps. Tapping
 * a row starts Shop_Map_Activity with the row position as the "shop" extra, which that screen uses
 * as an index back into the same list. The title_left label, shown here with the map title, opens
 * Shops_Maps_Activity with every shop marked, and the back area finishes the screen.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.adapter.Shop_Info_ListViewAdapter;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.jswyjz.android.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ShopsActivity extends Activity implements HttpResponseListener,
		View.OnClickListener {
	private ListView listview;
	private Shop_Info_ListViewAdapter shop_adapter;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private TextView right_textview;
	private ShopsActivity shopsactivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		shopsactivity = this;
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.VISIBLE);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.more_shops_adress));
		right_textview = (TextView) findViewById(R.id.title_left);
		right_textview.setVisibility(View.VISIBLE);
		right_textview.setText(getString(R.string.map_title));
		listview = (ListView) findViewById(R.id.shops_listview);
		// The adapter is given the shared list, and the row position sent below is read back as an
		// index into that list.
		shop_adapter = new Shop_Info_ListViewAdapter(shopsactivity,
				ConnUsActivity.list_small_shops);
		listview.setAdapter(shop_adapter);
		all_tab_title_back_layout.setOnClickListener(this);
		right_textview.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(shopsactivity,
						Shop_Map_Activity.class);
				intent.putExtra("shop", position);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onStatus(int statusCode, String result) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen's resume to the analytics agent, paired with the pause call in
		// onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.title_left:
			// The all-shops map reads ConnUsActivity.list_small_shops directly, so no extras are
			// needed.
			Intent intent = new Intent(shopsactivity, Shops_Maps_Activity.class);
			startActivity(intent);
			break;
		}
	}

}
