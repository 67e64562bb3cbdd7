/*
 * Drives the SMS-code sign-in from end to end under Robolectric against StandInServer. A visitor
 * who switches MainActivity to tab 2 or tab 1 is sent to RegActivity, asks for a code, reads it
 * from the server's outbox and signs in. A new number then goes on to After_Login_UerInfoActivity
 * for a first profile and returns to the tab it came from. A known user returns straight to that
 * tab with no further screen. The field main holds the host so later assertions can read its
 * current tab and the activity of tab 2.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zenrolia.android.worker.func.TestSupport;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.UserCustomer;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.main.MyDataActivity;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.zenrolia.jswyjz.android.R;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Sign-in by SMS code from the My data tab, and a new user's first profile. */
@RunWith(RobolectricTestRunner.class)
public class RegActivityTest extends TestSupport {
	/**
	 * Eleven digits, so it passes the phone check; the first test ends on the profile screen for
	 * it, which means the server has no user with this number when that test starts.
	 */
	static final String NEW_PHONE = "13912345678";
	/**
	 * Set by openFromMyDataTab and by the known-user test, and read after RegActivity finishes to
	 * see which tab the host shows.
	 */
	private MainActivity main;

	/**
	 * Runs before each test builds any activity, so the cache entry is already in place when the
	 * tabs start.
	 */
	@Before
	public void setUp() {
		new ClientContext().putOverallcache("cancelUpdate", "test"); // no update dialog over the tabs
	}

