/*
 * Converts dp values to pixels and finds a view's offset inside the activity content view by
 * walking up its parent chain.
 */
package com.caldatec.app.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class Utils {
    public static int dpToPx(float dp, Resources r) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Adds each view's top along the parent chain, including the content view's own top, so a
     * child at 10 in a parent at 20 inside content at 50 gives 80. If no ancestor has the content
     * id, the cast of a non-View parent throws ClassCastException.
     */
    public static int getRelativeTop(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    /**
     * Works the same way as getRelativeTop, but adds getLeft values along the parent chain instead
     * of getTop values.
     */
    public static int getRelativeLeft(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }
}
