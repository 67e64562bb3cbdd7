/*
 * Opens the worker detail screen for seed worker 3 with the same extra a search row passes, then
 * checks the profile fields, the work and training lists, the first comment with its rating, and
 * the links to all comments, the dialer and the booking form. Loading is asynchronous, so
 * openWorker3 waits for the comment text before returning. The book button depends on the session
 * that signIn saves.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.zenrolia.android.worker.func.TestSupport;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.jswyjz.android.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The worker detail (seed worker 3), its contact and book buttons, and the all-comments screen. */
@RunWith(RobolectricTestRunner.class)
public class AuntDetailActivityTest extends TestSupport {

	/** Opens the detail as SearchAuntActivity does: extra "employer" = the list row as JSON, ID a Double. */
	private static AuntDetailActivity openWorker3() throws Exception {
		// The map is written with the app's shared ObjectMapper, so the extra is the JSON text
		// with ID 3.0, the form the screen reads from a list row.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuntDetailActivity.class).putExtra("employer",
				SingletonHolder.OBJECT_MAPPER.writeValueAsString(Collections.singletonMap("ID", 3.0)));
		AuntDetailActivity detail = Robolectric.buildActivity(AuntDetailActivity.class, intent).setup().get();
		// A non-empty comment text is what these tests take as the end of the detail load; the
		// other fields are read straight after.
		TestSupport.idleUntil(() -> text(detail, R.id.aunt_deatail_comment_content).length() > 0);
		return detail;
	}

	@Test
	public void showsDetailWorkTrainingFirstCommentAndAllComments() throws Exception {
		AuntDetailActivity detail = openWorker3();
		assertEquals("张玉梅", text(detail, R.id.aunt_detail_name));
		assertEquals("41岁", text(detail, R.id.aunt_detail_age));
		assertEquals("四川", text(detail, R.id.aunt_detali_birthday_place));
		assertEquals("高中", text(detail, R.id.aunt_detail_max_collage));
		assertEquals("5500元/月", text(detail, R.id.aunt_detail_earning));

		ListAdapter work = ((ListView) detail.findViewById(R.id.aunt_dearaic_work_lvli_listview)).getAdapter();
		assertEquals(1, work.getCount());
		// getView with no recycled view and no parent builds a fresh row, enough to read its text
		// views.
		View row = work.getView(0, null, null);
		assertEquals("2023-05-01~2024-07-28", text(row, R.id.work_time));
		assertEquals("北京市朝阳区国贸", text(row, R.id.work_adress));
		ListAdapter training = ((ListView) detail.findViewById(R.id.peixun_listview)).getAdapter();
		assertEquals("营养配餐", text(training.getView(0, null, null), R.id.px_class));

		assertEquals("阿姨做事认真，家里收拾得很干净。", text(detail, R.id.aunt_deatail_comment_content));
		// The rating is a float, so it is compared within 0.01.
		assertEquals(4.0f, ((RatingBar) detail.findViewById(R.id.aunt_deatail_ratingbar)).getRating(), 0.01f);

		Intent all = click(detail, R.id.aunt_deatail_comments_layout);
		Coummer_CommentActivity comments = Robolectric.buildActivity(Coummer_CommentActivity.class, all).setup().get();
		ListView list = (ListView) comments.findViewById(R.id.coummer_comment_listview);
		// The comments arrive asynchronously; the wait ends at the seed's 2 comments.
		TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
		// The commenter's phone is shown with its middle digits masked.
		assertEquals("用户138****9501", text(list.getAdapter().getView(1, null, list), R.id.coummer_comment_name_and_phone));
		// With comments present the empty-list hint stays hidden.
		assertEquals(View.GONE, comments.findViewById(R.id.tv_plzwsu).getVisibility());
	}

	@Test
	public void contactDialsTheWorkerAndBookNeedsASignedInUser() throws Exception {
		AuntDetailActivity detail = openWorker3();
		Intent dial = click(detail, R.id.aunt_deatail_tab_botom_conn);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dialer gets the very number the screen shows, and the next line pins that number to
		// the service line.
		assertEquals("tel:" + text(detail, R.id.aunt_detail_phone_number), dial.getDataString());
		assertEquals("tel:400-000-0000", dial.getDataString());

		assertEquals(RegActivity.class.getName(),
				click(detail, R.id.aunt_deatail_tab_botom_appoint).getComponent().getClassName());
		TestSupport.signIn();
		Intent book = click(detail, R.id.aunt_deatail_tab_botom_appoint);
		assertEquals(QuilkAppointAunt_Activity.class.getName(), book.getComponent().getClassName());
		// The booking intent carries the worker id as the int 3, though it came in as 3.0.
		assertEquals(3, book.getIntExtra("baomu_id", 0));
	}
}
