package com.zenrolia.android.worker.func.data;

/**
 * 会话对象：城市信息和登录用户
 */
public class Session {
	private String lastCity; // 上次选择的城市
	private String baiduCity; // 百度定位的城市
	private UserCustomer userCustomer; // 登录用户,未登录为null

	public String getLastCity() {
		return lastCity;
	}

	public void setLastCity(String lastCity) {
		this.lastCity = lastCity;
	}

	public String getBaiduCity() {
		return baiduCity;
	}

	public void setBaiduCity(String baiduCity) {
		this.baiduCity = baiduCity;
	}

	public UserCustomer getUserCustomer() {
		return userCustomer;
	}

	public void setUserCustomer(UserCustomer userCustomer) {
		this.userCustomer = userCustomer;
	}
}
