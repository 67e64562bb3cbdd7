/*
 * Lists the user's contracts, each row showing an id, a status text and icon, a contact name, a
 * wage, a service period and a signing time. getView inflates or reuses a row with a
 * My_Data_Compact_Holder tag. updateViewHolder fills that row from the row map, which must hold
 * ID, GONGZI, KAISHISHIJIAN, JIESHUSHIJIAN and ZHUANGTAI, or a NullPointerException follows.
 * update, add and update() replace, extend or keep the held list and then notify the list view.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.jswyjz.android.R;

import java.util.List;
import java.util.Map;

/**
 * 我的签约界面
 *
 */
public class MyData_Compact_ListViewAdapter extends BaseAdapter
{

	private Context context;
	private List<Map<String,Object>> compact_list;
	/**
	 * Id of the last bound row, replaced on each bind.
	 */
	private int iId;
	
	

	@SuppressWarnings("deprecation")
	public MyData_Compact_ListViewAdapter(Context context,List<Map<String, Object>> compactList)
	{
		this.compact_list=compactList;
		this.context=context;
	}

	//获得数据的大小
	public int getCount() {
		
		return compact_list == null ? 0 : compact_list.size();
	}

	//用户数据
	public Object getItem(int position) {
		return compact_list == null ? null : compact_list.get(position);
	}

	//返回对象的位置
	public long getItemId(int position) {
		// The row map's hashCode serves as the id; 0 for a null or empty list.
		return compact_list != null && !compact_list.isEmpty() ? compact_list.get(position).hashCode() : 0;
	}

	@SuppressWarnings("unchecked")
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		My_Data_Compact_Holder viewHolder ;

        if (convertView == null) 
        {        	
            convertView = LayoutInflater.from(context).inflate(R.layout.mydata_compact_item, null);
            viewHolder = new My_Data_Compact_Holder();
            viewHolder.compact_code=(TextView)convertView.findViewById(R.id.code_text);
            viewHolder.compact_state=(TextView)convertView.findViewById(R.id.my_compacet_state);
            viewHolder.compact_name=(TextView)convertView.findViewById(R.id.mydata_my_compact_name);
            viewHolder.compact_acount=(TextView)convertView.findViewById(R.id.mydata_my_compact_acount);
            viewHolder.compact_time=(TextView)convertView.findViewById(R.id.mydata_my_compact_time);
            viewHolder.compact_compact_time=(TextView) convertView.findViewById(R.id.mydata_my_compact_cpmpact_time);
            viewHolder.compact_state_img=(ImageView)convertView.findViewById(R.id.qianyue_state_img);
            convertView.setTag(viewHolder);
        } else {
             viewHolder = (My_Data_Compact_Holder) convertView.getTag();
        }
        updateViewHolder(viewHolder, (Map<String,Object>) getItem(position));
		return convertView;
	}

	@SuppressLint("NewApi") 
	@SuppressWarnings({ "static-access" })
	private void updateViewHolder(My_Data_Compact_Holder viewHolder, Map<String,Object> map)
	{
		
		//编号
		 Double id=(Double)map.get("ID");
		 // ID is a Double truncated to an int, e.g. 45.0 shows as 45 and 45.7 also as 45.
		 iId=(int)id.doubleValue();
		viewHolder.compact_code.setText(iId+"");
		
		//状态
		String zhuangtai=(String)map.get("ZHUANGTAI");
		// ZHUANGTAI must be non-null because the icon choice below calls equals on it; three
		// status values map to ht_qianyue, ht_zhongzhi and ht_jiesu, and any other value sets no
		// image, so a reused row keeps the previous row's icon.
		viewHolder.compact_state.setText(zhuangtai);
		
		//联系人
		String xingming=(String)map.get("XINGMING");
		viewHolder.compact_name.setText(xingming);
		//工资
		Double gongzi=(Double)map.get("GONGZI");
		// The wage is truncated, not rounded: 3999.9 shows as 3999.
		int igongzi=(int)gongzi.doubleValue();
		viewHolder.compact_acount.setText(igongzi+"");
		//服务时限
		String kaishishijian=(String) map.get("KAISHISHIJIAN");
		// Keeps the text before the first space after trimming, so start " AAA BBB" and end "CCC
		// DDD" give the period AAA~CCC.
		kaishishijian=kaishishijian.trim().split(" ")[0];
		Log.e("kaishishijian===============>", kaishishijian.toString());
		String jieshushijian=(String) map.get("JIESHUSHIJIAN");
		jieshushijian=jieshushijian.trim().split(" ")[0];
        viewHolder.compact_time.setText(kaishishijian+"~"+jieshushijian);
        //签约时间
        String qianyueshijian=(String) map.get("CREATED_ON");
        viewHolder.compact_compact_time.setText(qianyueshijian);
        
        //状态图标
        if (zhuangtai.equals("已签约")) {
        	viewHolder.compact_state_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ht_qianyue));	
		}
        else if(zhuangtai.equals("已中止")){
        	viewHolder.compact_state_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ht_zhongzhi));	
        }
        else if(zhuangtai.equals("已结束")){
        	viewHolder.compact_state_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ht_jiesu));	
        }
        
	}
	public void update(final List<Map<String, Object>> compactList) {
	     
		this.compact_list =compactList;
	       notifyDataSetChanged();
	}
	/**
	 * Adopts the given list when none is held; otherwise appends into the held list, the same
	 * object the caller passed in earlier.
	 */
	public void add(final List<Map<String, Object>> compactList) {
		
		if (this.compact_list == null) {
			this.compact_list = compactList;
		} else {
			this.compact_list.addAll(compactList);
		}
		notifyDataSetChanged();
	}
	
    /**
     * Notifies without touching the list, for changes made to it in place.
     */
    public void update() {
        notifyDataSetChanged();
    }
	
	/**
	 * True once a list is held, even an empty one.
	 */
	public boolean hasData()
	{
		return compact_list != null;
	}
	
	
	
	
}
