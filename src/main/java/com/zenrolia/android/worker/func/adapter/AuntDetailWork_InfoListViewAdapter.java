/*
 * Binds a list of work records, one map per row, to list rows that show the work period, the
 * address and a nanny-type label with a matching icon. getView inflates or reuses a row and keeps
 * its views in an Aunt_Deatail_Work_Info_Holder stored as the view tag. updateViewHolder then
 * copies the map values into those views. The adapter holds the caller's list by reference: update
 * replaces it and add appends into it, and both call notifyDataSetChanged so the list view asks
 * getCount and getView again.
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
 * 阿姨详情  跟着阿姨工作adapter
 *
 */
public class AuntDetailWork_InfoListViewAdapter extends BaseAdapter {
	/**
	 * Rows to show, kept by reference; getCount calls size on it, so it must be non-null before
	 * the list view first asks for the count.
	 */
	private List<Map<String, Object>> work_info_List;
	private Context context;

	public AuntDetailWork_InfoListViewAdapter(Context context,List<Map<String,Object>> work_info_List) {
		this.context=context;
		this.work_info_List=work_info_List;	
	}
	
	
	/**
	 * 获得数据的大小
	 */
	public int getCount() {
		return work_info_List.size();
	}
	/**
	 * 用户数据
	 */
	public Object getItem(int position) {
		return work_info_List.get(position);
	}
	/**
	 * 返回对象的位置
	 */
	public long getItemId(int position) {
		// The position itself is the id, so ids shift when rows are inserted or removed ahead of a
		// row.
		return position;
	}
	@SuppressLint("NewApi") @SuppressWarnings("unchecked")
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		 final Aunt_Deatail_Work_Info_Holder viewHolder;
	        if (convertView == null) {
	            convertView = LayoutInflater.from(context).inflate(R.layout.activity_aunt_deatail_work_info_item, null);
	             viewHolder = new Aunt_Deatail_Work_Info_Holder();
	             viewHolder.work_adress=(TextView) convertView.findViewById(R.id.work_adress);
	             viewHolder.work_time=(TextView)convertView.findViewById(R.id.work_time);
	             viewHolder.work_aunt_type=(TextView)convertView.findViewById(R.id.work_aunt_type);
	             viewHolder.work_aunt_type_img=(ImageView)convertView.findViewById(R.id.work_aunt_type_img);
	            
	            convertView.setTag(viewHolder);
	        } else {
	             viewHolder =(Aunt_Deatail_Work_Info_Holder) convertView.getTag();
	             // A reused row is reset to the default icon before binding, so a type with no
	             // matching icon does not keep the previous row's icon; a newly inflated row keeps
	             // the icon its layout gives it.
	             viewHolder.work_aunt_type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.shuxinghui));

	        }
	        final Map<String, Object> map = (Map<String, Object>) getItem(position);
	        Log.e("position","position"+position);
	        updateViewHolder(viewHolder, map);
		return convertView;
	}
	@SuppressLint("NewApi") private void updateViewHolder(Aunt_Deatail_Work_Info_Holder viewHolder,
			Map<String, Object> map) {
		
		
		String kaishishijian=(String) map.get("KAISHISHIJIAN");
		// Keeps only the text before the first space after trimming, e.g. " AAA BBB " becomes
		// "AAA"; a value with no space is kept whole, and a missing key throws
		// NullPointerException.
		kaishishijian=kaishishijian.trim().split(" ")[0];
		Log.e("kaishishijian===============>", kaishishijian.toString());
		String jeshushijian=(String) map.get("JIESHUSHIJIAN");
		jeshushijian=jeshushijian.trim().split(" ")[0];
		
		viewHolder.work_time.setText(kaishishijian+"~"+jeshushijian);
		
		
		// XUYAOBAOMULEIXING must be a non-null String, since it is logged and compared; each of
		// five fixed type values selects xqicon_1 to xqicon_5, and any other value leaves the icon
		// set in getView.
		String baomuleixing=(String) map.get("XUYAOBAOMULEIXING");
		Log.e("baomuleixing", baomuleixing.toString());
		viewHolder.work_aunt_type.setText(baomuleixing);
		
		//按保姆类型显示对应图标
		if (baomuleixing.equals("住家保姆")) {
			viewHolder.work_aunt_type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.xqicon_1));
		}
		else if (baomuleixing.equals("不住家保姆")) {
			viewHolder.work_aunt_type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.xqicon_2));
		}
		else if (baomuleixing.equals("月嫂")) {
			viewHolder.work_aunt_type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.xqicon_3));
		}
		else if (baomuleixing.equals("育儿嫂")) {
			viewHolder.work_aunt_type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.xqicon_4));
		}
		else if (baomuleixing.equals("长期小时工")) {
			viewHolder.work_aunt_type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.xqicon_5));
		}
		String dizhi=(String) map.get("JIATINGZHUZHI");
		viewHolder.work_adress.setText(dizhi);
	}
	
	
	public void update(final List<Map<String, Object>> aauntList) {
	       this.work_info_List =aauntList;
	       notifyDataSetChanged();
	}
	/**
	 * With no list yet, adopts the given list object itself; otherwise appends into the held list,
	 * which is the same object the caller passed earlier.
	 */
	public void add(final List<Map<String, Object>> aauntList) {
		if (work_info_List == null) {
			work_info_List = aauntList;
			Log.e("aunt_deatail_work_map_list","aunt_deatail_work_map_list"+work_info_List.size());
		} else {
			work_info_List.addAll(aauntList);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Redraws without replacing the list, for callers that changed the held list in place.
	 */
	public void update() {
		notifyDataSetChanged();
	}
	
	/**
	 * True once any list is held, even an empty one.
	 */
	public boolean hasData() {
		return work_info_List != null;
	}
}
