package com.zenrolia.android.worker.func.data;

/**
 * 阿姨列表中某个阿姨是否已查看过
 */
public class LookState {
	private int id; // 阿姨ID
	private boolean look; // 是否已查看

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isLook() {
		return look;
	}

	public void setLook(boolean look) {
		this.look = look;
	}
}
