package com.symerio.speaker.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that, once started, turns to the next page every few seconds and from the last
 * page back to the first. It keeps ticking while it has fewer than two pages, so pages added
 * later start turning by themselves.
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * Time in ms between page turns, and also the wait before the first turn after
     * startAutoScroll.
     */
    private static final int INTERVAL = 3000;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                // Wraps from the last page to the first, e.g. with 4 pages page 3 goes to (3 + 1)
                // % 4 = 0.
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            // Reposts itself even when nothing turned, so only stopAutoScroll or detaching ends
            // the loop.
            postDelayed(this, INTERVAL);
        }
    };

    /**
     * Starts turning pages, or restarts the wait if already turning, so calling it again is safe.
     */
    public void startAutoScroll() {
        // Removing first keeps at most one task pending, so repeated calls never make pages turn
        // faster.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, INTERVAL);
    }

    public void stopAutoScroll() {
        removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
