/*
 * Exercises the home tab inside MainActivity: tiles built from the worker-type categories, the
 * hour-worker tile, the city popup and the banner pager. A second test covers how the tab copes
 * when the categories cannot load. setUp saves a session whose location city is 北京市 before each
 * test, and the tab shows it as 北京. Started activities are taken from the application's record
 * with next instead of being launched.
 */
package com.zenrolia.android.worker.func.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenrolia.android.worker.func.TestSupport;
import com.zenrolia.android.worker.func.activity.Appointment_Hour_WorkerActivity;
import com.zenrolia.android.worker.func.activity.Cnn_MessAge_Activity;
import com.zenrolia.android.worker.func.activity.SearchAuntActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.zenrolia.jswyjz.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab (banners, worker-type tiles, city popup). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends TestSupport {

	@Before
	public void setUp() {
		new ClientContext().putOverallcache("cancelUpdate", "test"); // no update dialog over the tabs
		Session session = new Session();
		// Saved with the 市 suffix; the tab's title shows the city without it.
		session.setBaiduCity("北京市");
		SessionService.saveSession(session);
	}

	static HomeActivity openHome() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The host keeps the home tab under the id "0".
		return (HomeActivity) main.getLocalActivityManager().getActivity("0");
	}

	/**
	 * Takes the oldest recorded start from the list, so each call returns a different intent.
	 */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void homeBuildsTilesFromTheCategoriesAndOpensSearchCitiesAndBanners() {
		HomeActivity home = openHome();
		ViewGroup tiles = (ViewGroup) home.findViewById(R.id.linearLayout1);
		TestSupport.idleUntil(() -> tiles.getChildCount() > 0);
		assertEquals(2, tiles.getChildCount()); // six worker types, three a row
		TextView city = (TextView) home.findViewById(R.id.home_city_text);
		assertEquals("北京", city.getText().toString());

		((ViewGroup) tiles.getChildAt(1)).getChildAt(0).performClick(); // tile 4: 育儿嫂
		// Row 1, position 0 is the fourth tile. Its type code "4" is left in the static
		// HomeActivity.queryCondition for the search screen.
		assertEquals(SearchAuntActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("4", HomeActivity.queryCondition.getLeixing().getCode());

		home.findViewById(R.id.hour_worker).performClick();
		assertEquals(Appointment_Hour_WorkerActivity.class.getName(), next().getComponent().getClassName());

		home.findViewById(R.id.home_title_citychose_layout).performClick();
		ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.cs_city_container);
		// Each popup row is a ViewGroup whose second child holds the city buttons; the first of
		// those buttons is 上海.
		Button shanghai = (Button) ((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getChildAt(0);
		assertEquals("上海", shanghai.getText().toString());
		shanghai.performClick();
		assertEquals("上海", city.getText().toString());
		// Choosing a city sets its code, 923, in the shared query condition and stores it as the
		// session's last city.
		assertEquals("923", HomeActivity.queryCondition.getCity().getCode());
		assertEquals("上海", Baomu51ApplicationCustomer.getInstance().getSession().getLastCity());
		Baomu51ApplicationCustomer.getInstance().deleteSession(); // signed out on the more tab
		// With no session left, choosing 上海 again still leaves a session whose last city is 上海.
		home.findViewById(R.id.home_title_citychose_layout).performClick();
		((ViewGroup) ((ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.cs_city_container)).getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
		assertEquals("上海", Baomu51ApplicationCustomer.getInstance().getSession().getLastCity());

		ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_acc_manager)).getChildAt(0);
		assertTrue(pager.getAdapter().getCount() > 3); // keeps advancing past the three banners
		// The pager page on screen may be any of the three banners, so the opened URL only has to
		// be one of them.
		pager.getChildAt(0).performClick();
		Intent banner = next();
		assertEquals(Cnn_MessAge_Activity.class.getName(), banner.getComponent().getClassName());
		assertTrue(Arrays.asList(home.getString(R.string.home_cnn_message_linkurl_one),
				home.getString(R.string.home_cnn_message_linkurl_two),
				home.getString(R.string.home_cnn_message_linkurl_three)).contains(banner.getStringExtra("url")));
	}

	@Test
	public void categoriesFailingShowTheNetworkToastBuildNoTilesAndStillOpenTheHourWorkerForm() {
		// The city list is saved and emptied here and put back in finally, so later tests see the
		// loaded list.
		List<QueryCondition.Item> cities = InnerData.CITY_LIST;
		InnerData.CITY_LIST = new ArrayList<QueryCondition.Item>(); // as in a new process: no city has loaded
		TestSupport.stopServer();
		try {
			HomeActivity home = openHome();
			// With the server down the category request fails in the background, and the
			// network-error toast is the sign that it has finished.
			TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
			assertEquals(home.getString(R.string.app_net_error), ShadowToast.getTextOfLatestToast());
			// No categories means no tile rows.
			assertEquals(0, ((ViewGroup) home.findViewById(R.id.linearLayout1)).getChildCount());
			home.findViewById(R.id.hour_worker).performClick(); // the tile opens the form all the same
			// Builds the form from the intent that the hour-worker tile recorded.
			Robolectric.buildActivity(Appointment_Hour_WorkerActivity.class, next()).setup();
			long shown = System.currentTimeMillis();
			// Waits 500 ms of real time so that the form's city thread posts its result before the
			// server restarts and the city list is restored.
			TestSupport.idleUntil(() -> System.currentTimeMillis() - shown > 500); // its city thread has posted
		} finally {
			TestSupport.startServer();
			InnerData.CITY_LIST = cities;
		}
	}
}
