package com.zenrolia.android.worker.func.util;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 全局共用的单例对象
 */
public class SingletonHolder {

	/** 请求参数的JSON编码 */
	public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();
}
