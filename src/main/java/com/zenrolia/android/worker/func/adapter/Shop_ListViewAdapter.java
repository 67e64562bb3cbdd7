package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.worker.func.data.Shops;
import com.zenrolia.jswyjz.android.R;

import java.util.List;

/**
 * 选择门店对话框的列表，每行显示门店名称
 */
public class Shop_ListViewAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	private List<Shops> list_shops;// 门店集合

	public Shop_ListViewAdapter(Context context, List<Shops> list_shops) {
		this.context = context;
		this.list_shops = list_shops;
	}

	@Override
	public int getCount() {
		return list_shops.size();
	}

	@Override
	public Object getItem(int position) {
		return list_shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.city_and_shop_item, null);
		}
		TextView city_and_shop_content = (TextView) convertView.findViewById(R.id.city_and_shop_content);
		city_and_shop_content.setText(list_shops.get(position).getShop());
		return convertView;
	}
}
