/*
 * Groups a row's views so they are looked up once, when the row is inflated, and reached later
 * through the view tag; ChengShiMenDian_GridView_Adapter fills only leixing_img and leixing_name,
 * so the other fields stay null in its cells.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AuntListItemViewHolder
{
	public LinearLayout search_nurse_qulike_appointment_layout;
	public ImageView search_nurse_headimg;
	public TextView search_nurse_age;
	public TextView search_nurse_animal;
	public TextView search_nurse_constellation;
	public TextView search_nurse_birthdayplace;
	public TextView search_nurse_online_days;
	public TextView search_nurse_name;
	public TextView search_nurse_good_comments;
	public TextView search_nurse_workage;
	public TextView search_nurse_earning;
	public Button lxdh_num;
	public Button wyyy;
	public Button dx_icon;
	public TextView leixing_name; 
	public ImageView leixing_img;
}
