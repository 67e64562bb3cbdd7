package com.zenrolia.android.worker.func.conn;

/**
 * 接口返回协议：status、message 和 data（字符串，或对象/数组的JSON文本）
 */
public class RespProtocol {

	private final int status;
	private final String message;
	private final String data;

	public RespProtocol(int status, String message, String data) {
		this.status = status;
		this.message = message;
		this.data = data;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getData() {
		return data;
	}
}
