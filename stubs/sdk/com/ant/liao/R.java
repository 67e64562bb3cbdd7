/*
 * Stand-in for the GifView library's generated R class: the fields the app's code uses, with the numbers it
 * uses them for.
 */
package com.ant.liao;

public final class R {
    public static final class drawable {
        public static final int icon = 0x7f020000;
    }
    public static final class string {
        public static final int hello = 0x7f030000;
        public static final int app_name = 0x7f030001;
    }
}
