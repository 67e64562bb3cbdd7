/*
 * Stand-in for the Baidu map SDK (a renderer that can't be had here). The stand-in map needs no set-up,
 * so initialize has nothing to do. Own code, written from the app's calls.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
