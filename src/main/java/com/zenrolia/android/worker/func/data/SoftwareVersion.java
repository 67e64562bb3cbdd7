/*
 * Holds one software version reported by the server: version code, update notes, package download
 * address and the isupdate flag. All four are kept as strings and have plain getters and setters
 * with no checks.
 */
package com.zenrolia.android.worker.func.data;

/**
 * 服务器上的软件版本信息
 */
public class SoftwareVersion {
	private String vercode; // 版本号
	private String msg; // 更新说明
	private String downloadUrl; // 安装包地址
	private String isupdate; // "1"为强制更新

	public String getVercode() {
		return vercode;
	}

	public void setVercode(String vercode) {
		this.vercode = vercode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getIsupdate() {
		return isupdate;
	}

	public void setIsupdate(String isupdate) {
		this.isupdate = isupdate;
	}
}
