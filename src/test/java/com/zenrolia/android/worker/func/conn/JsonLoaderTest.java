/*
 * Plain JUnit with no Robolectric: it starts StandInServer once for the class and checks two ways
 * JsonLoader fails. An unknown service method answers 404, and an HTML page answers 200 with a
 * body that is not JSON; each goes through a different transformer and must end in IOException.
 * The listener records each status the loader reports.
 */
package com.zenrolia.android.worker.func.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.zenrolia.android.worker.func.bodystringtransformer.BodyStringTransformer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;

import standin.StandInServer;

/** The loader's failures: a bad status and a body that is not the service's JSON both end in IOException. */
public class JsonLoaderTest {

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

	@Test
	public void badStatusAndNonJsonBodyFailWithIOException() {
		assertFails(JsonLoader.getLoader("http://api.service.example/wcfyonghu/appdatacustomer.svc/no_such_method", null,
				listener), RespTransformer.getInstance());
		assertFails(JsonLoader.getLoader("http://www.service.example/page/banner1.html", null, listener),
				QueryResultTransformer.getInstance());
		// 404 from the unknown method, then 200 from the page. A 200 still fails, because the body
		// is not the JSON the transformer expects.
		assertEquals(Arrays.asList(404, 200), statuses);
	}

	private static void assertFails(JsonLoader loader, BodyStringTransformer<?> transformer) {
		try {
			loader.transform(transformer);
			// fail throws an AssertionError, not an IOException, so it passes the catch and fails
			// the test when transform succeeds.
			fail("no IOException");
		} catch (IOException expected) {
		}
	}
}
