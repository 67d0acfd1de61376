package com.caldatec.app.utils;

import android.util.Log;

/**
 * Log helper: every message goes to the error level, so it shows in a filtered log.
 */
public class L {
    private static final String TAG = "sinangtv";

    public static void e(String msg) {
        // Uses the app-wide TAG.
        e(TAG, msg);
    }

    /**
     * A null message is logged as "null" rather than failing.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
