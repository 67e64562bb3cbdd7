package com.zenrolia.android.worker.func.adapter;

import android.widget.TextView;

/**
 * 我的约单holder
 *
 */
public class My_Data_Appoint_Holder
{
	/**
	 * Shows the row ID truncated to a whole number.
	 */
	public TextView appoint_code;//编号
	public TextView appoint_state;//状态
	public TextView appoint_name;//联系人
	public TextView appoint_acount;//方式
	public TextView appoint_time;//约单时间
}
