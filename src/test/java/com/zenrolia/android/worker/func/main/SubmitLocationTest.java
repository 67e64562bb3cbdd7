/*
 * Starts MainActivity with the seeded user signed in and polls Robolectric's log, tag zenrolia,
 * until the location-submit success message appears. It then checks that no error message was
 * logged and that the session's located city is 北京市, the default city of the location stub's fix.
 */
package com.zenrolia.android.worker.func.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.zenrolia.android.worker.func.TestSupport;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A signed-in start submits the located position. */
@RunWith(RobolectricTestRunner.class)
public class SubmitLocationTest extends TestSupport {

	private static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zenrolia")) {
			// Matching by prefix lets messages with text after the fixed part count, and entries
			// with a null msg are skipped.
			if (item.msg != null && item.msg.startsWith(message)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aSignedInStartSubmitsTheLocationAndUpdatesTheCity() {
		TestSupport.signIn();
		Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.idleUntil(() -> logged("提交位置信息成功"));
		assertFalse(logged("提交位置信息错误"));
		assertEquals("北京市", Baomu51ApplicationCustomer.getInstance().getSession().getBaiduCity());
	}
}
