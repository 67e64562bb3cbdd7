/*
 * Adapter for a picker list of QueryCondition.Item. Each row inflates city_and_shop_item, or
 * reuses a recycled row, and shows the item's getValue text. The position doubles as the row id.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.jswyjz.android.R;

import java.util.List;

/**
 * 城市选择列表(选择对话框中每行显示条目名称)
 */
public class City_ListViewAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	/**
	 * Must be non-null, since getCount calls size without a check.
	 */
	private List<QueryCondition.Item> list; // 条目集合

	public City_ListViewAdapter(Context context, List<QueryCondition.Item> cityList) {
		this.context = context;
		this.list = cityList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; a new row is inflated without a parent.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.city_and_shop_item, null);
		}
		TextView content = (TextView) convertView.findViewById(R.id.city_and_shop_content);
		content.setText(list.get(position).getValue());
		return convertView;
	}
}
