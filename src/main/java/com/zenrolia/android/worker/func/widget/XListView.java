/*
 * ListView that opens a header when dragged down at the top, to trigger refresh. It starts
 * load-more on a footer click or on an upward drag while the last row shows. onTouchEvent tracks
 * raw Y between moves, opens the header by distance divided by 1.8 and adds upward drag to pullUp.
 * On release it either refreshes or collapses, then checks load-more. A running refresh or load
 * blocks starting the other, and the owner calls stopRefresh and stopLoadMore when its work ends.
 */
package com.zenrolia.android.worker.func.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.jswyjz.android.R;

/**
 * 支持下拉刷新和上拉（或点击底部）加载更多的列表。
 * 头部占用第 0 行，所以数据行的 position 从 1 开始。
 */
public class XListView extends ListView {
	/** 拖动距离与头部拉开高度之比 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener listener;
	/**
	 * -1 means no gesture is being tracked; every action other than down and move resets it.
	 */
	private float lastY = -1;
	/**
	 * Upward drag in pixels, added while the last row is visible and cleared when the gesture
	 * ends.
	 */
	private float pullUp;
	/** 头部拉开超过此高度（像素）松手即刷新，上拉超过此距离即加载 */
	private int triggerHeight;

	private View headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private View headerProgress;
	private View footerContent;
	private TextView footerHint;
	private View footerProgress;

	private boolean enableRefresh = true;
	private boolean enableLoad;
	private boolean refreshing;
	private boolean loading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels, for example 120 at density 2.0.
		triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		// Added as not selectable and shrunk to height 0, so it takes position 0 but starts
		// hidden.
		addHeaderView(header, null, false);
		setHeaderHeight(0);

		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// Load-more starts disabled, so the footer content stays hidden until
		// setPullLoadEnable(true).
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enableRefresh = enable;
		// Clears a running refresh without calling the listener.
		if (!enable) {
			refreshing = false;
			headerProgress.setVisibility(View.GONE);
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		enableLoad = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		// Enabling resets the footer to its idle text and hides the spinner.
		if (enable) {
			loading = false;
			footerHint.setText(R.string.xlistview_footer_hint_normal);
			footerProgress.setVisibility(View.GONE);
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerProgress.setVisibility(View.GONE);
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerHint.setText(R.string.xlistview_footer_hint_normal);
			footerProgress.setVisibility(View.GONE);
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	private int getHeaderHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// Clamped at 0, so an upward drag can shrink the header but never makes its height
		// negative.
		lp.height = Math.max(height, 0);
		headerContent.setLayoutParams(lp);
	}

	private void startLoadMore() {
		// Does nothing when disabled or while a refresh or load runs, so a footer click and a pull
		// cannot start two loads.
		if (enableLoad && !loading && !refreshing) {
			loading = true;
			footerHint.setText(R.string.xlistview_header_hint_loading);
			footerProgress.setVisibility(View.VISIBLE);
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds lastY when no down was seen, so the first delta is 0 rather than a jump.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Header handling takes over while the first row is at the top and the header is open
			// or the finger moves down; an upward move then shrinks the header.
			if (enableRefresh && !refreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// 下拉：拉开头部
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				headerHint.setText(getHeaderHeight() > triggerHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				break;
			}
			// Counts only upward moves while the last item (the footer) is visible; getCount
			// includes the header and footer.
			if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				// 到底后上拉
				pullUp -= deltaY;
			}
			break;
		default:
			// Reached for up, cancel and any other action, which all end the gesture.
			lastY = -1;
			if (!refreshing && getHeaderHeight() > 0) {
				// Past the trigger, the header snaps to triggerHeight and stays open while
				// refreshing; otherwise it collapses to 0.
				if (enableRefresh && getHeaderHeight() > triggerHeight && listener != null) {
					refreshing = true;
					setHeaderHeight(triggerHeight);
					headerHint.setText(R.string.xlistview_header_hint_loading);
					headerProgress.setVisibility(View.VISIBLE);
					listener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			// For example, at density 2.0 an upward drag of more than 120 px starts load-more.
			if (pullUp > triggerHeight) {
				startLoadMore();
			}
			pullUp = 0;
			break;
		}
		// The event is always passed on, so normal scrolling continues alongside the pull.
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新和加载更多的监听器
	 */
	public static interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
