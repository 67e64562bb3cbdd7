/*
 * Stand-in for the Baidu navigation SDK (route guidance can't be had here). launchNavigator puts the
 * route into a Bundle and hands it to onJumpToNavigator, where the app opens its navigator screen.
 * Bundle keys: start_latitude, start_longitude, start_name, end_latitude, end_longitude, end_name
 * (doubles and strings), strategy, mode (ints), real_gps (boolean).
 */
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;

public class BaiduNaviManager {
    public interface OnStartNavigationListener {
        void onJumpToNavigator(Bundle configParams);

        void onJumpToDownloader();
    }

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public void launchNavigator(Activity activity, double startLatitude, double startLongitude, String startName,
            double endLatitude, double endLongitude, String endName, int strategy, boolean realGps, int mode,
            OnStartNavigationListener listener) {
        Bundle bundle = new Bundle();
        bundle.putDouble("start_latitude", startLatitude);
        bundle.putDouble("start_longitude", startLongitude);
        bundle.putString("start_name", startName);
        bundle.putDouble("end_latitude", endLatitude);
        bundle.putDouble("end_longitude", endLongitude);
        bundle.putString("end_name", endName);
        bundle.putInt("strategy", strategy);
        bundle.putBoolean("real_gps", realGps);
        bundle.putInt("mode", mode);
        listener.onJumpToNavigator(bundle);
    }
}
