/*
 * Holds one contract row's views so the adapter looks them up once, when the row is inflated, and
 * reuses them through the view tag.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用于我的签约中显示的行
 *
 */
public class My_Data_Compact_Holder {
	public TextView compact_code;//申请编号
	public TextView compact_state;//签约状态
	public TextView compact_name;//联系人
	public TextView compact_acount;//契约底价
	public TextView compact_time;//服务时限
	public TextView compact_compact_time;//签约时间
	public ImageView compact_state_img;//状态图片
}
