package com.zenrolia.android.worker.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrolia.android.worker.func.data.Profile;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.UserCustomer;
import com.zenrolia.android.worker.func.service.SessionService;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Base of the app's tests: the stand-in server up for each test class and the permissions the app asks for granted
 * before each test; shared steps: waiting for the app's threads, the seed user's sign-in, reading and tapping views.
 */
public abstract class TestSupport {

	/** The seed user of stubs/server/standin/seed.json. */
	public static final String SEED_USER_ID = "1001";
	public static final String SEED_USER_PHONE = "13800000000";

	@BeforeClass
	public static void startServer() {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Before
	public void grantPermissions() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/** Runs the main looper until done holds, for up to 30 s. */
	public static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not reached within 30 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				fail("interrupted");
			}
		}
	}

	/** Waits for the next started activity, checks its class and starts it. */
	public static <T extends Activity> T next(Class<T> type) {
		Intent[] intent = new Intent[1];
		idleUntil(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(type.getName(), intent[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, intent[0]).setup().get();
	}

	/** Types into a field as a person does: focus (Robolectric keeps the activity's focus apart), then text. */
	public static void type(Activity screen, int id, String value) {
		EditText field = (EditText) screen.findViewById(id);
		field.requestFocus();
		shadowOf(screen).setCurrentFocus(field);
		field.setText(value);
	}

	/** Taps the view and returns the message the screen then shows in the view messageId. */
	public static String click(Activity screen, int id, int messageId) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return text(screen, messageId);
	}

	/** Signs the seed user in as the app does after a login, and returns the session. */
	public static Session signIn() {
		Profile profile = new Profile();
		profile.setShoujihao(SEED_USER_PHONE);
		UserCustomer userCustomer = new UserCustomer();
		userCustomer.setId(SEED_USER_ID);
		userCustomer.setProfile(profile);
		Session session = new Session();
		session.setBaiduCity("北京");
		session.setUserCustomer(userCustomer);
		SessionService.saveSession(session);
		return session;
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Taps the view and returns the activity it started. */
	public static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}
}
