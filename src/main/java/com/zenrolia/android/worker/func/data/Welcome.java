/*
 * Single-flag bean that SessionService stores under the preference key "kaiguan"; the flag reads
 * back as false if it was never saved.
 */
package com.zenrolia.android.worker.func.data;

/**
 * 欢迎页信息：kaiguan为true表示欢迎页已看过
 */
public class Welcome {
	private boolean kaiguan;

	public boolean isKaiguan() {
		return kaiguan;
	}

	public void setKaiguan(boolean kaiguan) {
		this.kaiguan = kaiguan;
	}
}
