/*
 * Holds one work-record row's views, found once at inflation and reused through the row's view
 * tag.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 阿姨跟着阿姨工作显示holder
 *
 */
public class Aunt_Deatail_Work_Info_Holder {
	public TextView work_time;//工作时间
	public TextView work_adress;//工作地址
	public TextView work_aunt_type;//保姆类型
	public ImageView work_aunt_type_img;
}
