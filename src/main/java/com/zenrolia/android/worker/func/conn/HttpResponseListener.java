package com.zenrolia.android.worker.func.conn;

/**
 * 接收接口请求的HTTP状态码和返回内容
 */
public interface HttpResponseListener {

	void onStatus(int statusCode, String body);
}
