/*
 * Tests the feedback form's checks in order, a successful submit and a failed one. submit taps the
 * button and reads the error view only while it is visible, so null means no message showed. The
 * success path then waits for the thanks dialog and runs the main looper on until the activity
 * finishes.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrolia.android.worker.func.TestSupport;
import com.zenrolia.jswyjz.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The feedback form's checks, its submit and the success dialog. */
@RunWith(RobolectricTestRunner.class)
public class Advise_Retroaction_ActivityTest extends TestSupport {
	private Advise_Retroaction_Activity activity;
	private EditText text, phone;
	private TextView error;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Advise_Retroaction_Activity.class).setup().get();
		text = (EditText) activity.findViewById(R.id.more_advise_retroaction_edittext);
		phone = (EditText) activity.findViewById(R.id.more_advise_retroaction_phone_edittext);
		error = (TextView) activity.findViewById(R.id.toast_error);
	}

	/**
	 * Returning null for a hidden error view keeps an old message left in the view from passing as
	 * a new one.
	 */
	private String submit() {
		activity.findViewById(R.id.more_advise_retroaction_submite).performClick();
		return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
	}

	@Test
	public void checksEachFieldThenSubmitsShowsThanksAndCloses() {
		assertEquals("请输入您的意见", submit());
		text.setText("太慢了");
		assertEquals("请输入至少10个字符", submit());
		text.setText("阿姨做饭很好吃，服务也很周到。");
		// The counter counts down from the field's limit: the 15 characters typed above leave 185,
		// so the limit is 200.
		assertEquals("还可以输入185字",
				((TextView) activity.findViewById(R.id.more_advise_retroaction_edittext_textsize)).getText().toString());
		phone.setText("12345");
		assertEquals("您输入的手机号格式不正确", submit());

		phone.setText("13800000000");
		shadowOf(activity).setCurrentFocus(text); // the field the user typed in
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the last message goes away
		// With the earlier message timed out and valid input, the error view stays hidden.
		assertEquals(null, submit());
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog thanks = ShadowDialog.getLatestDialog();
		assertTrue(thanks.isShowing());
		assertEquals("", text.getText().toString());
		assertFalse(activity.isFinishing());
		// The activity is not finishing while the dialog shows; two more seconds of looper time
		// let the delayed close run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFailedSubmitSaysTheSystemIsBusy() {
		text.setText("阿姨做饭很好吃，服务也很周到。");
		phone.setText("13800000000");
		shadowOf(activity).setCurrentFocus(text); // the field the user typed in
		// With the server stopped the request fails; the finally restarts it because the class's
		// other test needs it.
		TestSupport.stopServer();
		try {
			submit();
			TestSupport.idleUntil(() -> "系统繁忙，请稍后重试！".equals(error.getText().toString()));
			assertEquals(View.VISIBLE, error.getVisibility());
		} finally {
			TestSupport.startServer();
		}
	}
}
