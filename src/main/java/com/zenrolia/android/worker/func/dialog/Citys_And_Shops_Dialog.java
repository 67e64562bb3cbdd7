/*
 * A Dialog given the caller's theme, with its content view set to the citys_and_shops_dialog
 * layout.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zenrolia.jswyjz.android.R;

/**
 * 选择城市、区域或门店的对话框；调用者在 show() 之后取出 citys_and_shops_listview 并设置列表
 */
public class Citys_And_Shops_Dialog extends Dialog {

	public Citys_And_Shops_Dialog(Context context, int theme) {
		super(context, theme);
		// Done in the constructor, so the layout's views can be looked up as soon as the dialog
		// exists.
		setContentView(R.layout.citys_and_shops_dialog);
	}
}
