/*
 * Holds the four views of one comment row, so an adapter can look them up once and reuse them
 * through the row's tag.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 客户评价列表行holder
 *
 */
public class Coummer_Commer_Info_Holder {
	public RatingBar coummer_commer_ratingbar;//评论星级
	public TextView coummer_commer_content;//评论内容
	public TextView coummer_commer_user_and_phonenum;//用户手机号
	public TextView coummer_commer_time;//评论时间
}
