/*
 * Shows a full-width popup for one of four filter categories, chosen by an int code: birthplace,
 * salary, experience or age. It lists that category's options as buttons, and a tap dismisses the
 * popup and reports an Item whose code is the category tag, a colon and the option code. The class
 * is both the popup's view builder and its click listener. showSelector records the code in a
 * static field, measures the display and builds the popup; buildView then maps the code to a
 * category Item, and updateChildView picks the InnerData list by that Item's code. setActivity
 * must run before showSelector.
 */
package com.zenrolia.android.worker.func.city;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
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

public class FilterConditionSelector implements PopupWindowViewBuilder,OnClickListener{

			/** 全选分类的参数 - 怎么显示 */
			private static int ALLCHOSE_CANSHU;
			
			/**
			 * Category codes accepted by showSelector. Each one also picks a drop-down x offset of
			 * 0, one quarter, one half or three quarters of the width.
			 */
			private static final int BIRTHPLACE = 1;
			private static final int EARNINTS = 2;
			private static final int EXPERIENCE = 3;
			private static final int AGE = 4;

			private final String TAG_PART = "part";


			/** 筛选条件选择 确保同一时刻只show出一个条件选择器 */
			private PopupWindowBuilder filterBuilder;

			
			/** 当前Fragment根布局 */
			private View view;

			/** 当前activity */
			private Activity activity;

			private OnFilterConditionSelectedListener onFilterConditionSelectedListener;

			/** 使用前的必要信息数据 */
			private QueryCondition queryCondition;
			
			/**
			 * Holds the category Item most recently chosen in buildView; its code is the tag that
			 * updateChildView matches.
			 */
			private Item filterItem;

			/**
			 * Both are re-read from the display on each show, before buildBuilder and mkButton use
			 * them.
			 */
			private int width;
			private int height;


			public void setFragmentView(View fragmentView) {
				this.view = fragmentView;
			}

			public void setQueryCondition(QueryCondition queryCondition) {
				this.queryCondition = queryCondition;
			}

			public void setOnFilterConditionSelectedListener(
					OnFilterConditionSelectedListener onFilterConditionSelectedListener) {
				this.onFilterConditionSelectedListener = onFilterConditionSelectedListener;
			}

			public Activity getActivity() {
				return activity;
			}

			public void setActivity(Activity activity) {
				this.activity = activity;
			}

			
			/**
			 * 切换选择器
			 * 
			 * @param value   外部传入canshu，用于判断在UI上显示什么内容
			 */
			public void showSelector(View parentView, int value) {
				// The builder field acts as the open/closed flag; a non-null value means the next
				// call dismisses instead of showing.
				if (filterBuilder == null) {
					ALLCHOSE_CANSHU = value;
					Display display = activity.getWindowManager()
							.getDefaultDisplay();
					width = display.getWidth();
					// The popup height is the display height minus 110 px.
					height = display.getHeight() - 110;
					buildBuilder();
					
					// For a value other than 1 to 4, the popup is built but dropdown is never
					// called, and filterBuilder stays set, so the next call takes the dismiss
					// branch.
					switch (value) {
					case BIRTHPLACE:
						filterBuilder.dropdown(parentView, 0, 10);
						break;
					case EARNINTS:
						filterBuilder.dropdown(parentView, -width/4, 10);
						break;
					case EXPERIENCE:
						filterBuilder.dropdown(parentView, -width/2, 10);
						break;
					case AGE:
						// The division happens first: on a 1080 px screen, 1080/4 = 270, times 3
						// is 810, giving an offset of -810.
						filterBuilder.dropdown(parentView, -(width/4)*3, 10);
						break;
					}
					
				} else {
					filterBuilder.dismiss();
					filterBuilder = null;
				}
			}

			/**
			 * 创建筛选条件选择	builder
			 */
			private void buildBuilder() {
				
				// Passing this as the view builder makes buildView below fill pop_cs_filter_all
				// with option buttons.
				filterBuilder = PopupWindowBuilder
						.build(activity, R.layout.pop_cs_filter_all)
						.setOutsideTouchable(true)
						.setFocusable(true)
						.setBackgroundDrawable(
								activity.getResources().getDrawable(R.color.popbg2))
						
						.setWidth(width).setHeight(height)
						.buildView(this)
						.setOnDismissListener(new OnDismissListener() {
							@Override
							public void onDismiss() {
								filterBuilder.setWidth(width/2);
								// Clearing the field lets the next showSelector build again after
								// an outside touch or an option tap.
								filterBuilder = null;

							}
						});
			}

			@Override
			public void buildView(View popupWindowView) {
					final LinearLayout linearLayout = (LinearLayout) popupWindowView
							.findViewById(R.id.chose_filter_all);

					// Each category Item's code is the tag matched in updateChildView, and its
					// value is a label. For experience they differ: the code is "工作经验" and the
					// value is "经验".
					switch (ALLCHOSE_CANSHU) {
					case BIRTHPLACE:
						filterItem = new QueryCondition.Item("籍贯","籍贯");
						updateChildView(filterItem, linearLayout);
						break;
					case EARNINTS:
						filterItem = new QueryCondition.Item("工资","工资");
						updateChildView(filterItem, linearLayout);
						break;
					case EXPERIENCE:
						filterItem = new QueryCondition.Item("工作经验","经验");
						updateChildView(filterItem, linearLayout);
						break;
					case AGE:
						filterItem = new QueryCondition.Item("年龄","年龄");
						updateChildView(filterItem, linearLayout);
						break;
					}
			}

			/**
			 * 创建筛选窗内的Item按钮
			 * 
			 * @param item
			 *            按钮对应的条件项
			 * @return
			 */

