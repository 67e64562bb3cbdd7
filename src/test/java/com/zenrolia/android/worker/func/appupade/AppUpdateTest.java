/*
 * Covers the app-update flow against the server. MainActivity and MoreActivity start a version
 * check, and a newer server version shows UpdateDialog. Postponing stores that version under
 * cancelUpdate, and tapping update starts UpdateService, which downloads the APK and starts an
 * install intent. Each test begins with an empty overall cache and AppUpdate.newVerCode reset, so
 * no version or postponement from an earlier test carries over. The last test drops the connection
 * during a download and expects the service stopped and a retry dialog that starts it again with
 * the download URL.
 */
package com.zenrolia.android.worker.func.appupade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenrolia.android.worker.func.TestSupport;
import com.zenrolia.android.worker.func.dialog.NewVisonDialog;
import com.zenrolia.android.worker.func.dialog.UpdateDialog;
import com.zenrolia.android.worker.func.dialog.UpdateService;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.main.MoreActivity;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.zenrolia.jswyjz.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The update check at start and from More, the download and its interruption. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends TestSupport {
	private Application app;
	private MainActivity main;

	@Before
	public void setUp() {
		new ClientContext().getOverallcache().clear();
		AppUpdate.newVerCode = null;
		app = RuntimeEnvironment.getApplication();
	}

	/** starts the app's main screen and waits for the update dialog (server 1.1, installed 1.0) */
	private UpdateDialog startWithUpdate() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The version check answers in the background, so the test waits until the newest dialog
		// is an UpdateDialog.
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		return (UpdateDialog) ShadowDialog.getLatestDialog();
	}

	/** taps "update" in the dialog and runs the service it starts */
	private void startDownload(UpdateDialog dialog) {
		dialog.findViewById(R.id.gengxin).performClick();
		// Robolectric only records the service start, so the service is built from that intent.
		// create then startCommand, with flags 0 and startId 1, runs it in the test's own thread.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void aNewerServerVersionShowsTheUpdateDialogAndPostponingIsRemembered() {
		UpdateDialog dialog = startWithUpdate();
		// The dialog shows the server's version, 1.1, and a non-empty release message.
		assertEquals("1.1", ((TextView) dialog.findViewById(R.id.app_code)).getText().toString());
		assertTrue(((TextView) dialog.findViewById(R.id.msg)).getText().length() > 0);

		dialog.findViewById(R.id.zanbugengxin).performClick();
		assertFalse(dialog.isShowing());
		// Postponing dismisses the dialog and stores the version that was offered under
		// cancelUpdate.
		assertEquals("1.1", new ClientContext().getOverallcache("cancelUpdate"));
	}

	@Test
	public void fromMoreAVersionThatIsNotNewerShowsTheUpToDateDialog() throws Exception {
		// Makes the installed version equal to the server's 1.1, so the server version is not
		// newer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The check stores its answer under versionUpdate. Waiting for it keeps the More tab from
		// reading a check that has not finished.
		TestSupport.idleUntil(() -> new ClientContext().getOverallcache("versionUpdate") != null);
		// Tab 3 is More, kept in the host under the id "3".
		main.getTabHost().setCurrentTab(3);
		MoreActivity more = (MoreActivity) main.getLocalActivityManager().getActivity("3");
		more.findViewById(R.id.more_version_updating_layout).performClick();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown instanceof NewVisonDialog);
		assertTrue(shown.isShowing());
	}

	@Test
	public void moreMarksANewerServerVersionOnceTheCheckHasAnswered() {
		// MoreActivity built alone also runs the check. Once the update dialog appears, the row
		// shows its newer-version mark instead of the up-to-date text.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		assertEquals(View.VISIBLE, more.findViewById(R.id.more_update_old).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.more_update_tv).getVisibility());
	}

	@Test
	public void theServiceDownloadsTheApkAndAsksToInstallIt() throws Exception {
		startDownload(startWithUpdate());
		// The download finishes in the background. peek leaves the intent in place, so the
		// following get still returns it.
		TestSupport.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The file the install intent points to holds exactly the body the server sent for version
		// 1.1.
		assertEquals("stand-in apk of version 1.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		assertTrue(UpdateService.appUpdate.downloadOver);
	}

	@Test
	public void losingTheConnectionDuringADownloadInterruptsItAndOffersARetry() {
		UpdateDialog dialog = startWithUpdate();
		TestSupport.stopServer(); // the connection is gone: the download cannot finish
		try {
			startDownload(dialog);
			// Clears the active network, then sends the connectivity broadcast the service listens
			// for; the idle delivers it.
			ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			shadowOf(cm).setActiveNetworkInfo(null);
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			shadowOf(Looper.getMainLooper()).idle();

			// The service is stopped rather than left waiting on a download that cannot finish.
			assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
			AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(retry.isShowing());
			// The retry button starts UpdateService again with the download URL as its "url"
			// extra.
			retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("http://www.service.example/download/app.apk",
					shadowOf(app).getNextStartedService().getStringExtra("url"));
		} finally {
			TestSupport.startServer();
		}
	}
}
