/* Stand-in for the Baidu map SDK: an image for the map, from a drawable resource or from a view. */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
    private int resourceId;
    private View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void recycle() {
        resourceId = 0;
        view = null;
    }
}
