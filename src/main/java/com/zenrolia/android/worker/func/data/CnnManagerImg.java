package com.zenrolia.android.worker.func.data;

/**
 * 首页广告条：点击打开的链接和图片地址
 */
public class CnnManagerImg {
	private String link;
	private String src_android;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getSrc_android() {
		return src_android;
	}

	public void setSrc_android(String src_android) {
		this.src_android = src_android;
	}
}
