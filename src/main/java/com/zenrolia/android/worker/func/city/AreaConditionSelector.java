package com.zenrolia.android.worker.func.city;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;

import com.zenrolia.android.worker.func.city.QueryCondition.Item;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.util.PopupWindowBuilder;
import com.zenrolia.android.worker.func.util.PopupWindowBuilder.PopupWindowViewBuilder;
import com.zenrolia.android.worker.func.widget.QueryConditionItemButton;
import com.zenrolia.jswyjz.android.R;

import java.util.List;

/**
 * 区域条件选择器：左边是当前城市的区域，点区域后右边列出它的地区；
 * 选中地区时先把区域和地区写入查询条件，再通知监听器（条件码为 "地区:地区ID"）
 */
public class AreaConditionSelector implements PopupWindowViewBuilder {

	private Activity activity;
	private QueryCondition queryCondition;
	private OnAreaConditionSelectorListener onAreaConditionSelectorListener;
	/** 确保同一时刻只显示一个选择窗口 */
	private PopupWindowBuilder areaBuilder;
	private LinearLayout rootContainer;
	private LinearLayout childContainer;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setQueryCondition(QueryCondition queryCondition) {
		this.queryCondition = queryCondition;
	}

	public void setOnAreaConditionSelectorListener(OnAreaConditionSelectorListener listener) {
		this.onAreaConditionSelectorListener = listener;
	}

	/**
	 * 切换选择器
	 */
	public void showSelector(View parentView, int value) {
		if (areaBuilder == null) {
			int width = activity.getWindowManager().getDefaultDisplay().getWidth();
			areaBuilder = PopupWindowBuilder.build(activity, R.layout.pop_cs_filter)
					.setOutsideTouchable(true)
					.setFocusable(true)
					.setBackgroundDrawable(activity.getResources().getDrawable(R.color.popbg2))
					.setWidth(width).setHeight(width - 110)
					.buildView(this)
					.setOnDismissListener(new OnDismissListener() {
						@Override
						public void onDismiss() {
							areaBuilder = null;
						}
					});
			areaBuilder.dropdown(parentView, 0, 10);
		} else {
			areaBuilder.dismiss();
			areaBuilder = null;
		}
	}

	@Override
	public void buildView(View popupWindowView) {
		rootContainer = (LinearLayout) popupWindowView.findViewById(R.id.category_root_container);
		childContainer = (LinearLayout) popupWindowView.findViewById(R.id.category_child_container);
		List<Item> regions = InnerData.CITY_REGION_MAP.get(queryCondition.getCity().getCode());
		if (regions == null) {
			return;
		}
		for (final Item region : regions) {
			rootContainer.addView(mkButton(region, new OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < rootContainer.getChildCount(); i++) {
						rootContainer.getChildAt(i).setBackgroundColor(Color.WHITE);
					}
					v.setBackgroundColor(activity.getResources().getColor(R.color.popbg2));
					showChildren(region);
				}
			}));
		}
	}

	/** 右边列出区域的地区 */
	private void showChildren(final Item region) {
		childContainer.removeAllViews();
		List<Item> areas = InnerData.CITY_REGION_MAP.get(region.getCode());
		if (areas == null) {
			return;
		}
		for (final Item area : areas) {
			childContainer.addView(mkButton(area, new OnClickListener() {
				@Override
				public void onClick(View v) {
					queryCondition.setQuyu(region);
					queryCondition.setDi(area);
					areaBuilder.dismiss();
					if (onAreaConditionSelectorListener != null) {
						onAreaConditionSelectorListener.onAreaConditionSelected(
								new Item("地区:" + area.getCode(), area.getValue()));
					}
				}
			}));
		}
	}

	private QueryConditionItemButton mkButton(Item item, OnClickListener listener) {
		QueryConditionItemButton button = new QueryConditionItemButton(activity);
		button.setItem(item);
		button.setText(item.getValue());
		button.setTextSize(14f);
		button.setGravity(Gravity.CENTER_VERTICAL);
		button.setTextColor(activity.getResources().getColor(R.color.chonse_text_color));
		button.setBackgroundColor(Color.WHITE);
		button.setPadding(40, 10, 0, 10);
		button.setOnClickListener(listener);
		return button;
	}

	/**
	 * 区域条件选择监听器
	 */
	public static interface OnAreaConditionSelectorListener {
		void onAreaConditionSelected(QueryCondition.Item item);
	}
}
