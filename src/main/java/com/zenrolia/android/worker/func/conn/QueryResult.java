package com.zenrolia.android.worker.func.conn;

import java.util.List;

/**
 * 查询结果：数据行和分页信息
 */
public class QueryResult<T> {

	private final List<T> dataInfo;
	private final PageInfo pageInfo;

	public QueryResult(List<T> dataInfo, PageInfo pageInfo) {
		this.dataInfo = dataInfo;
		this.pageInfo = pageInfo;
	}

	public List<T> getDataInfo() {
		return dataInfo;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}
}
