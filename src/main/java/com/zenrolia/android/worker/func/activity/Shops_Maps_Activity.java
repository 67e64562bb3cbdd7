/*
 * Shows every shop from the shared ConnUsActivity.list_small_shops as a marker on one Baidu map.
 * addOverlay walks the list once, storing each marker in mMarkers at the same index as its shop,
 * and centres the map on the first shop. The marker tap handler relies on that index pairing to
 * find the tapped shop and show its name, address and phone in a popup. Map lifecycle calls are
 * passed on to the MapView, and onDestroy recycles the shared marker icon.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.zenrolia.jswyjz.android.R;
import com.zenrolia.android.worker.func.data.Shops;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class Shops_Maps_Activity extends Activity implements View.OnClickListener {
	private MapView mapView;
	private BaiduMap mBaiduMap;
	private TextView title_text;
	private RelativeLayout all_tab_title_back_layout;
	private Shops_Maps_Activity shops_map_activity;
	/**
	 * Filled only by addOverlay, in list order: mMarkers.get(i) is the marker of shop i and
	 * latlngs.get(i) is its position.
	 */
	private List<Marker> mMarkers = new ArrayList<Marker>();
	private List<LatLng> latlngs = new ArrayList<LatLng>();
	private InfoWindow mInfoWindow;
	BitmapDescriptor bitmap = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_map_mark);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops_map);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		shops_map_activity = this;
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.VISIBLE);
		title_text = (TextView) findViewById(R.id.title_text);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text.setText(getString(R.string.more_shops_adress));
		mapView = (MapView) findViewById(R.id.mapView);
		mBaiduMap = mapView.getMap();
		// Zoom 14 stays only when the list is empty. Otherwise addOverlay moves the map to the
		// first shop at zoom 12.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		mBaiduMap.setMapStatus(msu);
			
		addOverlay(ConnUsActivity.list_small_shops);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
				final View view = inflater.inflate(
						R.layout.pop_market_info, null);
				TextView shop_name = (TextView) view
						.findViewById(R.id.shop_name);
				TextView shop_adress = (TextView) view
						.findViewById(R.id.shop_adress);
				TextView shop_tel = (TextView) view
						.findViewById(R.id.shop_tel);
				for (int i = 0; i <ConnUsActivity.list_small_shops.size() ; i++) {
					// Matches the tapped marker by reference against mMarkers. For example,
					// tapping the third marker matches i = 2 and fills the popup from list entry
					// 2. The popup sits at the marker, offset -47 on the y axis, and tapping it
					// hides it.
					if(marker==mMarkers.get(i)){
						shop_name.setText(ConnUsActivity.list_small_shops
								.get(i).getShop());
						shop_adress.setText(ConnUsActivity.list_small_shops
								.get(i).getDizhi());
						shop_tel.setText(ConnUsActivity.list_small_shops.get(i)
								.getDianhua());
						LatLng ll = marker.getPosition();
						mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, -47, new InfoWindow.OnInfoWindowClickListener() {
							
							@Override
							public void onInfoWindowClick() {
								mBaiduMap.hideInfoWindow();
								
							}
						});				
						mBaiduMap.showInfoWindow(mInfoWindow);
					}
				}
				// Returns true whether or not a marker matched, so the tap is always treated as
				// handled.
				return true;
			}
		});

	}

	// 添加标记
	private synchronized void addOverlay(List<Shops> list) {
		for (int i = 0; i < list.size(); i++) {
			Double longitude = list.get(i).getJingdu();
			Double latitude = list.get(i).getWeidu();
			LatLng latlng = new LatLng(latitude, longitude);
			OverlayOptions overlayoption = new MarkerOptions().position(latlng)
					.icon(bitmap).zIndex(9).draggable(true);

			Marker marker = (Marker) (mBaiduMap.addOverlay(overlayoption)); 
			mMarkers.add(marker);
			latlngs.add(latlng);
		}
		// With an empty list no marker is added and the map view is left unchanged.
		if (!latlngs.isEmpty()) {
			MapStatus mMapStatus = new MapStatus.Builder().target(latlngs.get(0))
					.zoom(12).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
		}
		}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView is paused and resumed together with the activity, matching onPause below.
		mapView.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All markers share this icon, so it is released once, here, together with the map.
		bitmap.recycle();
		mapView.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		}
	
	}
}
