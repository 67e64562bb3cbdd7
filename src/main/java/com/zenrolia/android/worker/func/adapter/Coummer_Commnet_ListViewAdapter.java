/*
 * Shows customer comments in a list, each row with a star rating, the comment text, a labelled
 * phone number and a creation time. The constructor sets no list, so getCount returns 0 until
 * update or add supplies one. getView inflates or reuses a row with a Coummer_Commer_Info_Holder
 * tag. updateViewHolder then copies the map values into that row.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenrolia.jswyjz.android.R;
import com.zenrolia.android.worker.func.activity.Coummer_CommentActivity;

import java.util.List;
import java.util.Map;

public class Coummer_Commnet_ListViewAdapter extends BaseAdapter
{

	private Context context;
	private List<Map<String,Object>> commentList;
	private Coummer_CommentActivity mActivity;

	//构造函数
	@SuppressWarnings("deprecation")
	public Coummer_Commnet_ListViewAdapter(Context context,Coummer_CommentActivity mActivity) {
		this.context=context;
		this.mActivity=mActivity;
	}

	//获得数据的大小
	public int getCount() {
		return commentList == null ? 0 : commentList.size();
	}

	//用户数据
	public Object getItem(int position) {
		return commentList == null ? null : commentList.get(position);
	}

	//返回对象的位置
	public long getItemId(int position) {
		// The row map's hashCode serves as the id; 0 when the list is null or empty.
		return commentList != null && !commentList.isEmpty() ? commentList.get(position).hashCode() : 0;
	}

	@SuppressWarnings("unchecked")
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		Coummer_Commer_Info_Holder viewHolder ;

        if (convertView == null) {        	
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_commer_comment_info_item, null);
            viewHolder = new Coummer_Commer_Info_Holder();
            
            viewHolder.coummer_commer_ratingbar=(RatingBar) convertView.findViewById(R.id.coummer_comment_ratingbar);
            viewHolder.coummer_commer_content=(TextView) convertView.findViewById(R.id.coummer_comment_content);
            viewHolder.coummer_commer_user_and_phonenum=(TextView) convertView.findViewById(R.id.coummer_comment_name_and_phone);
            viewHolder.coummer_commer_time=(TextView) convertView.findViewById(R.id.coummer_comment_comment_time);
            
            convertView.setTag(viewHolder);
        } 
        else 
        {
            viewHolder = (Coummer_Commer_Info_Holder) convertView.getTag();
        }
        
        
        
        // getItem returns null only when the list is null, and getCount is then 0, so the list
        // view never requests a row in that state.
        updateViewHolder(viewHolder, (Map<String,Object>) getItem(position));                
		return convertView;
	}

	@SuppressLint("NewApi")
	private void updateViewHolder(Coummer_Commer_Info_Holder viewHolder,final Map<String, Object> map)
	{
		//评论星级
		Double pingjunfen=(Double) map.get("PINGJUNFEN");
		// PINGJUNFEN must be a Double, e.g. 4.5 becomes 4.5f for setRating; a missing value throws
		// NullPointerException, and a value of another number type throws ClassCastException.
		viewHolder.coummer_commer_ratingbar.setRating((float) pingjunfen.doubleValue());
		//评论内容
		String content=(String) map.get("NEIRONG");
		viewHolder.coummer_commer_content.setText(content);		
		//用户手机号
		String shoujihao=(String) map.get("SHOUJIHAO");
		// The phone number follows a fixed label; a null number is concatenated as the text
		// "null".
		viewHolder.coummer_commer_user_and_phonenum.setText("用户"+shoujihao);
		
		String cjsj=(String) map.get("CREATED_ON");
		viewHolder.coummer_commer_time.setText(cjsj);
		
	}
	
	public void update(final List<Map<String, Object>> commentList) {
		this.commentList =commentList;
		notifyDataSetChanged();
	}
	/**
	 * Adopts the given list when none is held; otherwise appends into the held list object, so the
	 * caller's first list grows too.
	 */
	public void add(final List<Map<String, Object>> commentList) {
		if (this.commentList == null) {
			this.commentList = commentList;
		} else {
			this.commentList.addAll(commentList);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Notifies without touching the list, for changes made to it in place.
	 */
	public void update() {
		notifyDataSetChanged();
	}
	
	public boolean hasData()
	{
		// True once a list is held, even an empty one.
		return commentList != null;
	}
	
}
