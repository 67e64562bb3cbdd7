/*
 * Robolectric tests of the orders tab, tab index 1 of MainActivity, backed by OrderActivity.
 * Without a user, a refresh sends the app back to tab 0 and starts RegActivity. With the seeded
 * user, orders are posted to the server first, then the list is read through rows(), which skips
 * the header and footer, and paged through loadMore(), which taps the footer the way a pull-up
 * would. The empty-list test saves a session for user 9999 and follows the empty view's button.
 */
package com.zenrolia.android.worker.func.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.zenrolia.android.worker.func.TestSupport;
import com.zenrolia.android.worker.func.activity.Appointment_Hour_WorkerActivity;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.UserCustomer;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.zenrolia.jswyjz.android.R;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The orders tab, which needs a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest extends TestSupport {
	private MainActivity main;

	@Before
	public void setUp() {
		new ClientContext().putOverallcache("cancelUpdate", "test"); // no update dialog over the tabs
	}

	private OrderActivity openOrdersTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getTabHost().setCurrentTab(1);
		return (OrderActivity) main.getLocalActivityManager().getActivity("1");
	}

	/** the order rows, without the list's header and footer */
	public static ListAdapter rows(ListView list) {
		// A ListView with header or footer views wraps its adapter, so the cast holds here and
		// getWrappedAdapter counts orders only.
		return ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void withoutAUserTheTabOpensSignInWithTheTab() {
		openOrdersTab().onRefresh(); // the list's pull-down finds no orders to load
		// The RegActivity intent carries extra tab = 1, the tab to come back to; reading it with
		// default 0 makes a missing extra fail.
		assertEquals(0, main.getTabHost().getCurrentTab());
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RegActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("tab", 0));
	}

	@Test
	public void ordersComeInPagesOfTenAndComingBackToTheTabStartsAgain() throws IOException {
		TestSupport.signIn();
		ReqProtocol order = new ReqProtocol();
		// One hour-work order for the seeded user, with a service time, an expected length of 2
		// and an address.
		order.setData("{\"yonghu_id\":\"" + TestSupport.SEED_USER_ID
				+ "\",\"fuwushijian\":\"2030-1-1 10:00:00\",\"yujifuwushichang\":2,\"xiaoqudizhi\":\"1号\"}");
		for (int i = 0; i < 9; i++) { // with the seed order, 10 in all
			// The transformed reply is discarded, because only the stored order matters here.
			JsonLoader.postJsonLoader(Constants.appointment_hour_work_info_url, order.toRequestMap(), (status, body) -> {})
					.transform(RespTransformer.getInstance());
		}
		OrderActivity orders = openOrdersTab();
		ListView list = (ListView) orders.findViewById(R.id.order_activity_listview);
		// The first page holds all ten orders.
		TestSupport.idleUntil(() -> rows(list).getCount() == 10);
		// Page two is empty, so the spinner hides and the count stays at 10.
		View spinner = loadMore(list); // the next page is empty
		TestSupport.idleUntil(() -> spinner.getVisibility() == View.GONE);
		assertEquals(10, rows(list).getCount());

		// An eleventh order is added after the list has loaded, so leaving tab 1 and returning
		// reloads from page one (count back to 10), and only the next loadMore brings row 11.
		JsonLoader.postJsonLoader(Constants.appointment_hour_work_info_url, order.toRequestMap(), (status, body) -> {})
				.transform(RespTransformer.getInstance());
		main.getTabHost().setCurrentTab(0); // coming back to the tab starts again
		main.getTabHost().setCurrentTab(1);
		TestSupport.idleUntil(() -> rows(list).getCount() == 10);
		loadMore(list);
		TestSupport.idleUntil(() -> rows(list).getCount() == 11);
		assertEquals(View.GONE, spinner.getVisibility());
		// Index 10 is the eleventh row, the order added last.
		assertEquals("XS20250110000001", text(rows(list).getView(10, null, list), R.id.code));
	}

	/** Taps the list's footer, as a pull-up does, and returns its spinner. */
	public static View loadMore(ListView list) {
		// With one header, 10 orders and one footer the adapter counts 12, so position 11 is the
		// footer, returned as the live footer view itself.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.findViewById(R.id.xlistview_footer_content).performClick();
		// The spinner shows at once on the tap; callers then wait for it to hide.
		assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
		return footer.findViewById(R.id.xlistview_footer_progressbar);
	}

	@Test
	public void noOrdersShowTheEmptyViewWhoseButtonBooksAnHourWorker() {
		UserCustomer nobody = new UserCustomer();
		nobody.setId("9999");
		Session session = new Session();
		session.setUserCustomer(nobody);
		// The saved session signs in user 9999 directly, without signIn.
		SessionService.saveSession(session);
		OrderActivity orders = openOrdersTab();
		View book = orders.findViewById(R.id.btn_zwsu);
		// The empty view fills in asynchronously, so the test waits for its button.
		TestSupport.idleUntil(() -> book.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, orders.findViewById(R.id.tv_zwsu).getVisibility());

		book.performClick();
		assertEquals(Appointment_Hour_WorkerActivity.class.getName(),
				shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
	}
}
