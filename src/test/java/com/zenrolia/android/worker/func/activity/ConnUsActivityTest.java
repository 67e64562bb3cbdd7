/*
 * Walks More to contact us, the city grid and the first city's shop list, then checks a shop row's
 * dial buttons and video link and both map screens. start checks an intent's target class before
 * building the activity from it, so each step fails at the screen that went wrong. The grid, its
 * images and the city tap finish asynchronously, hence the waits in openShopsOfTheFirstCity.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.zenrolia.android.worker.func.TestSupport;
import com.zenrolia.android.worker.func.main.MoreActivity;
import com.zenrolia.jswyjz.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Contact us, a city's shops, their phones and video, and the shop maps. */
@RunWith(RobolectricTestRunner.class)
public class ConnUsActivityTest extends TestSupport {

	/**
	 * An intent naming another activity fails here with both class names shown.
	 */
	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** More -> contact us -> the first city (北京) -> its shop list */
	private static ShopsActivity openShopsOfTheFirstCity() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.more_conn_us_layout).performClick();
		ConnUsActivity connUs = start(ConnUsActivity.class, shadowOf(more).getNextStartedActivity());
		GridView grid = (GridView) connUs.findViewById(R.id.chengshimendian_gridview);
		// The grid fills from the server's city list, 3 cities.
		TestSupport.idleUntil(() -> grid.getAdapter().getCount() == 3);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("北京", text(cell, R.id.leixing_name));
		ImageView image = (ImageView) cell.findViewById(R.id.leixing_img);
		// The city tap waits until the cell's image has loaded as a bitmap.
		TestSupport.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);

		grid.performItemClick(cell, 0, grid.getItemIdAtPosition(0));
		// peek leaves the intent queued, so the getNextStartedActivity below still receives it.
		TestSupport.idleUntil(() -> shadowOf(connUs).peekNextStartedActivity() != null);
		return start(ShopsActivity.class, shadowOf(connUs).getNextStartedActivity());
	}

	/**
	 * Taps one dial button and returns its tel: data; taking the intent from the queue leaves it
	 * empty for the next call.
	 */
	private static String dial(Activity activity, View row, int id) {
		row.findViewById(id).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void aCityTapListsItsShopsWithPhonesAndVideo() {
		ShopsActivity shops = openShopsOfTheFirstCity();
		ListView list = (ListView) shops.findViewById(R.id.shops_listview);
		// The first city has 3 shops in the seed data.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("望京店", text(row, R.id.shop_name));
		assertEquals("北京市朝阳区望京街10号", text(row, R.id.shop_content));
		assertEquals("tel:010-60000001", dial(shops, row, R.id.shop_phone));
		// The four further buttons in the row each dial a number of their own.
		assertEquals("tel:13900000001", dial(shops, row, R.id.layout_dianzhang));
		assertEquals("tel:13900000011", dial(shops, row, R.id.layout_kfone));
		assertEquals("tel:13900000012", dial(shops, row, R.id.layout_kftwo));
		assertEquals("tel:13900000013", dial(shops, row, R.id.layout_kfthree));

		row.findViewById(R.id.shop_video_layout).performClick();
		Intent video = shadowOf(shops).getNextStartedActivity();
		// The video page address travels in the videourl extra.
		assertEquals("http://www.service.example/page/banner1.html", video.getStringExtra("videourl"));
		// Building the player from that intent checks it starts with this extra.
		start(ShiPinBoFangActivity.class, video);
		list.getAdapter().getView(1, null, list).findViewById(R.id.shop_video_layout).performClick();
		// For a shop without video the tap starts nothing, so the queue stays empty.
		assertNull(shadowOf(shops).getNextStartedActivity()); // 中关村店 has no video
	}

	@Test
	public void aShopRowShowsItsMapAndTheTitleLinkShowsEveryShop() {
		ShopsActivity shops = openShopsOfTheFirstCity();
		ListView list = (ListView) shops.findViewById(R.id.shops_listview);
		// Tapping row 0 opens the map of that one shop.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Shop_Map_Activity one = start(Shop_Map_Activity.class, shadowOf(shops).getNextStartedActivity());
		BaiduMap map = ((MapView) one.findViewById(R.id.mapView)).getMap();
		// One marker, placed at the shop's latitude, checked within 1e-9.
		assertEquals(1, map.getOverlays().size());
		Marker marker = (Marker) map.getOverlays().get(0);
		assertEquals(39.9965, marker.getPosition().latitude, 1e-9);
		// The user's position arrives asynchronously, so the marker is tapped only after it is
		// set.
		TestSupport.idleUntil(() -> map.getLocationData() != null); // my position
		assertTrue(map.performMarkerClick(marker));
		assertEquals("望京店", text(map.getShownInfoWindow().getBitmapDescriptor().getView(), R.id.shop_name));
		// Tapping the shown info window closes it.
		map.getShownInfoWindow().performClick();
		assertNull(map.getShownInfoWindow());

		// The title's left button opens the map of all the city's shops.
		shops.findViewById(R.id.title_left).performClick();
		Shops_Maps_Activity all = start(Shops_Maps_Activity.class, shadowOf(shops).getNextStartedActivity());
		BaiduMap allMap = ((MapView) all.findViewById(R.id.mapView)).getMap();
		assertEquals(3, allMap.getOverlays().size());
		// Overlay 2 is the third shop, 东直门店, whose window shows its name and phone.
		assertTrue(allMap.performMarkerClick((Marker) allMap.getOverlays().get(2)));
		View window = allMap.getShownInfoWindow().getBitmapDescriptor().getView();
		assertEquals("东直门店", text(window, R.id.shop_name));
		assertEquals("010-60000003", text(window, R.id.shop_tel));
	}
}
