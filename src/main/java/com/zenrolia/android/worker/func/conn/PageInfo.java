package com.zenrolia.android.worker.func.conn;

/**
 * 分页信息，页码从0开始
 */
public class PageInfo {

	private int pageIndex;
	private final int pageCount;

	public PageInfo(int pageIndex, int pageCount) {
		this.pageIndex = pageIndex;
		this.pageCount = pageCount;
	}

	public static PageInfo defaultPageInfo() {
		return new PageInfo(0, 0);
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void nextPage() {
		pageIndex++;
	}

	/** 总页数，0表示没有数据 */
	public int getPageCount() {
		return pageCount;
	}
}
