/*
 * Stand-in for the GifView library's generated R class. The app's decompiled code names these fields
 * where it means its own resources with the same numbers (R.java), noted beside each field.
 */
package com.ant.liao;

public final class R {
    public static final class drawable {
        public static final int icon = 0x7f020000; // drawable action_locate
    }
    public static final class string {
        public static final int hello = 0x7f030000; // layout activity_aboutus
        public static final int app_name = 0x7f030001; // layout activity_advise_retroaction
    }
}
