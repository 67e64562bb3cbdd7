/*
 * Shows a fixed 400 by 300 px popup listing the InnerData.SORT_LIST entries as buttons, and passes
 * the tapped entry to the OnSortSelectedListener. setActivity must run before showSelector.
 * showSelector toggles between building and showing the popup and dismissing it, and the dismiss
 * listener clears the builder so the next call starts fresh.
 */
package com.zenrolia.android.worker.func.city;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;

import com.zenrolia.jswyjz.android.R;
import com.zenrolia.android.worker.func.city.QueryCondition.Item;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.util.PopupWindowBuilder;
import com.zenrolia.android.worker.func.util.PopupWindowBuilder.PopupWindowViewBuilder;
import com.zenrolia.android.worker.func.widget.QueryConditionItemButton;

public class SortSelector implements PopupWindowViewBuilder,OnClickListener{
	
	/** 当前activity */
	private Activity activity;
	
	private QueryCondition queryCondition;
	/** 排序条件选择器 */
	private PopupWindowBuilder popupWindowBuilder;
	
	private OnSortSelectedListener onSortSelectedListener;
	
	private View fragmentView;
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	public void setOnSortSelectedListener(
			OnSortSelectedListener onSortSelectedListener) {
		this.onSortSelectedListener = onSortSelectedListener;
	}
	
	public void setFragmentView(View fragmentView) {
		this.fragmentView = fragmentView;
	}
	
	public void setQueryCondition(QueryCondition queryCondition) {
		this.queryCondition = queryCondition;
	}

	/**
	 * 切换选择器
	 * 
	 * @param sort
	 *            必须指定一个触发查询条件选择的组件
	 */
	public void showSelector(View sort) {
		// A null builder means nothing is showing, so this call builds and shows; otherwise it
		// closes.
		if (popupWindowBuilder == null) {
			buildBuilder();
			popupWindowBuilder.dropdown(sort);
		} else {
			popupWindowBuilder.dismiss();
			popupWindowBuilder = null;
		}
	}
	
	private void buildBuilder() {

		// The size is in raw pixels, not scaled to the screen.
		int width =400;
		int height = 300;
		popupWindowBuilder = PopupWindowBuilder
				.build(activity, R.layout.pop_cs_sort)
				.setOutsideTouchable(true)
				.setFocusable(true)
				.setBackgroundDrawable(
						activity.getResources().getDrawable(R.color.popbg))
				.setWidth(width).setHeight(height).buildView(this)
				.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						// This runs on any dismissal, keeping the showSelector toggle in step with
						// the screen.
						popupWindowBuilder = null;
					}
				});
	}

	@Override
	public void buildView(View popupWindowView) {
		// 添加排序条件按钮到排序条件窗口

			LinearLayout sortContainer = (LinearLayout) popupWindowView
					.findViewById(R.id.cs_sort_container);
			
			// 添加排序条件按钮
			for (Item item : InnerData.SORT_LIST) {
				// Buttons appear in SORT_LIST order, one per entry.
				sortContainer.addView(mkButton(item));
			}
		
	}
	
	private QueryConditionItemButton mkButton(Item item) {
		QueryConditionItemButton button = new QueryConditionItemButton(
				activity);
		button.setItem(item);
		button.setText(item.getValue());
		button.setBackgroundResource(R.drawable.filter_pop_bg);
		button.setTextSize(18f);
		ColorStateList colorStateList = activity.getResources()
				.getColorStateList(
						R.drawable.search_filter_selector_button_text_color);
	    button.setTextColor(colorStateList);
	
		// All sort buttons share this instance's onClick.
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onClick(View v) {
		// The popup is dismissed before the listener is notified.
		popupWindowBuilder.dismiss();
		// The cast holds because mkButton sets this listener only on QueryConditionItemButtons.
		final QueryConditionItemButton button = (QueryConditionItemButton)v;
		if (onSortSelectedListener != null
				) {
			onSortSelectedListener.onSortSelected(button.getItem());
		}
	}
	
	public static interface OnSortSelectedListener {

		void onSortSelected(Item item);

	}

}
