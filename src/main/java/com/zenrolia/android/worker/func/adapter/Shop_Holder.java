package com.zenrolia.android.worker.func.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 门店列表行的视图
 */
public class Shop_Holder {
	public TextView shop_name;
	public TextView shop_time_long;
	public TextView shop_content;
	public TextView shop_phone;
	public LinearLayout shop_video_layout;
	public RelativeLayout layout_dz; // 店长电话
	public RelativeLayout layout_kfone; // 客服1
	public RelativeLayout layout_kftwo; // 客服2
	public RelativeLayout layout_three; // 客服3
}
