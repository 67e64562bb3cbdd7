/*
 * Region picker list that reuses the city list adapter unchanged; each row shows the item's value.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;

import com.zenrolia.android.worker.func.city.QueryCondition;

import java.util.List;

/**
 * 区县选择列表, 与城市列表显示相同
 */
public class Ares_ListViewAdapter extends City_ListViewAdapter {

	public Ares_ListViewAdapter(Context context, List<QueryCondition.Item> aresList) {
		super(context, aresList);
	}
}
