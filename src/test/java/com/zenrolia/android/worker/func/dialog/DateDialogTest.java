package com.zenrolia.android.worker.func.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zenrolia.jswyjz.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The hour-worker picker's formats (the interview picker and the way listener are covered by the booking test). */
@RunWith(RobolectricTestRunner.class)
public class DateDialogTest {

	@Test
	public void hourWorkerPickerWritesUnpaddedDateAndTimeAndSundayAs周天() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView date = new TextView(activity), time = new TextView(activity), week = new TextView(activity);
		DateDialog.showDateTimePicker1(activity, date, time, week);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) picker.findViewById(R.id.day)).updateDate(2030, 2, 3);
		((TimePicker) picker.findViewById(R.id.timePicker1)).setCurrentHour(9);
		((TimePicker) picker.findViewById(R.id.timePicker1)).setCurrentMinute(5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2030-3-3", date.getText().toString());
		assertEquals("9:05", time.getText().toString());
		assertEquals("周天", week.getText().toString());
	}
}
