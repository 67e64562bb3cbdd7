/*
 * Stand-in for the Baidu location SDK (the device's positioning can't be had here). start() delivers
 * one fix to the registered listeners on the main looper; stop() cancels a fix not yet delivered.
 * The fix comes from system properties, with defaults in 北京:
 *   standin.location.city (北京市; an empty value gives a fix without a city, as when locating fails),
 *   standin.location.latitude (39.915), standin.location.longitude (116.404),
 *   standin.location.address (北京市东城区东长安街1号).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation fix = currentFix();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        }
    };

    public LocationClient(Context context) {
        this(context, new LocationClientOption());
    }

    public LocationClient(Context context, LocationClientOption option) {
        this.option = option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    static BDLocation currentFix() {
        String city = System.getProperty("standin.location.city", "北京市");
        return new BDLocation(
                Double.parseDouble(System.getProperty("standin.location.latitude", "39.915")),
                Double.parseDouble(System.getProperty("standin.location.longitude", "116.404")),
                30f, city.length() == 0 ? null : city,
                System.getProperty("standin.location.address", "北京市东城区东长安街1号"));
    }
}
