/*
 * Drives the hour-worker booking from MainActivity's home tab through the region dialog, the hours
 * counter, the address and time checks, sign-in and the success page, ending in the orders tab.
 * The tests rely on the server's seed cities and regions and on the session that
 * TestSupport.signIn saves. The second test stops the server to see the send button disabled
 * during the request and given back with the busy message after it fails.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TimePicker;

import com.zenrolia.android.worker.func.TestSupport;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.main.OrderActivity;
import com.zenrolia.android.worker.func.main.OrderActivityTest;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.zenrolia.jswyjz.android.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Booking an hour worker from the home tab, through sign-in, to the new order in the orders tab. */
@RunWith(RobolectricTestRunner.class)
public class Appointment_Hour_WorkerActivityTest extends TestSupport {

	@Before
	public void setUp() {
		// Runs before each test, so every MainActivity built below finds this cache key already
		// set.
		new ClientContext().putOverallcache("cancelUpdate", "test"); // no update dialog over the tabs
	}

	private static int icon(Appointment_Hour_WorkerActivity form, int id) {
		// Reads the resource id a button's drawable was created from, so the tests can name the
		// icon each limit should show.
		return shadowOf(((ImageView) form.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Picks a day from today and 10:00 in the time dialog. */
	private static void pickTime(Appointment_Hour_WorkerActivity form, int days) {
		form.findViewById(R.id.apppintment_hour_worker_time_chose).performClick();
		// The latest alert dialog is the one this tap opened; the day is set relative to today, so
		// a negative offset gives a past date on any run.
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		((DatePicker) picker.findViewById(R.id.day)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		((TimePicker) picker.findViewById(R.id.timePicker1)).setCurrentHour(10);
		((TimePicker) picker.findViewById(R.id.timePicker1)).setCurrentMinute(0);
		// The positive button applies the date and time; idling lets the form write them before
		// the caller goes on.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void booksAnHourWorkerAndTheOrderShowsInTheOrdersTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for InnerData.TYPE_LIST to be set before tapping the home tab's entry.
		TestSupport.idleUntil(() -> InnerData.TYPE_LIST != null);
		// Tab "0" of the local activity manager is the home tab; its tap's intent is queued on the
		// application, not on main.
		main.getLocalActivityManager().getActivity("0").findViewById(R.id.hour_worker).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<Appointment_Hour_WorkerActivity> controller = Robolectric
				.buildActivity(Appointment_Hour_WorkerActivity.class, intent).setup();
		Appointment_Hour_WorkerActivity form = controller.get();
		View page = form.getWindow().getDecorView();
		// The city is filled asynchronously; with 北京 the region starts as 朝阳.
		TestSupport.idleUntil(() -> "北京".equals(text(page, R.id.appointment_hour_worker_city)));
		assertEquals("朝阳", text(page, R.id.appointment_hour_worker_qu));
		form.findViewById(R.id.appointment_hour_worker_qu).performClick();
		ListView regions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.citys_and_shops_listview);
		// Position 1 in the region dialog is 海淀.
		regions.performItemClick(null, 1, 1);
		assertEquals("海淀", text(page, R.id.appointment_hour_worker_qu));

		// hours from 2 to 10; the icons show when a limit is reached
		form.findViewById(R.id.appointment_hour_worker_time_delete).performClick();
		// After one minus tap the counter reads 2 hours, its floor, and the minus icon becomes
		// y_subtract.
		assertEquals("2小时", text(page, R.id.appointment_hour_worker_timelong));
		assertEquals(R.drawable.y_subtract, icon(form, R.id.appointment_hour_worker_time_delete));
		// Nine plus taps from 2 would give 11, but the counter stops at 10, so the last tap only
		// meets the ceiling.
		for (int i = 0; i < 9; i++) {
			form.findViewById(R.id.appointment_hour_worker_time_add).performClick();
		}
		assertEquals("10小时", text(page, R.id.appointment_hour_worker_timelong));
		assertEquals(R.drawable.y_add, icon(form, R.id.appointment_hour_worker_time_add));
		form.findViewById(R.id.appointment_hour_worker_time_delete).performClick();
		assertEquals("9小时", text(page, R.id.appointment_hour_worker_timelong));
		// One step under the ceiling the plus icon goes back to y_add_l.
		assertEquals(R.drawable.y_add_l, icon(form, R.id.appointment_hour_worker_time_add));

		// nobody signed in: the address is checked, then sign-in comes first
		assertEquals("请输入详细地址", click(form, R.id.appointment_hour_worker_appoint, R.id.toast_error));
		type(form, R.id.appointment_hour_work_adress, "望京西园三区5号楼");
		form.findViewById(R.id.appointment_hour_worker_appoint).performClick();
		// With a valid address and no session, the form opens RegActivity instead of sending.
		assertEquals(RegActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		TestSupport.signIn();
		// Pausing and resuming runs the form's resume step again, now with the session signIn
		// saved.
		controller.pause().resume();

		pickTime(form, -1);
		// A date one day back is refused with the past-time message.
		assertEquals("预约时间不能为过去时间", click(form, R.id.appointment_hour_worker_appoint, R.id.toast_error));
		pickTime(form, 1);
		form.findViewById(R.id.appointment_hour_worker_appoint).performClick();
		// next waits for the started activity, checks it is the success page and builds it.
		AppointAunt_Hour_Work_SussessActivity done = next(AppointAunt_Hour_Work_SussessActivity.class);
		assertTrue(form.isFinishing());
		String number = text(done.getWindow().getDecorView(), R.id.appoint_hour_work_code);
		// The order number comes from the server, so only its XS prefix is fixed.
		assertTrue(number, number.startsWith("XS"));

		done.findViewById(R.id.appoint_hour_work_next_button).performClick();
		// The success page's button switches main to tab 1, the orders tab.
		assertEquals(1, main.getTabHost().getCurrentTab());
		OrderActivity orders = (OrderActivity) main.getLocalActivityManager().getActivity("1");
		ListView list = (ListView) orders.findViewById(R.id.order_activity_listview);
		// The list is loaded asynchronously; row 0 must be the order just booked, with the 9 hours
		// chosen above.
		TestSupport.idleUntil(() -> OrderActivityTest.rows(list).getCount() == 2);
		View row = OrderActivityTest.rows(list).getView(0, null, list);
		assertEquals(number, text(row, R.id.code));
		assertEquals("9小时", text(row, R.id.appoint_hour_work_time_long));
	}

	@Test
	public void aCityWithoutRegionsKeepsTheRegionAndAFailedBookingCanBeSentAgain() {
		// Building MainActivity here only serves to load the city list; the activity is not kept.
		Robolectric.buildActivity(MainActivity.class).setup(); // the home tab loads the cities
		TestSupport.idleUntil(() -> InnerData.TYPE_LIST != null);
		TestSupport.signIn();
		Appointment_Hour_WorkerActivity form = Robolectric.buildActivity(Appointment_Hour_WorkerActivity.class).setup().get();
		View page = form.getWindow().getDecorView();
		TestSupport.idleUntil(() -> "北京".equals(text(page, R.id.appointment_hour_worker_city)));
		form.findViewById(R.id.appointment_hour_worker_city).performClick();
		ListView cities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.citys_and_shops_listview);
		// Position 3 in the city dialog is 深圳.
		cities.performItemClick(null, 3, 3);
		assertEquals("深圳", text(page, R.id.appointment_hour_worker_city)); // the seed gives it no regions
		form.findViewById(R.id.appointment_hour_worker_qu).performClick();
		// With no regions for 深圳 the region tap changes nothing, so 朝阳 stays.
		assertEquals("朝阳", text(page, R.id.appointment_hour_worker_qu));

		type(form, R.id.appointment_hour_work_adress, "南山区科技园1号");
		pickTime(form, 1);
		View send = form.findViewById(R.id.appointment_hour_worker_appoint);
		TestSupport.stopServer();
		try {
			send.performClick();
			// The button is made unclickable as soon as the request starts.
			assertFalse(send.isClickable());
			TestSupport.idleUntil(() -> "系统繁忙，请稍后重试！".equals(text(page, R.id.toast_error)));
			// After the failure the label is back to 立即预约 and the button can be tapped again.
			assertEquals("立即预约", text(page, R.id.appointment_hour_worker_appoint));
			assertTrue(send.isClickable());
		} finally {
			// Restarting in finally keeps the server up for the other tests even when an assertion
			// fails.
			TestSupport.startServer();
		}
	}
}
