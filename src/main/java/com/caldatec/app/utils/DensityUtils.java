/*
 * Converts pixels to dp by dividing by the screen density; for example, 300 px at density 2.0
 * gives 150.
 */
package com.caldatec.app.utils;

import android.content.Context;

/**
 * Unit conversion.
 */
public class DensityUtils {

    public static float px2dp(Context context, float pxVal) {
        return pxVal / context.getResources().getDisplayMetrics().density;
    }
}
