package com.zenrolia.android.worker.func.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenrolia.android.worker.func.TestSupport;
import com.zenrolia.android.worker.func.activity.Appointment_Hour_WorkerActivity;
import com.zenrolia.android.worker.func.activity.Cnn_MessAge_Activity;
import com.zenrolia.android.worker.func.activity.SearchAuntActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.city.QueryCondition.Item;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.zenrolia.jswyjz.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J2: the home tab (banners, worker-type tiles, city popup) and the category rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@BeforeClass
	public static void startServer() {
		TestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		TestSupport.stopServer();
	}

	@Before
	public void setUp() {
		TestSupport.grantPermissions();
		new ClientContext().putOverallcache("cancelUpdate", "test"); // no update dialog over the tabs
		Session session = new Session();
		session.setBaiduCity("北京市");
		SessionService.saveSession(session);
	}

	static HomeActivity openHome() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return (HomeActivity) main.getLocalActivityManager().getActivity("0");
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void homeBuildsTilesFromTheCategoriesAndOpensSearchCitiesAndBanners() {
		HomeActivity home = openHome();
		ViewGroup tiles = (ViewGroup) home.findViewById(R.id.linearLayout1);
		TestSupport.idleUntil(() -> tiles.getChildCount() > 0);
		assertEquals(2, tiles.getChildCount()); // six worker types, three a row
		TextView city = (TextView) home.findViewById(R.id.home_city_text);
		assertEquals("北京", city.getText().toString());

		((ViewGroup) tiles.getChildAt(1)).getChildAt(0).performClick(); // tile 4: 育儿嫂
		assertEquals(SearchAuntActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("4", HomeActivity.queryCondition.getLeixing().getCode());

		home.findViewById(R.id.hour_worker).performClick();
		assertEquals(Appointment_Hour_WorkerActivity.class.getName(), next().getComponent().getClassName());

		home.findViewById(R.id.home_title_citychose_layout).performClick();
		ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.cs_city_container);
		Button shanghai = (Button) ((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getChildAt(0);
		assertEquals("上海", shanghai.getText().toString());
		shanghai.performClick();
		assertEquals("上海", city.getText().toString());
		assertEquals("923", HomeActivity.queryCondition.getCity().getCode());
		assertEquals("上海", Baomu51ApplicationCustomer.getInstance().getSession().getLastCity());

		ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_acc_manager)).getChildAt(0);
		assertTrue(pager.getAdapter().getCount() > 3); // keeps advancing past the three banners
		pager.getChildAt(0).performClick();
		Intent banner = next();
		assertEquals(Cnn_MessAge_Activity.class.getName(), banner.getComponent().getClassName());
		assertTrue(Arrays.asList(home.getString(R.string.home_cnn_message_linkurl_one),
				home.getString(R.string.home_cnn_message_linkurl_two),
				home.getString(R.string.home_cnn_message_linkurl_three)).contains(banner.getStringExtra("url")));
	}

	@Test
	public void categoriesFailingShowTheNetworkToastAndBuildNoTiles() {
		TestSupport.stopServer();
		try {
			HomeActivity home = openHome();
			TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
			assertEquals(home.getString(R.string.app_net_error), ShadowToast.getTextOfLatestToast());
			assertEquals(0, ((ViewGroup) home.findViewById(R.id.linearLayout1)).getChildCount());
		} finally {
			TestSupport.startServer();
		}
	}

	static Map<String, Object> row(String leibie, double id, String name, double fuid) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("LEIBIE", leibie);
		row.put("ID", id);
		row.put("MINGCHENG", name);
		row.put("FUID", fuid);
		return row;
	}

	static String values(List<Item> items) {
		StringBuilder sb = new StringBuilder();
		for (Item item : items) {
			sb.append(item.getCode()).append('=').append(item.getValue()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void setCategoryListSortsRowsIntoListsAndTheRegionMapThenTellsTheListener() {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(Arrays.asList(
				row("城市", 921, "北京", 0), row("区域", 9211, "朝阳", 921), row("地区", 92111, "望京", 9211),
				row("地区", 92112, "国贸", 9211), row("城市", 923, "上海", 0), row("服务员类型", 1, "住家保姆", 0),
				row("工资", 2, "3000-5000", 0), row("排序", 4, "好评最多", 0), row("籍贯", 1, "河南", 0)));
		List<List<Item>> typesWhenTold = new ArrayList<List<Item>>();
		InnerData.onCategoryLoadedListener = () -> typesWhenTold.add(InnerData.TYPE_LIST);
		try {
			InnerData.setCategoryList(rows);
		} finally {
			InnerData.TYPE_LIST = null; // not loaded, for the screens of later tests
		}

		assertEquals("1=住家保姆", values(typesWhenTold.get(0))); // built before the listener hears of it
		assertEquals("921=北京 923=上海", values(InnerData.CITY_LIST));
		assertEquals("2=3000-5000", values(InnerData.SALARY_LEVEL_LIST));
		assertEquals("4=好评最多", values(InnerData.SORT_LIST));
		assertEquals("1=河南", values(InnerData.NATIVE_PLACE_LIST));
		assertEquals("", values(InnerData.AGE_LIST));
		assertEquals("9211=朝阳", values(InnerData.CITY_REGION_MAP.get("921")));
		assertEquals("92111=望京 92112=国贸", values(InnerData.CITY_REGION_MAP.get("9211")));
		assertNull(InnerData.CITY_REGION_MAP.get("923"));
	}
}
