/*
 * Shows a popup grid of the cities in InnerData.CITY_LIST, three per row, marks the city whose
 * name matches the given text view, and reports a tapped city to the OnCitySelected listener.
 * setMainActivity must run before showSelector, because it stores the activity and caches the
 * screen width that sizes and offsets the popup. showSelector works as a toggle: with no builder
 * held it builds and shows the popup, otherwise it dismisses it. The dismiss listener clears
 * csCityBuilder, so the next call builds a fresh popup that reflects the current city text.
 */
package com.zenrolia.android.worker.func.city;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.zenrolia.android.worker.func.city.QueryCondition.Item;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.util.PopupWindowBuilder;
import com.zenrolia.android.worker.func.util.PopupWindowBuilder.PopupWindowViewBuilder;
import com.zenrolia.android.worker.func.widget.QueryConditionItemButton;
import com.zenrolia.jswyjz.android.R;

/**
 * 城市条件选择器
 */

public class CityConditionSelector {
	

	/** 当前activity */
	private Activity activity;

	/** 当前城市条件选择下拉框 */
	private PopupWindowBuilder csCityBuilder;

	private OnCitySelected onCitySelectedListener;


	public Activity getMainActivity() {
		return activity;
	}

	/**
	 * Static, so it is shared by every instance and overwritten by each setMainActivity call; it
	 * stays 0 until the first call.
	 */
	private static int width;

	/**
	 * Must precede showSelector and buildBuilder, which read both the activity and the width.
	 */
	public void setMainActivity(Activity mainActivity) {
		this.activity = mainActivity;

		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
	}



	public OnCitySelected getOnCitySelectedListener() {
		return onCitySelectedListener;
	}

	public void setOnCitySelectedListener(
			OnCitySelected onCitySelectedListener) {
		this.onCitySelectedListener = onCitySelectedListener;
	}


	/**
	 * 切换选择器
	 * 
	 * @param parentView
	 *            必须指定一个触发查询条件选择的组件
	 * @param view
	 *            显示当前城市的文本
	 */
	public void showSelector(View parentView, TextView view) {
		// The builder field doubles as the open/closed flag: null means no popup is showing.
		if (csCityBuilder == null) {
			buildBuilder(view);
			// The x offset is minus half the screen width, e.g. -540 on a 1080 px screen; the y
			// offset is 10.
			csCityBuilder.dropdown(parentView, -width/2, 10);
		} else {
			csCityBuilder.dismiss();
			// Cleared here as well as in the dismiss listener, so the next call takes the build
			// branch.
			csCityBuilder = null;
		}

	}


