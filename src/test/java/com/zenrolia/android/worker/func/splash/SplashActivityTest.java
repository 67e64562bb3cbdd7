/*
 * Robolectric tests of the app's start. The first test runs SplashActivity and WelcomeActivity in
 * turn, then a second start after restoreWelcome, and checks each home screen through printHome.
 * The second test saves a last city, makes the location stub give a fix without a city, and checks
 * which city the session ends up with.
 */
package com.zenrolia.android.worker.func.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.TestSupport;
import com.zenrolia.android.worker.func.activity.WelcomeActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.jswyjz.android.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, and the README's start command: SplashActivity, through its 2 s timer, to the welcome pages on a
 * first run and straight to MainActivity's tabs on a later run; prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends TestSupport {

	@Test
	public void firstRunShowsWelcomePagesThenTabs_laterRunGoesStraightToTabs() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advancing the main looper by 2 s fires the splash timer and also runs the location fix
		// that the stub posts with no delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("located city", "北京市", Baomu51ApplicationCustomer.getInstance().getSession().getBaiduCity());

		// WelcomeActivity is built from the very intent the splash started.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_pager);
		pager.setCurrentItem(2);
		// idle() runs the tasks the page change posted before the start button is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		welcome.findViewById(R.id.iv_start).performClick();
		next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		printHome("first run", Robolectric.buildActivity(MainActivity.class, next).setup().get());

		// A later run: the new process reads the stored welcome flag again.
		Baomu51ApplicationCustomer.getInstance().restoreWelcome();
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		printHome("later run", Robolectric.buildActivity(MainActivity.class, next).setup().get());
	}

	@Test
	public void aFixWithoutACityKeepsTheCityChosenBefore() {
		Session session = new Session();
		session.setLastCity("上海");
		SessionService.saveSession(session);
		// An empty value makes the stub deliver a fix whose city is null.
		System.setProperty("standin.location.city", ""); // locating finds no city
		try {
			Robolectric.buildActivity(SplashActivity.class).setup();
			// idle() runs only tasks already due, so the fix is delivered but the 2 s splash timer
			// is not.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// Clearing in finally restores the default city for later tests even if setup throws.
			System.clearProperty("standin.location.city");
		}
		// With no city in the fix the located city is 北京, not the 北京市 of a full fix, while
		// lastCity keeps 上海.
		assertEquals("北京", Baomu51ApplicationCustomer.getInstance().getSession().getBaiduCity());
		assertEquals("上海", Baomu51ApplicationCustomer.getInstance().getSession().getLastCity());
	}

	/**
	 * Asserts four tabs, waits for InnerData.TYPE_LIST and the home tiles to load, and checks that
	 * the city text equals QueryCondition's default city before printing.
	 */
	private static void printHome(String run, MainActivity main) {
		assertEquals(4, main.getTabHost().getTabWidget().getTabCount());
		HomeActivity home = (HomeActivity) main.getLocalActivityManager().getActivity("0");
		LinearLayout tiles = (LinearLayout) home.findViewById(R.id.linearLayout1);
		TestSupport.idleUntil(() -> InnerData.TYPE_LIST != null && tiles.getChildCount() > 0);
		TextView city = (TextView) home.findViewById(R.id.home_city_text);
		assertEquals(QueryCondition.getDefaultCity().getValue(), city.getText().toString());
		StringBuilder types = new StringBuilder();
		for (QueryCondition.Item item : InnerData.TYPE_LIST) {
			// The separator goes only between items, so A, B, C give A、B、C.
			types.append(types.length() == 0 ? "" : "、").append(item.getValue());
		}
		// The current tab is printed 1-based, so tab index 0 prints as 1.
		System.out.println("[" + run + "] 首页 — 城市: " + city.getText() + "; 分类: " + types + " ("
				+ InnerData.TYPE_LIST.size() + " 个); 标签页: 首页/订单/我的/更多, 当前第 "
				+ (main.getTabHost().getCurrentTab() + 1) + " 个");
	}
}
