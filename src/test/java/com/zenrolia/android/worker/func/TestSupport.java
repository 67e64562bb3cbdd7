package com.zenrolia.android.worker.func;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenrolia.android.worker.func.data.Profile;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.UserCustomer;
import com.zenrolia.android.worker.func.service.SessionService;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Shared test steps: the stand-in server, waiting for the app's threads, the seed user's sign-in, reading and tapping views. */
public final class TestSupport {

	/** The seed user of stubs/server/standin/seed.json. */
	public static final String SEED_USER_ID = "1001";
	public static final String SEED_USER_PHONE = "13800000000";

	private TestSupport() {}

	public static void startServer() {
		StandInServer.start();
	}

	public static void stopServer() {
		StandInServer.stop();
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

	public static void grantPermissions() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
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