			@SuppressLint("ResourceAsColor")

			private QueryConditionItemButton mkButton(Item item) {
				// The button spans the full cached width, is 80 px high and routes taps to this
				// class's onClick.
				QueryConditionItemButton button = new QueryConditionItemButton(
						activity);
				
				button.setItem(item);
				button.setWidth(width);
				button.setHeight(80);
				button.setText(item.getValue());
				button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.buttonclick_for_select));
				button.setTextSize(14f);
				button.setGravity(Gravity.CENTER_VERTICAL);
				ColorStateList colorStateList = activity.getResources()
						.getColorStateList(
								R.drawable.search_filter_selector_button_text_color);
				button.setTextColor(activity.getResources().getColor(R.color.chonse_text_color));
				
				button.setOnClickListener(this);
				return button;
				
			}

			@Override
			public void onClick(View v) {
				// Clicks from anything other than an item button are ignored.
				if(v instanceof QueryConditionItemButton){
					 QueryConditionItemButton button = (QueryConditionItemButton) v;
					Item item = button.getItem();
					final LinearLayout linearLayout = (LinearLayout) filterBuilder.getContentView().findViewById(R.id.chose_filter_all);
					// Every child is reset to white, then the tapped button gets its selector
					// drawable back. The cast holds because updateChildView only adds
					// QueryConditionItemButtons.
					for(int i=0;i<linearLayout.getChildCount();i++){
						QueryConditionItemButton everyButton = (QueryConditionItemButton)linearLayout.getChildAt(i);
						everyButton.setBackgroundColor(Color.WHITE);
					}
					button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.buttonclick_for_select));
					// The popup is dismissed before the listener is notified.
					filterBuilder.dismiss();
					if (onFilterConditionSelectedListener != null) {
						onFilterConditionSelectedListener.onFilterConditionSelected(item);
					
				}
				
				}
				
			}
			
			/**
			 * 判断是否是根目录
			 * 
			 * @param rootItem
			 *            要判断的Item
			 * @return
			 */
			private boolean isRootCategory(QueryCondition.Item rootItem) {
				// True when the code has no colon. Option items built in addButtonToChildView
				// always contain one, while the category items from buildView do not.
				return rootItem.getCode().indexOf(":") < 0;
			}

			/**
			 * 更新子目录容器
			 * 
			 * @param rootItem
			 *            父目录Item
			 */
			private void updateChildView(QueryCondition.Item rootItem,
					LinearLayout linearLayout) {
				 Log.e("dayinle", "dayinle4");
				String tag = rootItem.getCode();
				// The container is cleared so that repeated calls do not stack duplicate buttons.
				linearLayout.removeAllViews();
				
				// The region case is checked apart from the chain below. It needs queryCondition
				// and its city to be set, and it adds nothing if the city code has no entry in
				// CITY_REGION_MAP.
				if ("区域".equals(tag)) {
					String currentCityCode = queryCondition.getCity().getCode();
					List<Item> parts = InnerData.CITY_REGION_MAP
							.get(currentCityCode);
					if (parts != null) {
						addButtonToChildView(tag, parts, linearLayout);
					}
				}
				 Log.e("dayinle", "dayinle5");

				// A tag that matches no branch leaves the container empty.
				if ("服务员类型".equals(tag)) {
					addButtonToChildView(tag, InnerData.TYPE_LIST, linearLayout);
				} else if ("工资".equals(tag)) {
					addButtonToChildView(tag, InnerData.SALARY_LEVEL_LIST,
							linearLayout);
				} else if ("能力".equals(tag)) {
					addButtonToChildView(tag, InnerData.CAPABLITY_LIST,
							linearLayout);
				} else if ("籍贯".equals(tag)) {
					Log.e("dayinle", "dayinle6");
					addButtonToChildView(tag, InnerData.NATIVE_PLACE_LIST,
							linearLayout);
				} else if ("工作经验".equals(tag)) {
					addButtonToChildView(tag, InnerData.PRACTICE_LIST,
							linearLayout);
				} else if ("年龄".equals(tag)) {
					addButtonToChildView(tag, InnerData.AGE_LIST, linearLayout);
				}else if ("学历".equals(tag)) {
					addButtonToChildView(tag, InnerData.EDUCATION_LIST, linearLayout);
				}
			}

			/**
			 * 创建子目录Item
			 * 
			 * @param tag
			 *            父目录名，用于区别一级目录
			 * @param parts
			 *            数据数据
			 */
			private void addButtonToChildView(String tag,
					List<Item> parts,LinearLayout view) {

				// 将下级分类加入容器
				
				for (Item item : parts) {
					 Log.e("dayinle", "dayinle7");
					// A copy is used so the shared InnerData entries keep their own codes. For
					// example, tag "工资" with option code "3" becomes "工资:3", while the displayed
					// value stays unchanged.
					Item itemWithTag = new Item(); // create new Item ,avoid
													// change
					itemWithTag.setCode(tag + ":" + item.getCode());
					itemWithTag.setValue(item.getValue());
					QueryConditionItemButton button = mkButton(itemWithTag);
					// This reapplies mkButton's background and width, and adds a 40 px left indent
					// with 10 px vertical padding.
					button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.buttonclick_for_select));
					button.setWidth(width);
					button.setPadding(40, 10, 0, 10);
					 Log.e("dayinle", "dayinle8");
					view.addView(button);
				}

			}
			
			/**
			 * 筛选条件选择监听器
			 */

			public static interface OnFilterConditionSelectedListener {
				/**
				 * 筛选条件切换事件
				 * 
				 * @param filterItem    选中的筛选条件项
				 */
				void onFilterConditionSelected(QueryCondition.Item filterItem);
			}


}
