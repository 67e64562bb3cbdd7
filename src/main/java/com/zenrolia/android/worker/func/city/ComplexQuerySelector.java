package com.zenrolia.android.worker.func.city;

import android.app.Activity;

/**
 * 综合查询条件选择器（搜索页只设置其条件和 activity）
 */
public class ComplexQuerySelector {
	private QueryCondition queryCondition;
	private Activity activity;

	public void setQueryCondition(QueryCondition queryCondition) {
		this.queryCondition = queryCondition;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
