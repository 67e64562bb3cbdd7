/*
 * Binds a list of Shops records to rows of the shop_item layout for a ListView. getView fills the
 * name, address and phone text from the record at the row's position and wires click listeners:
 * the video area opens ShiPinBoFangActivity with the record's video link, and the phone text and
 * four contact rows open the system dialer with the matching number filled in. Each listener looks
 * its record up by position only when clicked, so after update() swaps in a new list, a later
 * click reads the new list at that index.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.activity.ShiPinBoFangActivity;
import com.zenrolia.android.worker.func.data.Shops;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.jswyjz.android.R;

import java.util.List;

public class Shop_Info_ListViewAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	private List<Shops> list; // 信息集合
	/**
	 * These six fields are overwritten on every getView call with the values of the row just
	 * bound, so they hold the contacts of the last rendered row, not of any selected one.
	 */
	private String phone;
	private String dz;
	private String kfone;
	private String kftwo;
	private String kfthree;
	private String url;

	public Shop_Info_ListViewAdapter(Context context,List<Shops> shopList) {
		this.context = context;
		this.list = shopList;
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
		// The position doubles as the id, so ids do not follow a record when update() reorders or
		// replaces the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated with a null parent on every call, and a fresh holder is filled for
		// it below.
		View view = LayoutInflater.from(context).inflate(R.layout.shop_item, null);
		Shop_Holder viewHolder = new Shop_Holder();
		viewHolder.shop_name = (TextView) view.findViewById(R.id.shop_name);
		viewHolder.shop_time_long = (TextView) view.findViewById(R.id.shop_time_long);
		viewHolder.shop_content = (TextView) view.findViewById(R.id.shop_content);
		viewHolder.shop_phone = (TextView) view.findViewById(R.id.shop_phone);
		viewHolder.shop_video_layout=(LinearLayout)view.findViewById(R.id.shop_video_layout);
		viewHolder.layout_dz=(RelativeLayout) view.findViewById(R.id.layout_dianzhang);
		viewHolder.layout_kfone=(RelativeLayout) view.findViewById(R.id.layout_kfone);
		viewHolder.layout_kftwo=(RelativeLayout) view.findViewById(R.id.layout_kftwo);
		viewHolder.layout_three=(RelativeLayout) view.findViewById(R.id.layout_kfthree);
		// The listener captures the final position and re-reads list at click time. Util.isEmpty
		// gates the launch, so a tap on a record with no video link does nothing.
		viewHolder.shop_video_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!Util.isEmpty(list.get(position).getShijinglianjie())) {
					Intent intent = new Intent(context, ShiPinBoFangActivity.class);
					intent.putExtra("videourl",list.get(position).getShijinglianjie());
					context.startActivity(intent);
				}
			}
		});
		viewHolder.shop_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String phone =list.get(position).getDianhua();
				// ACTION_DIAL only opens the dialer with the number filled in, and the user still
				// places the call, so no call permission is needed.
				Intent telIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phone));
				context.startActivity(telIntent);
			}
		});
		// The four contact rows follow the same pattern, each dialing a different field of the
		// record: getDz, getKfone, getKftwo and getKfthree.
		viewHolder.layout_dz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String dz =list.get(position).getDz();
				Intent telIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + dz));
				context.startActivity(telIntent);
			}
		});
		viewHolder.layout_kfone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String kfone =list.get(position).getKfone();
				Intent telIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + kfone));
				context.startActivity(telIntent);
			}
		});
		viewHolder.layout_kftwo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String kftwo =list.get(position).getKftwo();
				Intent telIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + kftwo));
				context.startActivity(telIntent);
			}
		});
		viewHolder.layout_three.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String kfthree =list.get(position).getKfthree();
				Intent telIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + kfthree));
				context.startActivity(telIntent);
			}
		});
		view.setTag(viewHolder);
		viewHolder.shop_name.setText(list.get(position).getShop());
		viewHolder.shop_content.setText(list.get(position).getDizhi());
		viewHolder.shop_phone.setText(list.get(position).getDianhua());
		Log.e("list.get(position).getDianhua()==========", list.get(position).getDianhua().toString());
		this.phone=list.get(position).getDianhua();
		this.dz=list.get(position).getDz();
		this.kfone=list.get(position).getKfone();
		this.kftwo=list.get(position).getKftwo();
		this.kfthree=list.get(position).getKfthree();
		this.url=list.get(position).getShijinglianjie();
		return view;

	}

	/**
	 * Replaces the list reference rather than copying it; notifyDataSetChanged then makes the
	 * ListView call getCount and getView again, and listeners already attached read the new list
	 * on their next click.
	 */
	public void update(List<Shops> data) {
		this.list = data;
		notifyDataSetChanged();
	}

}
