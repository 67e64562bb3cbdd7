/*
 * Lists the user's appointments, each row showing an id, a status in a colour, a contact name, a
 * method and an appointment time. getView inflates or reuses a row with a My_Data_Appoint_Holder
 * tag. updateViewHolder then reads the row map into that row. update, add and clear change which
 * list the adapter holds or what it contains, and each ends with notifyDataSetChanged.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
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
 * 我的约单界面
 *
 */
public class MyData_AppointMent_ListViewAdapter extends BaseAdapter
{

	private Context context;
	private List<Map<String,Object>> app_list;
	/**
	 * Id of the row bound last; overwritten on every bind, so it does not track any fixed row.
	 */
	private int iId;
	
	

	public MyData_AppointMent_ListViewAdapter(Context context,List<Map<String, Object>> appointmentList)
	{
		this.app_list=appointmentList;
		this.context=context;
	}

	//获得数据的大小
	public int getCount() {
		
		return app_list == null ? 0 : app_list.size();
	}

	//用户数据
	public Object getItem(int position) {
		return app_list == null ? null : app_list.get(position);
	}

	//返回对象的位置
	public long getItemId(int position) {
		// The row map's hashCode serves as the id; 0 for a null or empty list.
		return app_list != null && !app_list.isEmpty() ? app_list.get(position).hashCode() : 0;
	}

	@SuppressWarnings("unchecked")
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		My_Data_Appoint_Holder viewHolder ;

        if (convertView == null) 
        {        	
            convertView = LayoutInflater.from(context).inflate(R.layout.mydata_appointment_item, null);
            viewHolder = new My_Data_Appoint_Holder();
            viewHolder.appoint_code=(TextView)convertView.findViewById(R.id.code_text);
            viewHolder.appoint_state=(TextView)convertView.findViewById(R.id.mydata_my_appointment_state);
            viewHolder.appoint_name=(TextView)convertView.findViewById(R.id.mydata_my_appointment_name);
            viewHolder.appoint_acount=(TextView)convertView.findViewById(R.id.madata_my_appointment_acount);
            viewHolder.appoint_time=(TextView)convertView.findViewById(R.id.mydata_my_appointment_time);
            convertView.setTag(viewHolder);
        } else {
             viewHolder = (My_Data_Appoint_Holder) convertView.getTag();
        }
        updateViewHolder(viewHolder, (Map<String,Object>) getItem(position));
		return convertView;
	}

	@SuppressLint("NewApi") 
	private void updateViewHolder(My_Data_Appoint_Holder viewHolder, Map<String,Object> map)
	{
		
		//编号
		 Double id=(Double)map.get("ID");
		 // ID must be a Double and is truncated to an int, e.g. 123.0 shows as 123 and 12.9 as 12;
		 // a missing ID throws NullPointerException.
		 iId=(int)id.doubleValue();
		viewHolder.appoint_code.setText(iId+"");
		//状态
		String zhuangtai=(String)map.get("YONGHUZHUANGTAI");
		// One status value gets the yiqueding colour and three others get popbg; a null or
		// unrecognised status changes neither text nor colour, so a reused row keeps the previous
		// row's state.
		if (zhuangtai!=null&&zhuangtai.equals("已确认")) 
		{
			viewHolder.appoint_state.setTextColor(context.getResources().getColor(R.color.yiqueding));
			viewHolder.appoint_state.setText(zhuangtai);
		}
		else if(zhuangtai!=null&&zhuangtai.equals("已取消"))
		{
			viewHolder.appoint_state.setTextColor(context.getResources().getColor(R.color.popbg));
			viewHolder.appoint_state.setText(zhuangtai);
		}
		else if(zhuangtai!=null&&zhuangtai.equals("已谈完"))
		{
			viewHolder.appoint_state.setTextColor(context.getResources().getColor(R.color.popbg));
			viewHolder.appoint_state.setText(zhuangtai);
		}
		else if(zhuangtai!=null&&zhuangtai.equals("未确认"))
		{
			viewHolder.appoint_state.setTextColor(context.getResources().getColor(R.color.popbg));
			viewHolder.appoint_state.setText(zhuangtai);
		}
		
		//联系人
		String xingming=(String)map.get("XINGMING");
		viewHolder.appoint_name.setText(xingming);
		//方式
		String fangshi=(String)map.get("FANGSHI");
		viewHolder.appoint_acount.setText(fangshi);
		//约会时间
		String yysj=(String) map.get("YUYUESHIJIAN");
        viewHolder.appoint_time.setText(yysj);
	}
	
	public void update(final List<Map<String, Object>> appointmentList) {
	     
		this.app_list =appointmentList;
	       notifyDataSetChanged();
	}
	/**
	 * Adopts the given list when none is held; otherwise appends into the held list object.
	 */
	public void add(final List<Map<String, Object>> appointmentList) {
		
		if (this.app_list == null)
		{
			this.app_list = appointmentList;
		} else 
		{
			this.app_list.addAll(appointmentList);
		}
		notifyDataSetChanged();
	}
	/**
	 * Takes the given list as its own and empties it, so the caller's list is emptied as well; a
	 * null argument throws before any notification.
	 */
	public void clear(final List<Map<String, Object>> appointmentList)
	{
		this.app_list = appointmentList;
		this.app_list.clear();
		notifyDataSetChanged();
	}
	
    public void update() {
        notifyDataSetChanged();
    }
	
	/**
	 * True once a list is held, even an empty one.
	 */
	public boolean hasData()
	{
		return app_list != null;
	}
	
	
	
	
}
