package com.zenrolia.android.worker.func.bodystringtransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;

/**
 * 把查询接口的返回内容转换为 QueryResult。
 * data 为 {"dataInfo":[行...],"pageInfo":{"pageIndex":0,"pageCount":N,...}}，行中的数字一律为 Double。
 */
public class QueryResultTransformer implements BodyStringTransformer<QueryResult<Map<String, Object>>> {

	private static final QueryResultTransformer INSTANCE = new QueryResultTransformer();
	private static final Gson GSON = new Gson();

	public static QueryResultTransformer getInstance() {
		return INSTANCE;
	}

	@SuppressWarnings("unchecked")
	@Override
	public QueryResult<Map<String, Object>> transform(String body) {
		JsonObject o = JsonParser.parseString(body).getAsJsonObject();
		JsonElement data = o.get("data");
		List<Map<String, Object>> rows = null;
		PageInfo pageInfo = PageInfo.defaultPageInfo();
		if (data != null && data.isJsonObject()) {
			JsonElement dataInfo = data.getAsJsonObject().get("dataInfo");
			if (dataInfo != null && dataInfo.isJsonArray()) {
				rows = new ArrayList<Map<String, Object>>();
				for (JsonElement row : dataInfo.getAsJsonArray()) {
					rows.add(GSON.fromJson(row, Map.class));
				}
			}
			JsonElement page = data.getAsJsonObject().get("pageInfo");
			if (page != null && page.isJsonObject()) {
				JsonObject p = page.getAsJsonObject();
				pageInfo = new PageInfo(p.has("pageIndex") ? p.get("pageIndex").getAsInt() : 0,
						p.has("pageCount") ? p.get("pageCount").getAsInt() : 0);
			}
		}
		return new QueryResult<Map<String, Object>>(rows, pageInfo);
	}
}
