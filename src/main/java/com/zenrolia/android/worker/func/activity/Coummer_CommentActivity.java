/*
 * Pages through all customer comments for one worker. The id comes from the int extra "id" and is
 * 0 when absent. loadComments requests page currentPage of PAGE_SIZE rows on a background thread.
 * The result posted back appends rows, advances currentPage and updates hasMore. onScroll starts
 * the next load once the last row is visible, unless hasMore is false or a load is already
 * running.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.android.worker.func.adapter.Coummer_Commnet_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.jswyjz.android.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 阿姨的全部客户评价，滑到底部加载下一页
 */
public class Coummer_CommentActivity extends Activity implements View.OnClickListener,
		HttpResponseListener, AbsListView.OnScrollListener {
	/**
	 * A full page of 10 rows is taken to mean more pages may follow.
	 */
	private static final int PAGE_SIZE = 10;
	private Handler handler;
	private int id;// 阿姨id
	/**
	 * Zero-based index of the next page to request; it advances only after a non-empty page
	 * arrives.
	 */
	private int currentPage = 0;
	/**
	 * Turns false once a page comes back null or with fewer than PAGE_SIZE rows, after which
	 * scrolling loads nothing more.
	 */
	private boolean hasMore = true;
	/** 是否正在加载 **/
	private boolean isLoading = false;
	private Coummer_Commnet_ListViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coummer_comment);
		PushAgent.getInstance(this).onAppStart();
		handler = new Handler();
		id = getIntent().getIntExtra("id", 0);
		((TextView) findViewById(R.id.title_text)).setText(getString(R.string.coummer_comment_title_text));
		findViewById(R.id.all_tab_title_back_layout).setOnClickListener(this);
		ListView coummer_comment_listview = (ListView) findViewById(R.id.coummer_comment_listview);
		adapter = new Coummer_Commnet_ListViewAdapter(this, this);
		coummer_comment_listview.setAdapter(adapter);
		coummer_comment_listview.setOnScrollListener(this);
		loadComments();
	}

	private synchronized void loadComments() {
		// Set before the thread starts, so scroll events that arrive during the request do not
		// start a second one.
		isLoading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, Object> dataMap = new HashMap<String, Object>();
					dataMap.put("id", id);
					dataMap.put("currentPage", currentPage);
					dataMap.put("pageSize", PAGE_SIZE);
					final List<Map<String, Object>> rows = JsonLoader
							.getLoader(Constants.aunt_deatail_comments_info, mkQueryStringMap(dataMap),
									Coummer_CommentActivity.this)
							.transform(QueryResultTransformer.getInstance()).getDataInfo();
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Example: 10 rows keep hasMore true, 7 rows set it false. When the
							// total is an exact multiple of 10, one more request is made and
							// returns empty.
							hasMore = rows != null && rows.size() == PAGE_SIZE;
							if (rows != null && !rows.isEmpty()) {
								adapter.add(rows);
								currentPage++;
							} else if (currentPage == 0) {// 没有评价
								findViewById(R.id.img_plzwsu).setVisibility(View.VISIBLE);
								findViewById(R.id.tv_plzwsu).setVisibility(View.VISIBLE);
							}
							isLoading = false;
						}
					});
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading " + Constants.aunt_deatail_comments_info, e);
					NetWorkUtil.showNetworkErrorToast(Coummer_CommentActivity.this);
					// Clearing the flag on failure lets the next scroll retry. currentPage is
					// unchanged, so the same page is requested again.
					isLoading = false;
				}
			}
		}).start();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 最后一行出现时加载下一页
		if (hasMore && !isLoading && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadComments();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		reqProtocol.setClientId(telephonyManager.getDeviceId());
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		try {
			reqProtocol.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap));
		} catch (IOException e) {
			Log.e("zenrolia", "query string data encode error", e);
		}
		return reqProtocol.toRequestMap();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.all_tab_title_back_layout) {
			finish();
		}
	}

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