	/** The sign-in screen as tab 2 opens it for a visitor; the home tab has loaded the categories. */
	RegActivity openFromMyDataTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for the home tab's category request to fill InnerData.TYPE_LIST before switching
		// tabs, so the sign-in screen opens on a host whose first tab has finished loading.
		TestSupport.idleUntil(() -> InnerData.TYPE_LIST != null);
		// For a visitor with no session, switching to tab 2 starts RegActivity instead of showing
		// the tab; next returns that started activity.
		main.getTabHost().setCurrentTab(2);
		return next(RegActivity.class);
	}

	/** Asks for a code in the app's two steps and returns the one the stand-in's outbox got. */
	static String requestCode(RegActivity reg, String phone) {
		type(reg, R.id.reg_login_phone_edittext, phone);
		reg.findViewById(R.id.reg_login_getpass_button).performClick();
		// The send is answered in the background, so the loopers run until toast_error reads 发送成功;
		// reading it at once would still see the earlier text.
		TestSupport.idleUntil(() -> "发送成功".equals(text(reg.getWindow().getDecorView(), R.id.toast_error)));
		List<String[]> outbox = StandInServer.outbox();
		// The last outbox entry is the newest SMS. Index 0 is the phone it went to and index 1 is
		// the code; checking the phone first keeps the test from taking the code of an earlier
		// message.
		assertEquals(phone, outbox.get(outbox.size() - 1)[0]);
		return outbox.get(outbox.size() - 1)[1];
	}

	@Test
	public void aNewUserSignsInWithTheSmsCodeAndSavesTheProfile() {
		RegActivity reg = openFromMyDataTab();
		// The format check runs on typing alone: no button is pressed before the error toast is
		// read.
		type(reg, R.id.reg_login_phone_edittext, "12345678901");
		assertEquals("您输入的手机号格式不正确", text(reg.getWindow().getDecorView(), R.id.toast_error));

		String code = requestCode(reg, NEW_PHONE);
		Button send = (Button) reg.findViewById(R.id.reg_login_getpass_button);
		// idleFor moves Robolectric's clock instead of waiting. One second after sending, the
		// button shows 59 seconds left and is disabled; after 60 more seconds, 61 in all, the
		// countdown has ended and the button is enabled again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("(59秒)发送", send.getText().toString());
		assertFalse(send.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("获取验证码", send.getText().toString());
		assertTrue(send.isEnabled());

		// An empty code is refused on the client with no request, so click can read the toast
		// without idling.
		type(reg, R.id.reg_login_pass_edittext, "");
		assertEquals("您输入的验证码为空", click(reg, R.id.reg_login_login_button, R.id.toast_error));
		// Types a six-digit code that is never the real one: if the real code is 111111 it types
		// 222222, otherwise 111111.
		type(reg, R.id.reg_login_pass_edittext, code.equals("111111") ? "222222" : "111111");
		reg.findViewById(R.id.reg_login_login_button).performClick();
		// Unlike the empty case, a wrong code needs the server's answer, so the test idles until
		// the toast appears.
		TestSupport.idleUntil(() -> "验证码错误".equals(text(reg.getWindow().getDecorView(), R.id.toast_error)));

		type(reg, R.id.reg_login_pass_edittext, code);
		reg.findViewById(R.id.reg_login_login_button).performClick();
		// A new number opens the profile screen and finishes RegActivity. The session already
		// holds the phone before any profile is saved.
		After_Login_UerInfoActivity info = next(After_Login_UerInfoActivity.class);
		assertTrue(reg.isFinishing());
		assertEquals(NEW_PHONE, Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getProfile().getShoujihao());

		// the located point is nearest to the 东直门 shop in 北京
		View page = info.getWindow().getDecorView();
		// The shop name fills in only after the location lookup returns, so the test waits for it
		// before reading the city.
		TestSupport.idleUntil(() -> "东直门店".equals(text(page, R.id.after_login_shop_text)));
		assertEquals("北京", text(page, R.id.after_login_city_text));
		// The city row opens a dialog listing cities and shops. Item 1 is 上海, and choosing it also
		// moves the shop to 徐家汇店.
		info.findViewById(R.id.after_login_user_info_city_layout).performClick();
		ListView cities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.citys_and_shops_listview);
		cities.performItemClick(null, 1, 1);
		assertEquals("上海", text(page, R.id.after_login_city_text));
		assertEquals("徐家汇店", text(page, R.id.after_login_shop_text));

		// The save checks the name before the address, one message at a time, in zc_toast_error
		// rather than toast_error.
		assertEquals("请填写您的姓名", click(info, R.id.after_login_user_info_save, R.id.zc_toast_error));
		type(info, R.id.agter_login_content_name, "赵丽");
		assertEquals("请填写家庭地址", click(info, R.id.after_login_user_info_save, R.id.zc_toast_error));
		type(info, R.id.after_login_user_info_contnet_family_adress, "上海市徐汇区1号");
		info.findViewById(R.id.after_login_user_info_save).performClick();
		// Saving is answered in the background; the screen finishes only after the server accepts
		// it.
		TestSupport.idleUntil(info::isFinishing);

		// back on the tab it came from, which now shows the stored profile
		assertEquals(2, main.getTabHost().getCurrentTab());
		// The host keeps tab 2's activity under the id "2". Its name field fills in after the
		// stored profile loads, so the test waits for it before checking the phone.
		MyDataActivity my = (MyDataActivity) main.getLocalActivityManager().getActivity("2");
		TestSupport.idleUntil(() -> "赵丽".equals(text(my.getWindow().getDecorView(), R.id.my_data_name)));
		assertEquals(NEW_PHONE, text(my.getWindow().getDecorView(), R.id.my_data_phone));
	}

	@Test
	public void aKnownUserGoesStraightBackToTheTab() {
		// A visitor session that holds only a last city is saved before MainActivity starts, so
		// the sign-in has to keep that city when it stores the user.
		Session visitor = new Session();
		visitor.setLastCity("上海"); // chosen on the home tab
		SessionService.saveSession(visitor);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tab 1 also asks a visitor to sign in, and the test later checks that the host returns to
		// this tab.
		main.getTabHost().setCurrentTab(1);
		RegActivity reg = next(RegActivity.class);
		// Uses the seeded user's phone, so the server already knows the account.
		type(reg, R.id.reg_login_pass_edittext, requestCode(reg, TestSupport.SEED_USER_PHONE));
		reg.findViewById(R.id.reg_login_login_button).performClick();
		TestSupport.idleUntil(reg::isFinishing);
		assertEquals(1, main.getTabHost().getCurrentTab());
		// No activity was started after RegActivity finished: a known user skips the profile
		// screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(TestSupport.SEED_USER_ID, Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
		assertEquals("上海", Baomu51ApplicationCustomer.getInstance().getSession().getLastCity());
	}

	@Test
	public void aProfileTheServerRefusesCanBeSavedAgain() {
		// Id 9999 is unknown to the server, so the profile save is refused.
		UserCustomer nobody = new UserCustomer();
		nobody.setId("9999"); // not a user of the server
		Session session = new Session();
		session.setUserCustomer(nobody);
		SessionService.saveSession(session);
		// MainActivity is built only so that its home tab loads the categories. The profile screen
		// is then built on its own, with no sign-in before it.
		Robolectric.buildActivity(MainActivity.class).setup(); // the home tab loads the categories
		TestSupport.idleUntil(() -> InnerData.TYPE_LIST != null);
		After_Login_UerInfoActivity info = Robolectric.buildActivity(After_Login_UerInfoActivity.class).setup().get();
		View page = info.getWindow().getDecorView();
		TestSupport.idleUntil(() -> "东直门店".equals(text(page, R.id.after_login_shop_text)));
		type(info, R.id.agter_login_content_name, "赵丽");
		type(info, R.id.after_login_user_info_contnet_family_adress, "北京市东城区1号");
		View save = info.findViewById(R.id.after_login_user_info_save);
		save.performClick();
		// The save button turns unclickable as soon as it is pressed, before the server answers.
		assertFalse(save.isClickable());
		// After the refusal the error shows, and the button returns to its 保存 text and becomes
		// clickable again, so the same profile can be sent again.
		TestSupport.idleUntil(() -> "用户不存在".equals(text(page, R.id.zc_toast_error)));
		assertEquals("保存", text(page, R.id.after_login_user_info_save));
		assertTrue(save.isClickable());
	}

	@Test
	public void withTheServerDownSignInSaysTheSystemIsBusy() {
		// Built directly, with no tab host behind it.
		RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
		type(reg, R.id.reg_login_phone_edittext, NEW_PHONE);
		type(reg, R.id.reg_login_pass_edittext, "123456");
		// The server stops only after both fields are filled, so the failure comes from the login
		// request itself.
		TestSupport.stopServer();
		try {
			reg.findViewById(R.id.reg_login_login_button).performClick();
			TestSupport.idleUntil(() -> "系统繁忙，请稍后重试！".equals(text(reg.getWindow().getDecorView(), R.id.toast_error)));
			// The login button's text is back to 登录 after the failure.
			assertEquals("登录", text(reg.getWindow().getDecorView(), R.id.reg_login_login_button));
		} finally {
			// Restarted in finally so that later tests reach the server even if an assertion
			// failed.
			TestSupport.startServer();
		}
	}
}
