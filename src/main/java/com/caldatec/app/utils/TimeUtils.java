package com.caldatec.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration labels.
 */
public class TimeUtils {
    /**
     * One shared SimpleDateFormat, which must not be used by two threads at once.
     */
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Formats a time in milliseconds.
     */
    public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(timeInMillis));
    }

    /**
     * A duration in milliseconds as "mm:ss", e.g. 90000 gives "01:30".
     */
    public static String mselTosecond(long ms) {
        // The remaining milliseconds are dropped, so 1999 gives "00:01".
        long seconds = ms / 1000;
        // Minutes do not wrap into hours: 3,700,000 ms gives "61:40".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
