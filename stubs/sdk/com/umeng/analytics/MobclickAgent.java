/*
 * Stand-in for the Umeng analytics SDK (an outside statistics service): page and event reports go
 * nowhere, and nothing in the app reads them back.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
