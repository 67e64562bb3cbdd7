/*
 * Follows a visitor from tab 1 through RegActivity's other-login link to Reg_User_Activity, which
 * signs in with phone and password. The phone format and an empty password are refused on the
 * client before any request is sent. A wrong password leaves no session. The right one finishes
 * both sign-in screens, returns to tab 1, and keeps the last city from a visitor session saved in
 * between.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenrolia.android.worker.func.TestSupport;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.zenrolia.jswyjz.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-in by phone and password over https, opened from the SMS sign-in that a tab asked for. */
@RunWith(RobolectricTestRunner.class)
public class Reg_User_ActivityTest extends TestSupport {

	@Before
	public void setUp() {
		new ClientContext().putOverallcache("cancelUpdate", "test"); // no update dialog over the tabs
	}

	@Test
	public void signsInWithThePasswordAndShowsTheTabItCameFrom() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tab 1 sends a visitor to RegActivity, and that screen's other-login text opens the
		// password screen.
		main.getTabHost().setCurrentTab(1);
		RegActivity reg = next(RegActivity.class);
		reg.findViewById(R.id.reg_login_other_login_text).performClick();
		Reg_User_Activity user = next(Reg_User_Activity.class);

		// 1380000000 has only ten digits, so the phone check fails even though a password is
		// filled in.
		type(user, R.id.reg_login_phone_edittext, "1380000000");
		type(user, R.id.reg_login_pass_edittext, "123456");
		assertEquals("您输入的手机号格式不正确", click(user, R.id.reg_login_login_button, R.id.toast_error));
		type(user, R.id.reg_login_phone_edittext, TestSupport.SEED_USER_PHONE);
		type(user, R.id.reg_login_pass_edittext, "");
		assertEquals("您输入的密码为空", click(user, R.id.reg_login_login_button, R.id.toast_error));

		type(user, R.id.reg_login_pass_edittext, "654321");
		// A wrong password needs the server's answer. Afterwards there is still no session at all.
		user.findViewById(R.id.reg_login_login_button).performClick();
		TestSupport.idleUntil(() -> "手机号或密码错误".equals(text(user.getWindow().getDecorView(), R.id.toast_error)));
		assertNull(Baomu51ApplicationCustomer.getInstance().getSession());
		// Saved only after the failed attempt, so the successful sign-in has to keep a session
		// that already exists and keep its last city.
		Session visitor = new Session();
		visitor.setLastCity("上海"); // chosen on the home tab
		SessionService.saveSession(visitor);

		type(user, R.id.reg_login_pass_edittext, "123456");
		user.findViewById(R.id.reg_login_login_button).performClick();
		TestSupport.idleUntil(user::isFinishing);
		// Both sign-in screens finish, and the host is still on the tab that asked for sign-in.
		assertTrue(reg.isFinishing());
		assertEquals(TestSupport.SEED_USER_ID, Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
		assertEquals(1, main.getTabHost().getCurrentTab());
		assertEquals("上海", Baomu51ApplicationCustomer.getInstance().getSession().getLastCity());
	}
}