	/**
	 * Replaces csCityBuilder with a new, not yet shown popup; reads the current text of view to
	 * decide which city gets the marker.
	 */
	public void buildBuilder(final TextView view) {
		// 动态计算城市下拉框的高度
		final int count = InnerData.CITY_LIST.size();
		// The row count is count/3 + 1, and each row is 110 px high. For example, 7 cities give 3
		// rows and a height of 330, 6 cities also give 3 rows, and an empty list gives 1 row of
		// 110.
		int number = count/3 + 1;
		int height = number*110;

		csCityBuilder = PopupWindowBuilder
				.build(activity, R.layout.pop_cs_city)
				.setOutsideTouchable(true)
				.setFocusable(true)
				.setBackgroundDrawable(
						activity.getResources().getDrawable(
								R.color.title_color))
								.buildView(new PopupWindowViewBuilder() {
									@SuppressLint("NewApi")
									@Override
									public void buildView(View popupWindowView) {
										LinearLayout container = (LinearLayout) popupWindowView
												.findViewById(R.id.cs_city_container);

										
										// One params object is reused for every row: full width,
										// with a 10 px top margin and a 20 px bottom margin.
										LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,
												LinearLayout.LayoutParams.WRAP_CONTENT);
										lp.setMargins(0,10,0,20);

										// 添加城市选项到条件选择窗口，每行三个
										
										LinearLayout lin1 = null;
										QueryConditionItemButton[] cityButton = new QueryConditionItemButton[count];	
											for (int i = 0; i < count; i++) {
												
												// A new row starts at every index divisible by 3, so
												// lin1 is already set when index 0 adds its cell.
												if(i%3 == 0){
												lin1 = new LinearLayout(activity);
												lin1.setOrientation(LinearLayout.HORIZONTAL);
												lin1.setGravity(Gravity.CENTER);
												container.addView(lin1,lp);
												
												}
												
												
												// Zero width with weight 1 splits a row into equal
												// cells; a last row with fewer than three cities
												// shares its width among just those cells.
												LinearLayout.LayoutParams lpevery = new LinearLayout.LayoutParams(
														0,
														LinearLayout.LayoutParams.WRAP_CONTENT,
														1.0f);
												
												LinearLayout relalayout = new LinearLayout(activity);
												relalayout.setOrientation(LinearLayout.HORIZONTAL);
												relalayout.setGravity(Gravity.CENTER);
												lin1.addView(relalayout,lpevery);
										// 城市按钮
										  cityButton[i] = new QueryConditionItemButton(
												activity);
										 cityButton[i].setItem(InnerData.CITY_LIST.get(i));
											 LinearLayout.LayoutParams lpbutton = new LinearLayout.LayoutParams(
														LinearLayout.LayoutParams.WRAP_CONTENT,
														LinearLayout.LayoutParams.WRAP_CONTENT);
										  cityButton[i].setLayoutParams(lpbutton);

										// 给cityButton设置不同按钮状态下的文字颜色
										ColorStateList colorStateList = activity
												.getResources()
												.getColorStateList(
														R.drawable.main_title_bar_selector_button_text_color);
										 cityButton[i].setTextColor(colorStateList);
										 cityButton[i].setPadding(5, 0, 5, 0);
										  cityButton[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bgfff));
										cityButton[i].setTextSize(14f);
										cityButton[i].setText(InnerData.CITY_LIST.get(i).getValue());
										 cityButton[i].setGravity(Gravity.CENTER);
										// 被选中的Item 右侧复选框显示打勾
										if (view.getText().toString()
												.equals(InnerData.CITY_LIST.get(i).getValue())) {
											Drawable drawableRight = activity
													.getResources()
													.getDrawable(
															R.drawable.downicon);
											// The bounds span 26 px horizontally, from -13 to 13,
											// and 26 px vertically.
											drawableRight.setBounds(-13, 0,
													13, 26);
											cityButton[i].setCompoundDrawables(null,
													null, drawableRight, null);
										}
										// Captured as final so the click listener below can report
										// it after the loop moves on.
										final Item item = cityButton[i].getItem();
										// 选择城市后通知监听器
										cityButton[i].setOnClickListener(new OnClickListener() {
											

											@Override
											public void onClick(View v) {
												// The popup is dismissed before the listener runs,
												// so a listener that calls showSelector again gets a
												// new popup.
												csCityBuilder.dismiss();
												if (onCitySelectedListener != null
														) {
													onCitySelectedListener
															.onCitySelected(item);
												}
											}
										});

									
										relalayout.addView(cityButton[i], lpbutton);
									}
									}
							
								}).setWidth(width).setHeight(height)

								.setOnDismissListener(new OnDismissListener() {
									@Override
									public void onDismiss() {
										// Runs on every dismissal, whether from an outside touch
										// or a city tap, so the toggle in showSelector stays in
										// step with what is on screen.
										csCityBuilder = null;

									}
								});
	}

	/**
	 * 城市条件选择监听器
	 */
	public static interface OnCitySelected {
		/**
		 * 城市切换事件
		 * 
		 * @param city
		 *            新选中的城市项
		 */
		void onCitySelected(Item city);
	}

}
