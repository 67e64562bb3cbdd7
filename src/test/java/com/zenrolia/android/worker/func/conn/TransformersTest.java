package com.zenrolia.android.worker.func.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;

import org.junit.Test;

import com.zenrolia.android.worker.func.bodystringtransformer.LoginTransformer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;

/** The reply rules the screens rest on: numbers as Double, absent parts, status/message/data, paging, the login session. */
public class TransformersTest {

	@Test
	public void queryRowsKeepNumbersAsDoubleAndTheServersPageCount() {
		QueryResult<Map<String, Object>> r = QueryResultTransformer.getInstance().transform("{\"status\":1,\"message\":\"操作成功\","
				+ "\"data\":{\"dataInfo\":[{\"ID\":3,\"PINGJUNFEN\":4.5,\"XINGMING\":\"王秀兰\",\"TOUXIANG\":null}],"
				+ "\"pageInfo\":{\"pageIndex\":1,\"pageSize\":10,\"pageCount\":2,\"rowCount\":13}}}");
		Map<String, Object> row = r.getDataInfo().get(0);
		assertEquals(Double.valueOf(3), row.get("ID"));
		assertEquals(Double.valueOf(4.5), row.get("PINGJUNFEN"));
		assertEquals("王秀兰", row.get("XINGMING"));
		assertNull(row.get("TOUXIANG"));
		assertEquals(2, r.getPageInfo().getPageCount());
	}

	@Test
	public void queryWithoutRowsOrPageInfoStillHasAPageInfoOfNoPages() {
		QueryResult<Map<String, Object>> none = QueryResultTransformer.getInstance().transform("{\"status\":1,\"message\":\"\"}");
		assertNull(none.getDataInfo());
		assertEquals(0, none.getPageInfo().getPageCount());
		QueryResult<Map<String, Object>> empty = QueryResultTransformer.getInstance()
				.transform("{\"status\":1,\"data\":{\"dataInfo\":[]}}");
		assertEquals(0, empty.getDataInfo().size());
		assertEquals(0, empty.getPageInfo().getPageCount());
	}

	@Test
	public void pagingStartsAtTheFirstPageAndAdvancesByOne() {
		PageInfo pageInfo = PageInfo.defaultPageInfo();
		assertEquals(0, pageInfo.getPageIndex());
		pageInfo.nextPage();
		assertEquals(1, pageInfo.getPageIndex());
		assertEquals(0, PageInfo.defaultPageInfo().getPageIndex());
	}

	@Test
	public void respDataIsTheStringItselfJsonTextOrNull() {
		RespProtocol text = RespTransformer.getInstance().transform("{\"status\":1,\"message\":\"操作成功\",\"data\":\"a|b\"}");
		assertEquals(1, text.getStatus());
		assertEquals("操作成功", text.getMessage());
		assertEquals("a|b", text.getData());
		assertEquals("{\"n\":1}", RespTransformer.getInstance().transform("{\"status\":0,\"data\":{\"n\":1}}").getData());
		RespProtocol none = RespTransformer.getInstance().transform("{\"status\":0,\"message\":\"预约成功\"}");
		assertEquals(0, none.getStatus());
		assertNull(none.getData());
	}

	@Test
	public void loginBuildsTheSessionOfTheUserAndDefaultsShifouzhuce() {
		LoginTransformer.LoginResult r = LoginTransformer.getInstance().transform("{\"status\":1,\"message\":\"操作成功\","
				+ "\"data\":{\"id\":\"1002\",\"shoujihao\":\"13911112222\",\"shifouzhuce\":\"1\"}}");
		assertEquals(1, r.getStatus());
		assertEquals("1", r.getShifouzhuce());
		assertEquals("1002", r.getSession().getUserCustomer().getId());
		assertEquals("13911112222", r.getSession().getUserCustomer().getProfile().getShoujihao());

		LoginTransformer.LoginResult old = LoginTransformer.getInstance()
				.transform("{\"status\":0,\"message\":\"登录成功\",\"data\":{\"id\":\"1001\",\"shoujihao\":\"13800000000\"}}");
		assertEquals("0", old.getShifouzhuce());

		LoginTransformer.LoginResult failed = LoginTransformer.getInstance().transform("{\"status\":0,\"message\":\"验证码错误\"}");
		assertEquals("验证码错误", failed.getMessage());
		assertEquals("0", failed.getShifouzhuce());
		assertNull(failed.getSession());
	}
}
