/*
 * Shows a fullscreen splash layout, starts a location request and push registration, then after a
 * two-second delay opens MainActivity or WelcomeActivity depending on getWelcome().isKaiguan(),
 * finishing itself either way. The location result arrives in afterLocated, which writes the
 * located city, or a default "北京", into the application's shared Session. The handler and
 * locatingRequestor created in onCreate are both released in onDestroy, so onCreate must run
 * before either is used.
 */
package com.zenrolia.android.worker.func.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zenrolia.android.worker.func.activity.WelcomeActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.loc.BMapLocationRequestor;
import com.zenrolia.android.worker.func.loc.LocatingRequestor;
import com.zenrolia.android.worker.func.loc.LocationHandler;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.jswyjz.android.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

/**
 * 开场等待页面
 *
 */
public class SplashActivity extends Activity implements HttpResponseListener, LocationHandler {

	/**
	 * Holds the delayed routing runnable; kept as a field so onDestroy can remove it.
	 */
	private Handler handler;
	/**
	 * Created in onCreate and shared by stopLocating, requestLocating and onDestroy.
	 */
	private LocatingRequestor locatingRequestor;
	private String Tag="SplashActivity";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		//定位信息
		locatingRequestor = new BMapLocationRequestor(this);
		// This activity is passed as the LocationHandler, so the result comes back to afterLocated
		// or locatingError.
		locatingRequestor.requestLocation(this);
		PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        PushAgent.getInstance(this).onAppStart();
        UmengRegistrar.getRegistrationId(this);
		handler = new Handler();
		// routeActivity runs 2000 ms later unless onDestroy removes this callback first.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				routeActivity();
			}
		}, 2000);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is reported as unhandled without reaching Activity's default onKeyDown while
		// the splash shows.
		return false;
	}

	public void routeActivity() {
		// Both branches start the next screen from the application context and finish this one, so
		// Back does not return to the splash.
		if (Baomu51ApplicationCustomer.getInstance().getWelcome().isKaiguan()) {
			Intent intent = new Intent(getApplicationContext(),
					MainActivity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(getApplicationContext(),
					WelcomeActivity.class);
			startActivity(intent);
			finish();
		}

	}

	@Override
	public void onStatus(int code, String msg) {

	}
	@Override
	public void locatingError() {

	}

	/**
	 * Cancels the request started in onCreate; called from onDestroy and after a city is obtained.
	 */
	public void stopLocating() {
		locatingRequestor.cancelLocating();
	}

	/**
	 * Sends the next result from the same requestor to another handler instead of this activity.
	 */
	public void requestLocating(LocationHandler locate) {
		locatingRequestor.requestLocation(locate);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the MobclickAgent.onPause call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Cancel locating and the pending routing before teardown, so neither reaches a destroyed
		// activity.
		stopLocating();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void afterLocated(LocationPoint point) {
		Log.e("SplashActivity", "dingwei");
		String baiduCity=point.getCity();
		double latitude=point.getLatitude();
		double longitude=point.getLongitude();
		String locationAddress=point.getAddress();
		Session session=Baomu51ApplicationCustomer.getInstance().getSession();
		// A new Session is used when the application has none yet.
		if (session == null) session = new Session();
		// A located city becomes baiduCity, while lastCity is filled only when empty, so an
		// earlier value is kept: with lastCity "上海", locating "广州" sets only baiduCity to "广州".
		if (point.getCity()!=null) {
		session.setBaiduCity(baiduCity);
        Baomu51ApplicationCustomer.getInstance().setSession(session);
		if (Util.isEmpty(session.getLastCity())) {
			session.setLastCity(baiduCity);
			Log.e("splastcity==>session.getLastCity", "splastcity"+session.getLastCity());
            Baomu51ApplicationCustomer.getInstance().saveSessioncity();
		}
		// Locating is stopped only once a city has been obtained.
		stopLocating();
		}else{
			// 定位失败，默认使用北京
			session.setBaiduCity("北京");
			Log.e("splastcity", "splastcity==>"+session.getLastCity());
	        // As above, the default seeds lastCity only when it is empty; saveSessioncity is not
	        // called and locating is not stopped.
	        if (Util.isEmpty(session.getLastCity())) session.setLastCity("北京");
			// The session is stored only after both default cities are set.
			Baomu51ApplicationCustomer.getInstance().setSession(session);
		}
		
		
	}
}
