package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

/**
 * Stand-in for the analytics SDK (its StatService), which no registry serves: it writes each
 * event it gets to the log instead of sending it.
 */
public class StatService {

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Log.i("StatService", eventId + " " + properties);
    }
}
