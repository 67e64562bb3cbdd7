/*
 * Checks the push handlers the application registers with PushAgent by handing messages straight
 * to the agent, with no network. A custom message that is received, and a notification that is
 * opened, each show their custom field in a toast once the main looper idles. A received
 * notification with builder_id 1 uses the app's notification_view layout; with any other
 * builder_id it gets the default style. The class does not extend TestSupport and starts no
 * server.
 */
package com.zenrolia.android.worker.func.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zenrolia.jswyjz.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The push handlers the application registers. */
@RunWith(RobolectricTestRunner.class)
public class PushHandlersTest {
	private Application app;
	private PushAgent agent;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		agent = PushAgent.getInstance(app);
		agent.enable(); // as SplashActivity does
	}

	/**
	 * Fills only title, text and builder_id; builder_id chooses the notification layout in the
	 * last test.
	 */
	private static UMessage message(String title, String text, int builderId) {
		UMessage msg = new UMessage();
		msg.title = title;
		msg.text = text;
		msg.builder_id = builderId;
		return msg;
	}

	@Test
	public void aCustomMessageShowsItsTextInAToast() {
		UMessage msg = new UMessage();
		msg.display_type = "custom";
		msg.custom = "本周预约月嫂享九折";
		agent.receive(msg);
		// The toast is posted to the main looper, so the looper must idle before the toast can be
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("本周预约月嫂享九折", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anOpenedNotificationShowsItsCustomTextInAToast() {
		UMessage msg = message("活动通知", "点击查看详情", 0);
		msg.custom = "新用户首单立减50元";
		// open is the path for a tapped notification; it reads the custom field, not the title or
		// text.
		agent.open(msg);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("新用户首单立减50元", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void builderIdOneGetsTheAppsNotificationViewAnyOtherTheDefault() {
		agent.receive(message("预约提醒", "您预约的阿姨明天10点面试", 1));
		agent.receive(message("系统消息", "新版本已发布", 0));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		// Both messages become notifications, in the order they were received, so index 0 is the
		// message with builder_id 1.
		assertEquals(2, shown.size());

		Notification custom = shown.get(0);
		assertEquals(R.layout.notification_view, custom.contentView.getLayoutId());
		// apply inflates the RemoteViews into real views so that their text can be read.
		View view = custom.contentView.apply(app, null);
		assertEquals("预约提醒", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("您预约的阿姨明天10点面试", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());

		Notification plain = shown.get(1);
		// The default style sets no custom content view; its title is kept in the notification
		// extras.
		assertNull(plain.contentView);
		assertEquals("系统消息", plain.extras.getString(Notification.EXTRA_TITLE));
	}
}
