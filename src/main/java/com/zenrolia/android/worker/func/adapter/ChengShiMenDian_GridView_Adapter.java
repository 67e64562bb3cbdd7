/*
 * Feeds city entries to a grid owned by a ConnUsActivity, each cell showing a display name and an
 * image fetched by url. getView inflates or reuses a cell and keeps its views in an
 * AuntListItemViewHolder tag. updateViewHolder then fills those views from the entry's map. Images
 * go through the shared ImageLoader instance; update, add and update() replace, extend or keep the
 * list and then notify the grid.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.worker.func.activity.ConnUsActivity;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.jswyjz.android.R;

import java.util.List;
import java.util.Map;

public class ChengShiMenDian_GridView_Adapter extends BaseAdapter implements View.OnClickListener
{
	private ConnUsActivity connUsActivity;
	private List<Map<String,Object>> cityList;
	private ImageLoader asyncImageLoader;
	private int pos;
	
	
	public ChengShiMenDian_GridView_Adapter(ConnUsActivity connUsActivity,List<Map<String, Object>> cityList) {
		this.connUsActivity=connUsActivity;
		this.cityList=cityList;		
		asyncImageLoader = ImageLoader.getInstance(connUsActivity);
	}

	//获得数据的大小
	public int getCount() {
		return cityList == null ? 0 : cityList.size();
	}

	//用户数据
	public Object getItem(int position) {
		return cityList == null ? null : cityList.get(position);
	}

	//返回对象的位置
	public long getItemId(int position) {
		// Uses the map's hashCode as the id, so two equal maps share an id; a null or empty list
		// gives 0.
		return cityList != null && !cityList.isEmpty() ? cityList.get(position).hashCode() : 0;
	}

	@SuppressWarnings("unchecked")
	public View getView(final int position, View convertView, ViewGroup parent) {
		AuntListItemViewHolder viewHolder;

        if (convertView == null) 
        {
        	pos = position;
            convertView = LayoutInflater.from(connUsActivity).inflate(R.layout.chengshimendain_gridviewitem, null);
            viewHolder = new AuntListItemViewHolder();
			 viewHolder.leixing_img=(ImageView)convertView.findViewById(R.id.leixing_img);	
			 viewHolder.leixing_name=(TextView)convertView.findViewById(R.id.leixing_name);
            convertView.setTag(viewHolder);
        } else {
             viewHolder = (AuntListItemViewHolder) convertView.getTag();
        }
        
        final Map<String, Object> map = (Map<String, Object>) getItem(position);
       
        updateViewHolder(viewHolder, map);
		return convertView;
	}

	@SuppressLint("NewApi")
	private void updateViewHolder(AuntListItemViewHolder viewHolder,final Map<String, Object> map) 
	{		
		String leixing_name=(String)map.get("DISPLAY");
		// A null DISPLAY leaves the text view untouched, which on a reused cell means the previous
		// entry's name.
		if (leixing_name!=null)
		{
			System.out.println("leixing_name===========>"+leixing_name);
			viewHolder.leixing_name.setText(leixing_name);
		}

        // The placeholder is set on every bind, before any load is queued, so a reused cell shows
        // it rather than the previous city's image until a load finishes, and keeps it when
        // CHENGSHITUPIANURL is null.
        viewHolder.leixing_img.setImageResource(R.drawable.vip_moren);
        String url = (String)map.get("CHENGSHITUPIANURL");
        System.out.println("url====>"+url);
        if (url != null) {
        // The url is attached as the image view's tag before the task is queued with that same
        // view.
        viewHolder.leixing_img.setTag(url);
        asyncImageLoader.addTask(url, viewHolder.leixing_img);
        }
        
        
	}
	public void update(final List<Map<String, Object>> cityList) {
		this.cityList =cityList;
		notifyDataSetChanged();
	}
	/**
	 * Adopts the given list when none is held; otherwise appends into the held list object, which
	 * the caller may still reference.
	 */
	public void add(final List<Map<String, Object>> cityList) {
		if (this.cityList == null) {
			this.cityList = cityList;
		} else {
			this.cityList.addAll(cityList);
		}
		notifyDataSetChanged();
	}
	
	 public void update() {
	        notifyDataSetChanged();
	    }
	
	/**
	 * True once a list is set, even an empty one.
	 */
	public boolean hasData()
	{
		return cityList != null;
	}

	@Override
	public void onClick(View v) {
	}
	
  
}
