/*
 * Adapter for the order list. Rows inflate order_item, and their views are cached in an
 * Order_Info_Holder stored as the row tag. updateViewHolder fills every field from the order map.
 * update swaps in a new list, and clear adopts the given list and empties it.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.jswyjz.android.R;

import java.util.List;
import java.util.Map;

/**
 * 我的订单界面
 *
 */
public class OrederListViewAdapter extends BaseAdapter
{

	private Context context;
	private List<Map<String,Object>> order_list;

	public OrederListViewAdapter(Context context,List<Map<String, Object>> order_rList)
	{
		this.order_list=order_rList;
		this.context=context;
	}

	//获得数据的大小
	public int getCount() {
		// A null list counts as empty.
		return order_list == null ? 0 : order_list.size();
	}

	//用户数据
	public Object getItem(int position) {
		return order_list == null ? null : order_list.get(position);
	}

	//返回对象的位置
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		Order_Info_Holder viewHolder ;
		// View lookups happen only when a row is first inflated; recycled rows read the holder
		// back from the tag.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.order_item, null);
			viewHolder = new Order_Info_Holder();
			viewHolder.order_code=(TextView)convertView.findViewById(R.id.code);
			viewHolder.order_state=(TextView)convertView.findViewById(R.id.order_state);
			viewHolder.order_time_long=(TextView)convertView.findViewById(R.id.appoint_hour_work_time_long);
			viewHolder.order_type=(TextView)convertView.findViewById(R.id.appoint_hour_work_type);
			viewHolder.order_time=(TextView)convertView.findViewById(R.id.appoint_hour_work_time);
			viewHolder.order_price=(TextView)convertView.findViewById(R.id.appoint_hour_work_price);
			viewHolder.order_app_time=(TextView)convertView.findViewById(R.id.appoint_hour_work_appoint_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Order_Info_Holder) convertView.getTag();
		}
		updateViewHolder(viewHolder, (Map<String,Object>) getItem(position));
		return convertView;
	}

	private void updateViewHolder(Order_Info_Holder viewHolder, Map<String,Object> map)
	{
		//订单号
		viewHolder.order_code.setText((String) map.get("DINGDANHAO"));
		//状态
		viewHolder.order_state.setText((String) map.get("ZHUANGTAI"));
		//类型
		viewHolder.order_type.setText((String) map.get("LEIXING"));
		//服务时间
		viewHolder.order_time.setText((String) map.get("FUWUSHIJIAN"));
		//服务时长 (数字为Double)
		Double shichang=(Double) map.get("YUJIFUWUSHICHANG");
		viewHolder.order_time_long.setText((int) shichang.doubleValue() + "小时");
		//金额
		Double jine=(Double) map.get("JINE");
		viewHolder.order_price.setText((int) jine.doubleValue() + "元");
		//下单时间
		viewHolder.order_app_time.setText((String) map.get("CREATED_ON"));
	}

	/**
	 * Keeps the caller's list reference rather than a copy; the list is refreshed by
	 * notifyDataSetChanged.
	 */
	public void update(final List<Map<String, Object>> orderList) {
		this.order_list =orderList;
		notifyDataSetChanged();
	}

	/**
	 * 采用传入的list并清空
	 */
	public void clear(final List<Map<String, Object>> orderList)
	{
		// The adapter now holds the caller's list, so clearing it empties the caller's list as
		// well.
		this.order_list = orderList;
		this.order_list.clear();
		notifyDataSetChanged();
	}
}
