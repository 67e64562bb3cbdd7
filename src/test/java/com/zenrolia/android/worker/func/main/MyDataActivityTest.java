/*
 * Robolectric tests of the My data tab, tab index 2, whose MyDataActivity loads the signed-in
 * user's name, phone, contracts and appointments. The first test uses the seeded user and checks
 * row contents, then taps the two headers, which act as tabs over two frames. The second saves a
 * session for user id 9999, for whom both empty views must show.
 */
package com.zenrolia.android.worker.func.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.zenrolia.android.worker.func.TestSupport;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.UserCustomer;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.zenrolia.jswyjz.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My data, tab 2: name and phone, contracts and appointments under two headers. */
@RunWith(RobolectricTestRunner.class)
public class MyDataActivityTest extends TestSupport {

	@Before
	public void setUp() {
		new ClientContext().putOverallcache("cancelUpdate", "test"); // no update dialog over the tabs
	}

	/**
	 * Selecting tab 2 before getActivity("2") makes TabHost create the activity first.
	 */
	private static MyDataActivity openMyDataTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getTabHost().setCurrentTab(2);
		return (MyDataActivity) main.getLocalActivityManager().getActivity("2");
	}

	@Test
	public void showsTheUserContractsAndAppointmentsAndTheHeadersSwitchThem() {
		TestSupport.signIn();
		MyDataActivity my = openMyDataTab();
		// Waiting for a non-empty name means the later asserts run after the user's data has
		// loaded.
		TestSupport.idleUntil(() -> text(my.getWindow().getDecorView(), R.id.my_data_name).length() > 0);
		View page = my.getWindow().getDecorView();
		assertEquals("张明", text(page, R.id.my_data_name));
		assertEquals(TestSupport.SEED_USER_PHONE, text(page, R.id.my_data_phone));

		ListView contracts = (ListView) my.findViewById(R.id.my_data_compact_listview);
		assertEquals(2, contracts.getAdapter().getCount());
		// Passing a null convertView makes the adapter build a fresh row for the second contract,
		// so its text can be read without a laid-out list.
		View contract = contracts.getAdapter().getView(1, null, contracts);
		assertEquals("王秀兰", text(contract, R.id.mydata_my_compact_name));
		// The period is shown as start~end.
		assertEquals("2025-03-01~2026-02-28", text(contract, R.id.mydata_my_compact_time));
		ListView appointments = (ListView) my.findViewById(R.id.my_data_my_appoint_listview);
		assertEquals(1, appointments.getAdapter().getCount());
		assertEquals("公司面试望京店",
				text(appointments.getAdapter().getView(0, null, appointments), R.id.madata_my_appointment_acount));
		assertEquals(View.GONE, my.findViewById(R.id.img_zwsu).getVisibility());

		View contractsFrame = my.findViewById(R.id.frame_layout_ht);
		View appointmentsFrame = my.findViewById(R.id.frame_layout_yy);
		// Contracts show first; each header tap shows its own frame and hides the other.
		assertEquals(View.GONE, appointmentsFrame.getVisibility());
		my.findViewById(R.id.my_data_my_appoint_layout).performClick();
		assertEquals(View.VISIBLE, appointmentsFrame.getVisibility());
		assertEquals(View.GONE, contractsFrame.getVisibility());
		my.findViewById(R.id.my_data_compact_layout).performClick();
		assertEquals(View.VISIBLE, contractsFrame.getVisibility());
		assertEquals(View.GONE, appointmentsFrame.getVisibility());
	}

	@Test
	public void aUserWithNothingSeesBothEmptyViews() {
		// Saving a session directly signs in a user other than the seeded one without calling
		// signIn.
		UserCustomer nobody = new UserCustomer();
		nobody.setId("9999");
		Session session = new Session();
		session.setUserCustomer(nobody);
		SessionService.saveSession(session);
		MyDataActivity my = openMyDataTab();
		// The empty views fill in asynchronously, so the test waits on tv_zwsu2 before checking
		// the other two.
		TestSupport.idleUntil(() -> my.findViewById(R.id.tv_zwsu2).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, my.findViewById(R.id.img_zwsu).getVisibility());
		assertEquals(View.VISIBLE, my.findViewById(R.id.tv_zwsu).getVisibility());
	}
}
