package com.zenrolia.android.worker.func.conn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenrolia.android.worker.func.bodystringtransformer.BodyStringTransformer;

/**
 * 把返回内容转换为 RespProtocol
 */
public class RespTransformer implements BodyStringTransformer<RespProtocol> {

	private static final RespTransformer INSTANCE = new RespTransformer();

	public static RespTransformer getInstance() {
		return INSTANCE;
	}

	@Override
	public RespProtocol transform(String body) {
		JsonObject o = JsonParser.parseString(body).getAsJsonObject();
		return new RespProtocol(o.get("status").getAsInt(), text(o.get("message")), text(o.get("data")));
	}

	/** 字符串取其值，对象和数组取JSON文本，null或缺少时为null */
	public static String text(JsonElement e) {
		if (e == null || e.isJsonNull()) {
			return null;
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}
}
