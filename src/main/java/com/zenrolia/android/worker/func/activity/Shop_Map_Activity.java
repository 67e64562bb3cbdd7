/*
 * Shows one shop from the shared ConnUsActivity.list_small_shops on a Baidu map, chosen by the
 * "shop" index extra, together with the user's own position. onCreate starts a location client
 * whose listener keeps latitude and longitude current, adds the shop marker through addOverlay,
 * and installs a marker tap handler that pops up the shop's name, address and phone. A click on
 * title_left is handled by starting navigation from the last recorded position to the shop.
 * onDestroy stops location updates and releases the map and the marker bitmap.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.zenrolia.jswyjz.android.R;
import com.zenrolia.android.worker.func.data.Shops;
import com.zenrolia.android.worker.func.loc.BNavigatorActivity;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

public class Shop_Map_Activity extends Activity implements View.OnClickListener {
	private MapView mapView;
	private BaiduMap mBaiduMap;
	private LocationClient locClient;
	private TextView title_text;
	private TextView title_left;
	// 标记
	private Marker marker;
	private RelativeLayout all_tab_title_back_layout;
	/**
	 * Holds this activity so the anonymous listeners and launchNavigator can pass it as a Context.
	 */
	private Shop_Map_Activity shops_map_activity;
	/**
	 * Index into ConnUsActivity.list_small_shops; it is 0 when the intent carries no "shop" extra.
	 */
	private int position;
	private InfoWindow mInfoWindow;
	private boolean mIsEngineInitSuccess = false;
	/**
	 * Marker icon used by the marker added in addOverlay; it is recycled in onDestroy.
	 */
	BitmapDescriptor bitmap = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_map_mark);
	/**
	 * Last position written by locListener; both stay 0.0 until the first fix arrives.
	 */
	private double latitude;
	private double longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops_map);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		shops_map_activity = this;
		Intent intent = this.getIntent();
		position = intent.getIntExtra("shop", 0);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.VISIBLE);
		title_text = (TextView) findViewById(R.id.title_text);
		title_left = (TextView) findViewById(R.id.title_left);
		title_left.setVisibility(View.INVISIBLE);
		title_left.setText(getString(R.string.map_gps_daohang));

		all_tab_title_back_layout.setOnClickListener(this);
		title_left.setOnClickListener(this);
		title_text.setText(getString(R.string.more_shops_adress));
		mapView = (MapView) findViewById(R.id.mapView);
		mBaiduMap = mapView.getMap();
		// Starting zoom is 14. addOverlay replaces it with a view centred on the shop at zoom 12
		// when its position check passes.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		mBaiduMap.setMapStatus(msu);
		// 显示我的位置
		mBaiduMap.setMyLocationEnabled(true);
		locClient = new LocationClient(this);
		locClient.registerLocationListener(locListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		// Asks for GPS fixes in bd09ll latitude/longitude with a scan span of 1000 ms, so
		// locListener is called about once a second while the client runs.
		option.setScanSpan(1000);
		locClient.setLocOption(option);
		locClient.start();
		addOverlay(ConnUsActivity.list_small_shops);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				LayoutInflater inflater = (LayoutInflater) getApplicationContext()
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				final View view = inflater.inflate(
						R.layout.pop_market_info, null);
				TextView shop_name = (TextView) view
						.findViewById(R.id.shop_name);
				TextView shop_adress = (TextView) view
						.findViewById(R.id.shop_adress);
				TextView shop_tel = (TextView) view
						.findViewById(R.id.shop_tel);
				// addOverlay adds at most one marker, so the popup text is taken from the entry at
				// position rather than looked up from the tapped marker.
				if (!Util.isEmpty(position)) {
					shop_name.setText(ConnUsActivity.list_small_shops
							.get(position).getShop());
					shop_adress.setText(ConnUsActivity.list_small_shops
							.get(position).getDizhi());
					shop_tel.setText(ConnUsActivity.list_small_shops
							.get(position).getDianhua());
				}
				
				LatLng ll = marker.getPosition();
				// The popup is anchored at the marker's position and shifted by -47 on the y axis;
				// tapping the popup hides it again. Returning true marks the marker tap as
				// handled.
				mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, -47, new InfoWindow.OnInfoWindowClickListener() {
					
					@Override
					public void onInfoWindowClick() {
						mBaiduMap.hideInfoWindow();
						
					}
				});				
				mBaiduMap.showInfoWindow(mInfoWindow);
				return true;
			}
		});
	}


	/**
	 * 定位监听，记录当前经纬度
	 */
	BDLocationListener locListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix, or one that arrives before mBaiduMap is set, is ignored and leaves the
			// previous coordinates in place.
			if (location == null || mBaiduMap == null)
				return;
			// 设置数据
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// Feeds the fix to the map's my-location layer, with the reported radius as accuracy
			// and a fixed direction of 100.
			mBaiduMap.setMyLocationData(locData);
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			Log.e("ccccc", "latitude" + latitude + "longitude" + longitude);
		}

	};

	/**
	 * Only engineInitSuccess has an effect, setting mIsEngineInitSuccess; the start and failure
	 * callbacks leave the flag as it was.
	 */
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {

		@Override
		public void engineInitSuccess() {
			mIsEngineInitSuccess = true;
		}

		@Override
		public void engineInitStart() {
		}

		@Override
		public void engineInitFail() {
		}
	};

	// 添加标记
	private synchronized void addOverlay(List<Shops> list) {
		if (!Util.isEmpty(position)) {
			// getJingdu supplies the longitude and getWeidu the latitude, in the order
			// LatLng(latitude, longitude) expects.
			Double longitude = list.get(position).getJingdu();
			System.out.println("longitude=======经度======>" + longitude);
			Double latitude = list.get(position).getWeidu();
			System.out.println("latitude=======纬度======>" + latitude);
			LatLng latlng = new LatLng(latitude, longitude);
			// The marker uses z-index 9 and can be dragged. The map is then centred on it at zoom
			// 12.
			OverlayOptions overlayoption = new MarkerOptions().position(latlng)
					.icon(bitmap).zIndex(9).draggable(true);

			marker = (Marker) (mBaiduMap.addOverlay(overlayoption));
			MapStatus mMapStatus = new MapStatus.Builder().target(latlng)
					.zoom(12).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.title_left:
			// latitude + "" turns the double into text, so 0.0 becomes "0.0". Navigation starts
			// only when Util.isEmpty rejects both texts; otherwise a toast asks the user to try
			// again later.
			if (Util.isEmpty(latitude + "")) {
				Util.ToastUtil.show(shops_map_activity, "正在初始化导航，请稍后再试");
			} else if (Util.isEmpty(longitude + "")) {
				Util.ToastUtil.show(shops_map_activity, "正在初始化导航，请稍后再试");
			} else {
				launchNavigator(latitude, longitude);
			}
			break;
		}

	}

	// 获取sdCard目录
	private String getSdcardDir() {
		// Returns the external storage path only while it is mounted; otherwise it returns null,
		// which a caller must handle.
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	private void launchNavigator(Double latitude, Double longitude) {
		Log.e("ggggg", "导航1");
		Log.e(
				"ggggg",
				"weidu"
						+ ConnUsActivity.list_small_shops.get(position)
								.getWeidu()
						+ "jingdu"
						+ ConnUsActivity.list_small_shops.get(position)
								.getJingdu()
						+ "mengdian"
						+ ConnUsActivity.list_small_shops.get(position)
								.getShop());
		// Routes from the given start point, labelled as my position, to the stored coordinates
		// and name of the shop at position. When the SDK calls onJumpToNavigator, its
		// configuration bundle is copied into the intent that opens BNavigatorActivity.
		BaiduNaviManager.getInstance().launchNavigator(shops_map_activity,
				latitude, longitude, "我的位置",
				ConnUsActivity.list_small_shops.get(position).getWeidu(),
				ConnUsActivity.list_small_shops.get(position).getJingdu(),
				ConnUsActivity.list_small_shops.get(position).getShop(),
				2, true,
				1,
				new BaiduNaviManager.OnStartNavigationListener() {

					@Override
					public void onJumpToNavigator(Bundle configParams) {
						Intent intent = new Intent(shops_map_activity,
								BNavigatorActivity.class);
						intent.putExtras(configParams);
						startActivity(intent);
					}

					@Override
					public void onJumpToDownloader() {
					}
				});
		Log.e("ggggg", "导航");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location client so locListener gets no more fixes once the map is being torn
		// down.
		locClient.stop();
		mapView.onDestroy();
		bitmap.recycle();
	}




}
