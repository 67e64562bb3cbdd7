/*
 * Groups text views for one order row, kept as fields so each row's views are found only once.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.TextView;

public class Order_Info_Holder 
{
	public TextView order_price;//订单需要多钱
	public TextView order_type;//阿姨类型
	public TextView order_app_time;//约单时间
	public TextView order_state;//订单状态
	public TextView order_code;//订单的代码
	public TextView  order_time;//服务时限
	public TextView order_time_long;
}
