/*
 * Opens SearchAuntActivity the way the home tab's first tile does, then checks the worker list
 * against the counts the server returns. It covers paging by ten, pull-to-refresh, an earnings
 * filter, the area picker, the empty view and the text colour of a row that has been opened. The
 * helpers read rows without the list's header and footer, tap a button by its text in the newest
 * popup, and send a down-move-up drag. A second test stops the server and checks that loading more
 * hides its spinner and shows the network-error toast.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.android.worker.func.TestSupport;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.data.LookState;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.main.OrderActivityTest;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.zenrolia.jswyjz.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The worker list for a city and type, its paging, filters, area selector, empty view and seen rows. */
@RunWith(RobolectricTestRunner.class)
public class SearchAuntActivityTest extends TestSupport {

	@Before
	public void setUp() {
		new ClientContext().putOverallcache("cancelUpdate", "test"); // no update dialog over the tabs
	}

	/** the worker rows, without the list's header and footer */
	static ListAdapter rows(ListView list) {
		// A ListView with a header or footer wraps its adapter in a HeaderViewListAdapter. The
		// wrapped adapter counts only workers, so 10 here means ten workers and not ten list rows.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static TextView name(ListView list, int i) {
		// Builds a fresh view for position i instead of reading the one on screen, so it reflects
		// the adapter's current data, including the colour of a worker already seen.
		return (TextView) rows(list).getView(i, null, list).findViewById(R.id.search_nurse_name);
	}

	/** Taps the button with this text in the popup that shows now. */
	static void choose(int containerId, String text) {
		// Only the popup shown last is searched, so call this right after the click that opens it.
		ViewGroup container = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(containerId);
		// Direct children are checked in order and the first exact text match is clicked. Each
		// child must be a TextView, or the cast throws.
		for (int i = 0; i < container.getChildCount(); i++) {
			if (text.equals(((TextView) container.getChildAt(i)).getText().toString())) {
				container.getChildAt(i).performClick();
				return;
			}
		}
		// Reached only when no child matched, and it ends the test.
		fail("no " + text);
	}

	static void drag(View view, float fromY, float toY) {
		// All three events share the same down time t and x = 100; the move and the up come 50 and
		// 100 ms later at toY. For example, 50 to 400 is a downward pull of 350 pixels.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** The home tab's first tile, 住家保姆, as the app opens it. */
	static SearchAuntActivity openFirstTile() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomeActivity home = (HomeActivity) main.getLocalActivityManager().getActivity("0");
		ViewGroup tiles = (ViewGroup) home.findViewById(R.id.linearLayout1);
		// Tiles are built only after the categories load, and each tile row is a ViewGroup whose
		// first child is the first tile.
		TestSupport.idleUntil(() -> tiles.getChildCount() > 0);
		((ViewGroup) tiles.getChildAt(0)).getChildAt(0).performClick(); // 住家保姆
		// Robolectric records the started intent but does not launch it, so the activity is built
		// from that intent and keeps its extras.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(SearchAuntActivity.class, open).setup().get();
	}

	@Test
	public void listsPagesFiltersAreasAndOpensAndMarksTheWorker() {
		SearchAuntActivity search = openFirstTile();
		ListView list = (ListView) search.findViewById(R.id.searchEmployerListView);
		TextView title = (TextView) search.findViewById(R.id.search_title_text);

		TestSupport.idleUntil(() -> rows(list).getCount() == 10); // 北京 has 13 住家保姆, pages of 10
		assertEquals("北京", title.getText().toString());
		// OrderActivityTest.loadMore asks for the next page and returns the spinner view. The last
		// 3 workers bring the total to 13, and the spinner is then hidden.
		View spinner = OrderActivityTest.loadMore(list);
		TestSupport.idleUntil(() -> rows(list).getCount() == 13);
		assertEquals(View.GONE, spinner.getVisibility());
		drag(list, 50, 400); // pull down: the first page again
		// The refresh replaces the list with the first page instead of adding to it.
		TestSupport.idleUntil(() -> rows(list).getCount() == 10);

		search.findViewById(R.id.search_chose_earnings_layout).performClick();
		// A filter reloads the list from the first page, and 6 of the workers match 5000-8000.
		choose(R.id.chose_filter_all, "5000-8000");
		assertEquals("5000-8000", ((TextView) search.findViewById(R.id.search_chonse_nurse_earnings)).getText().toString());
		TestSupport.idleUntil(() -> rows(list).getCount() == 6);

		search.findViewById(R.id.search_title_chose_city_layout).performClick();
		// The area popup lists root areas first, then children of the chosen root; the title joins
		// them as root:child.
		choose(R.id.category_root_container, "朝阳");
		choose(R.id.category_child_container, "望京");
		assertEquals("朝阳:望京", title.getText().toString());
		TestSupport.idleUntil(() -> rows(list).getCount() == 2);
		TextView first = name(list, 0);
		assertEquals("王秀兰", first.getText().toString());
		// Before the worker has been opened, the name uses the colour for workers not yet seen.
		assertEquals(search.getResources().getColor(R.color.search_item_text_unlook_color), first.getCurrentTextColor());

		list.performItemClick(list, 1, 0); // the header is row 0
		// The detail screen gets the worker as an "employer" string extra that contains the name.
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(AuntDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getStringExtra("employer").contains("王秀兰"));
		boolean seen = false;
		// The application keeps one LookState per opened worker. The worker opened here has id 1,
		// and its entry must be marked as looked.
		for (LookState state : Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist()) {
			seen |= state.getId() == 1 && state.isLook();
		}
		assertTrue(seen);
		// The row is rebuilt here, so it shows the seen colour without scrolling.
		assertEquals(search.getResources().getColor(R.color.search_item_text_look_color), name(list, 0).getCurrentTextColor());

		search.findViewById(R.id.search_chose_birthplace_layout).performClick();
		// No worker in this area comes from 河南, so the empty view tv_zwsu shows and the adapter
		// holds no rows.
		choose(R.id.chose_filter_all, "河南");
		TestSupport.idleUntil(() -> search.findViewById(R.id.tv_zwsu).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(list).getCount());
	}

	@Test
	public void withTheServerDownLoadingMoreStopsItsSpinner() {
		SearchAuntActivity search = openFirstTile();
		ListView list = (ListView) search.findViewById(R.id.searchEmployerListView);
		TestSupport.idleUntil(() -> rows(list).getCount() == 10);
		// Stopped only after the first page loaded, so only the load-more request fails.
		TestSupport.stopServer();
		try {
			View spinner = OrderActivityTest.loadMore(list);
			TestSupport.idleUntil(() -> spinner.getVisibility() == View.GONE);
			assertEquals(search.getString(R.string.app_net_error), ShadowToast.getTextOfLatestToast());
		} finally {
			// Restarted in finally so the next test finds the server even after a failure.
			TestSupport.startServer();
		}
	}
}
