/*
 * Adapts Baidu's LocationClient to the LocatingRequestor interface. The first request lazily
 * creates a client with GPS, high accuracy, bd09ll coordinates, a 5-second scan span and address
 * lookup. It registers one listener that turns each BDLocation into a LocationPoint with latitude,
 * longitude, city and address. requestLocation replaces the handler and starts the client.
 * cancelLocating stops it.
 */
package com.zenrolia.android.worker.func.loc;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BMapLocationRequestor implements LocatingRequestor {

    private boolean inited;
    private Context context;
    private LocationClient locationClient;
    private BDLocationListener bdLocationListener;
    private LocationHandler locationHandler;

    public BMapLocationRequestor(Context context) {
        this.context = context;
    }

    /**
     * Each call swaps in the new handler, but client creation and listener registration happen
     * only once, guarded by inited.
     */
    private void init(LocationHandler _locationHandler) {
        if (_locationHandler != locationHandler) {
            this.locationHandler = _locationHandler;
        }
        if (!inited) {
            if (locationClient == null) {
                LocationClientOption option = new LocationClientOption();
                option.setOpenGps(true);
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setCoorType("bd09ll");
                // A 5000 ms scan span makes the client report a fix about every 5 seconds until
                // stop() is called.
                option.setScanSpan(5 * 1000);
                option.setIsNeedAddress(true);
                locationClient = new LocationClient(context, option);

                // On the first request the client is started here and again by requestLocation().
                locationClient.start();
            }
            if (bdLocationListener == null) {
                bdLocationListener = new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        LocationPoint locationPoint = new LocationPoint();
                        locationPoint.setLatitude(bdLocation.getLatitude());
                        locationPoint.setLongitude(bdLocation.getLongitude());
                        locationPoint.setCity(bdLocation.getCity());
                        locationPoint.setAddress(bdLocation.getAddrStr());
                        // The handler field is read when each fix arrives, so results go to
                        // whichever handler the latest requestLocation() supplied.
                        locationHandler.afterLocated(locationPoint);
                    }
                };
            }
            locationClient.registerLocationListener(bdLocationListener);
            // Prevents the listener from being registered a second time on later requests.
            inited = true;
        }

    }

    @Override
    public void requestLocation(LocationHandler locationHandler) {
        init(locationHandler);
        locationClient.start();
    }

    @Override
    public void cancelLocating() {
        // Before any request the client is null, so cancelling then does nothing.
        if (locationClient != null) {
            locationClient.stop();
        }
    }
}
