/*
 * Shows every extra of the starting Intent as a "key: value" line in one TextView that fills the
 * screen, or an empty view when there are no extras.
 */
package com.zenrolia.android.worker.func.loc;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 导航页：显示导航SDK交来的路线参数
 */
public class BNavigatorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView route = new TextView(this);
		StringBuilder sb = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				sb.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		route.setText(sb.toString());
		setContentView(route);
	}
}
