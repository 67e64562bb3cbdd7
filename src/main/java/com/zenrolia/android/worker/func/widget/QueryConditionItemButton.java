/*
 * A plain Button that carries the QueryCondition.Item it stands for, so a click handler can read
 * the item back from the view. item stays null until setItem is called.
 */
package com.zenrolia.android.worker.func.widget;

import android.content.Context;
import android.widget.Button;

import com.zenrolia.android.worker.func.city.QueryCondition;

/**
 * 条件选择窗口中的按钮，带有其对应的条件项
 */
public class QueryConditionItemButton extends Button {
	private QueryCondition.Item item;

	public QueryConditionItemButton(Context context) {
		super(context);
	}

	public QueryCondition.Item getItem() {
		return item;
	}

	public void setItem(QueryCondition.Item item) {
		this.item = item;
	}
}
