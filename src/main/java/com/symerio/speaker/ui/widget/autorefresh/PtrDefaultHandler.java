package com.symerio.speaker.ui.widget.autorefresh;

import android.view.View;

/**
 * A PtrHandler that lets a pull refresh whenever the content is at its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * True when the content cannot scroll further up, so a pull may start a refresh. An empty
     * list counts as at its top.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        // -1 asks about scrolling up, toward the top; frame and header are not used.
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
