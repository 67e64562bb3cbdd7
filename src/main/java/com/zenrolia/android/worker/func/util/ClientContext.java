/*
 * Wraps one static HashMap, so every instance reads and writes the same entries. getOverallcache()
 * returns that map itself, and a missing key reads as null.
 */
package com.zenrolia.android.worker.func.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局缓存,所有实例共用一个
 */
public class ClientContext {
	private static final Map<String, Object> overallcache = new HashMap<String, Object>();

	public Map<String, Object> getOverallcache() {
		return overallcache;
	}

	public Object getOverallcache(String key) {
		return overallcache.get(key);
	}

	public void putOverallcache(String key, Object value) {
		overallcache.put(key, value);
	}
}
