package com.zenrolia.android.worker.func.data;

/**
 * 用户资料
 */
public class Profile {
	private String shoujihao; // 手机号

	public String getShoujihao() {
		return shoujihao;
	}

	public void setShoujihao(String shoujihao) {
		this.shoujihao = shoujihao;
	}
}
