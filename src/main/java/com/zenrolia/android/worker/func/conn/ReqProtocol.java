package com.zenrolia.android.worker.func.conn;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 接口请求协议：公共字段加上 data（调用方参数的JSON文本）
 */
public class ReqProtocol {

	private String version;
	private String sign;
	private String dataType;
	private String token;
	private String clientId;
	private String apiKey;
	private String reqId;
	private Long reqTime;
	private String data;

	public void setVersion(String version) {
		this.version = version;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setReqId(String reqId) {
		this.reqId = reqId;
	}

	public void setReqTime(long reqTime) {
		this.reqTime = reqTime;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * 请求参数表，空值不放入
	 */
	public Map<String, String> toRequestMap() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		put(map, "version", version);
		put(map, "sign", sign);
		put(map, "dataType", dataType);
		put(map, "token", token);
		put(map, "clientId", clientId);
		put(map, "apiKey", apiKey);
		put(map, "reqId", reqId);
		put(map, "reqTime", reqTime == null ? null : reqTime.toString());
		put(map, "data", data);
		return map;
	}

	private static void put(Map<String, String> map, String key, String value) {
		if (value != null) {
			map.put(key, value);
		}
	}
}
