package com.zenrolia.android.worker.func.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.zenrolia.android.worker.func.bodystringtransformer.BodyStringTransformer;
import com.zenrolia.android.worker.func.bodystringtransformer.LoginTransformer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import standin.StandInServer;

/** The request envelope and the loader reaching the stand-in server by GET and POST, http and https, and its failures. */
public class JsonLoaderTest {

	private static final String SVC = "http://api.service.example/wcfyonghu/appdatacustomer.svc/";
	private final List<Integer> statuses = new ArrayList<Integer>();
	private final HttpResponseListener listener = new HttpResponseListener() {
		@Override
		public void onStatus(int statusCode, String body) {
			statuses.add(statusCode);
		}
	};

	@BeforeClass
	public static void up() {
		StandInServer.start();
	}

	@AfterClass
	public static void down() {
		StandInServer.stop();
	}

	private static Map<String, String> request(Object... keysAndValues) throws IOException {
		Map<String, Object> data = new HashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			data.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		ReqProtocol req = new ReqProtocol();
		req.setVersion("1.0");
		req.setDataType("json");
		req.setReqTime(1700000000123L);
		req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
		return req.toRequestMap();
	}

	@Test
	public void requestMapLeavesOutUnsetFieldsAndWritesTimeAsDecimal() throws IOException {
		Map<String, String> map = request("currentPage", 0);
		assertEquals(new HashSet<String>(Arrays.asList("version", "dataType", "reqTime", "data")), map.keySet());
		assertEquals("1700000000123", map.get("reqTime"));
		assertEquals("{\"currentPage\":0}", map.get("data"));
	}

	@Test
	public void getSendsTheDataAsQueryString() throws IOException {
		QueryResult<Map<String, Object>> r = JsonLoader.getLoader(SVC + "listhousemaid",
				request("currentPage", 0, "pageSize", 10, "chengshi", 923), listener).transform(QueryResultTransformer.getInstance());
		assertEquals(Arrays.asList(200), statuses);
		assertEquals(3, r.getDataInfo().size());
		assertEquals(1, r.getPageInfo().getPageCount());
	}

	@Test
	public void postSendsTheDataAsFormOverHttpAndHttps() throws IOException {
		RespProtocol sent = JsonLoader.postJsonLoader(SVC + "i_g_huoquyanzhengma",
				request("shoujihao", "13911112222", "shenfenleixing", "-1"), listener).transform(RespTransformer.getInstance());
		assertEquals(1, sent.getStatus());
		List<String[]> outbox = StandInServer.outbox();
		assertEquals("13911112222", outbox.get(outbox.size() - 1)[0]);

		LoginTransformer.LoginResult login = JsonLoader.postJsonLoader(
				"https://service.example/wcfyonghu/appdatacustomer.svc/i_p_denglukehuduan",
				request("shoujihao", "13800000000", "mima", "123456"), listener).transform1(LoginTransformer.getInstance());
		assertEquals(0, login.getStatus());
		assertEquals("1001", login.getSession().getUserCustomer().getId());
	}

	@Test
	public void badStatusUnreachableHostAndNonJsonBodyFailWithIOException() {
		assertFails(JsonLoader.getLoader(SVC + "no_such_method", null, listener), RespTransformer.getInstance());
		assertEquals(Arrays.asList(404), statuses);
		assertFails(JsonLoader.postJsonLoader("http://unreachable.example/wcfyonghu/appdatacustomer.svc/category", null, listener),
				RespTransformer.getInstance());
		assertFails(JsonLoader.getLoader("http://www.service.example/page/banner1.html", null, listener),
				QueryResultTransformer.getInstance());
		assertEquals(Arrays.asList(404, 200), statuses);
	}

	private static void assertFails(JsonLoader loader, BodyStringTransformer<?> transformer) {
		try {
			loader.transform(transformer);
			fail("no IOException");
		} catch (IOException expected) {
		}
	}
}
