/*
 * Robolectric tests of the More tab, tab index 3 of MainActivity's TabHost. Each test empties the
 * overall cache and sets cancelUpdate, then openMoreTab builds MainActivity, selects tab 3 and
 * takes the embedded MoreActivity. The tests use the server's switch-state query, through
 * stored(), as the record of what a tap saved, so they poll it rather than read the switches after
 * a tap.
 */
package com.zenrolia.android.worker.func.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ToggleButton;

import com.zenrolia.android.worker.func.TestSupport;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.zenrolia.jswyjz.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;

/** The More tab's notification switches and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest extends TestSupport {
	/**
	 * Both fields are set only by openMoreTab, so call it before toggle() or before reading main.
	 */
	private MainActivity main;
	private MoreActivity more;

	@Before
	public void setUp() {
		// Clearing first means each test starts with only the cancelUpdate entry in the overall
		// cache.
		new ClientContext().getOverallcache().clear();
		new ClientContext().putOverallcache("cancelUpdate", "test"); // no update dialog over the tabs
	}

	private void openMoreTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The tab must be selected before the lookup, since TabHost creates an activity tab's
		// content when the tab is first shown.
		main.getTabHost().setCurrentTab(3);
		more = (MoreActivity) main.getLocalActivityManager().getActivity("3");
	}

	private ToggleButton toggle(int id) {
		return (ToggleButton) more.findViewById(id);
	}

	/** KAIGUAN1..3 as the server holds them for the user */
	private static double stored(String id, String key) {
		ReqProtocol req = new ReqProtocol();
		req.setData("{\"id\":\"" + id + "\"}");
		try {
			// Posts the user id, reads key from the first row of the transformed reply, and casts
			// it to Double, so a switch comes back as 1.0 or 0.0; status and body of the raw reply
			// are ignored.
			return (Double) JsonLoader.getLoader("http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_kaiguanzhuangtai",
					req.toRequestMap(), (s, b) -> { }).transform(QueryResultTransformer.getInstance())
					.getDataInfo().get(0).get(key);
		} catch (IOException e) {
			// Rethrowing unchecked keeps stored free of a throws clause, so callers such as the
			// idleUntil conditions need no try block.
			throw new UncheckedIOException(e);
		}
	}

	@Test
	public void signedInSwitchesLoadAndATapIsStored() {
		String id = TestSupport.signIn().getUserCustomer().getId();
		openMoreTab();
		ToggleButton work = toggle(R.id.more_work_hour_notification_set);
		ToggleButton system = toggle(R.id.more_sysytem_notification_set);
		ToggleButton activity = toggle(R.id.more_activity_notification_set);
		// Polling until the work switch is on makes the next asserts run only after the loaded
		// states have reached the switches.
		TestSupport.idleUntil(() -> work.isChecked());
		assertTrue(system.isChecked());
		assertFalse(activity.isChecked());
		assertTrue(activity.isEnabled());

		// Each tap is saved asynchronously, so the test polls stored(): activity goes off to on,
		// giving KAIGUAN3 = 1, and work goes on to off, giving KAIGUAN1 = 0.
		activity.performClick();
		TestSupport.idleUntil(() -> stored(id, "KAIGUAN3") == 1);
		work.performClick();
		TestSupport.idleUntil(() -> stored(id, "KAIGUAN1") == 0);
		// The untouched system switch must still read 1, with delta 0 demanding an exact match.
		assertEquals(1, stored(id, "KAIGUAN2"), 0);
	}

	@Test
	public void signOutClearsTheSessionAndReturnsToTheFirstTab() {
		TestSupport.signIn();
		openMoreTab();
		View signOut = more.findViewById(R.id.more_out_login);
		assertEquals(View.VISIBLE, signOut.getVisibility());

		signOut.performClick();
		// Sign-out first shows a confirmation dialog, and its back_quding button confirms.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.back_quding).performClick();
		assertNull(Baomu51ApplicationCustomer.getInstance().getSession());
		assertNull(SessionService.restoreFromSharedPreferences());
		assertFalse(dialog.isShowing());
		assertEquals(0, main.getTabHost().getCurrentTab());
		// toggle() still reads the MoreActivity found before sign-out, whose switches end disabled
		// as in the signed-out test.
		assertFalse(toggle(R.id.more_work_hour_notification_set).isEnabled());
	}

	@Test
	public void signedOutSwitchesAreDisabledAndSignOutIsHidden() {
		// No signIn call here, unlike the other two tests.
		openMoreTab();
		assertFalse(toggle(R.id.more_work_hour_notification_set).isEnabled());
		assertFalse(toggle(R.id.more_sysytem_notification_set).isEnabled());
		assertFalse(toggle(R.id.more_activity_notification_set).isEnabled());
		assertEquals(View.GONE, more.findViewById(R.id.more_out_login).getVisibility());
	}
}
