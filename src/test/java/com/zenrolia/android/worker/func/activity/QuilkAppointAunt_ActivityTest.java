/*
 * Checks the interview booking form for seed worker 3: the order of its required-field messages,
 * the way and shop choices, the success page, a rebuilt form and a failed send. open saves the
 * seed user's session before the form is built, and the tests then fill the time, the way and, for
 * a company interview, the shop. next taps the button and reads the error view, so each missing
 * field is seen one at a time.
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
import android.widget.ListView;
import android.widget.TimePicker;

import com.zenrolia.android.worker.func.TestSupport;
import com.zenrolia.android.worker.func.dialog.Citys_And_Shops_Dialog;
import com.zenrolia.jswyjz.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking an interview with seed worker 3 at a shop, from the form's messages to the success page. */
@RunWith(RobolectricTestRunner.class)
public class QuilkAppointAunt_ActivityTest extends TestSupport {

	/** Taps next and returns the message the form shows. */
	private static String next(QuilkAppointAunt_Activity form) {
		// The error view's text is read whether or not the view is visible.
		form.findViewById(R.id.quilk_appoint_next_button).performClick();
		return text(form.getWindow().getDecorView(), R.id.toast_error);
	}

	private static void chooseWay(QuilkAppointAunt_Activity form, int item) {
		form.findViewById(R.id.quilk_appoint_text_type_layout).performClick();
		// Item 0 of the way dialog is 公司面试, which shows the shop row; item 1 hides it and the shop
		// is then not needed.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** The form for seed worker 3, as a signed-in user opens it. */
	private static ActivityController<QuilkAppointAunt_Activity> open() {
		TestSupport.signIn();
		// The worker id is an int extra, as the detail screen's book button sets it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuilkAppointAunt_Activity.class).putExtra("baomu_id", 3);
		return Robolectric.buildActivity(QuilkAppointAunt_Activity.class, intent).setup();
	}

	/** Picks 2030-03-01 10:05 in the time dialog. */
	private static void pickTime(QuilkAppointAunt_Activity form) {
		form.findViewById(R.id.quilk_appoint_time_layout).performClick();
		// The date picker takes a zero-based month, so updateDate(2030, 2, 1) is 1 March 2030, and
		// with hour 10 and minute 5 the field reads 2030-03-01 10:05.
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) picker.findViewById(R.id.day)).updateDate(2030, 2, 1);
		((TimePicker) picker.findViewById(R.id.timePicker1)).setCurrentHour(10);
		((TimePicker) picker.findViewById(R.id.timePicker1)).setCurrentMinute(5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the first shop, 望京店, once i_g_fengongsiliebiao has answered. */
	private static void pickFirstShop(QuilkAppointAunt_Activity form) {
		// The shop tap is repeated inside the wait, because the shop dialog shows only once the
		// shop list has arrived; until then the latest dialog is another one.
		TestSupport.idleUntil(() -> {
			form.findViewById(R.id.quilk_appoint_shop_layout).performClick();
			return ShadowDialog.getLatestDialog() instanceof Citys_And_Shops_Dialog;
		});
		ListView shops = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.citys_and_shops_listview);
		assertEquals("望京店", text(shops.getAdapter().getView(0, null, shops), R.id.city_and_shop_content));
		// Position 0 is enough for the dialog's click handler; no row view is passed.
		shops.performItemClick(null, 0, 0);
	}

	@Test
	public void booksAnInterviewAtAShopAndItShowsInMyAppointments() throws Exception {
		QuilkAppointAunt_Activity form = open().get();
		View shopRow = form.findViewById(R.id.quilk_appoint_shop_layout);
		assertEquals("请输入预约时间", next(form));

		pickTime(form);
		assertEquals("2030-03-01 10:05", text(form.getWindow().getDecorView(), R.id.quilk_appointaunt_edittext_time));
		assertEquals("请输入面试方式", next(form));

		chooseWay(form, 1);
		// Choosing item 1 hides the shop row; choosing 0 brings it back and makes the shop
		// required.
		assertEquals(View.GONE, shopRow.getVisibility());
		chooseWay(form, 0);
		assertEquals("公司面试", text(form.getWindow().getDecorView(), R.id.quilk_appointaunt_edittext_text_type));
		assertEquals(View.VISIBLE, shopRow.getVisibility());
		assertEquals("请输入门店信息", next(form));

		pickFirstShop(form);
		assertEquals("望京店", text(form.getWindow().getDecorView(), R.id.quilk_appointaunt_edittext_text_shop));

		// With time, way and shop set, the tap sends the booking, and the success intent is
		// started only after the server answers.
		form.findViewById(R.id.quilk_appoint_next_button).performClick();
		Intent[] done = new Intent[1];
		TestSupport.idleUntil(() -> (done[0] = shadowOf(form).getNextStartedActivity()) != null);
		assertTrue(form.findViewById(R.id.quilk_appoint_next_button).isClickable()); // for when the user comes back
		AppointAunt_SussessActivity success = Robolectric.buildActivity(AppointAunt_SussessActivity.class, done[0]).setup().get();
		View page = success.getWindow().getDecorView();
		assertEquals("2030-03-01 10:05", text(page, R.id.appoint_sussess_content_lin1));
		// The second line joins the way and the shop with a space.
		assertEquals("公司面试 望京店", text(page, R.id.appoint_sussess_content_lin2));
		// The third line shows the phone of the signed-in seed user.
		assertEquals(TestSupport.SEED_USER_PHONE, text(page, R.id.appoint_sussess_content_lin3));
	}

	@Test
	public void aShopShownAgainAfterTheFormIsRebuiltIsAskedForAgain() {
		ActivityController<QuilkAppointAunt_Activity> controller = open();
		pickTime(controller.get());
		chooseWay(controller.get(), 0);
		pickFirstShop(controller.get());
		// After recreate the shop field still shows 望京店 while next still asks for the shop, so the
		// shop picked before is not kept across the rebuild.
		QuilkAppointAunt_Activity form = controller.recreate().get(); // e.g. turned: the fields keep their text
		assertEquals("望京店", text(form.getWindow().getDecorView(), R.id.quilk_appointaunt_edittext_text_shop));
		assertEquals("请输入门店信息", next(form));
	}

	@Test
	public void withTheServerDownTheFormCanBeSentAgain() {
		QuilkAppointAunt_Activity form = open().get();
		pickTime(form);
		// Way 1 needs no shop, so time and way are enough to send.
		chooseWay(form, 1);
		View send = form.findViewById(R.id.quilk_appoint_next_button);
		TestSupport.stopServer();
		try {
			send.performClick();
			// The button is made unclickable as soon as the request starts.
			assertFalse(send.isClickable());
			// When the request fails the label returns to 下一步 and the network error toast is
			// shown.
			TestSupport.idleUntil(() -> "下一步".equals(text(form, R.id.quilk_appoint_next_button)));
			assertTrue(send.isClickable());
			assertEquals(form.getString(R.string.app_net_error), ShadowToast.getTextOfLatestToast());
		} finally {
			// Restarting in finally keeps the server up for the class's other tests even when an
			// assertion fails.
			TestSupport.startServer();
		}
	}
}
