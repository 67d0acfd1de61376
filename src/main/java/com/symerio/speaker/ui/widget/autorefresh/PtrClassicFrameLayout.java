package com.symerio.speaker.ui.widget.autorefresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A PtrFrameLayout with a plain text header built in code: 下拉刷新 while pulling, 释放刷新 once a
 * release would refresh, 正在刷新 while loading and 刷新完成 when done, with the time of the last
 * completed refresh on a second line.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
        init();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private ClassicHeader mHeader;

    private void init() {
        mHeader = new ClassicHeader(getContext());
        // Added in the constructor, before XML children are inflated, so onFinishInflate can tell
        // the header from the content.
        setHeaderView(mHeader);
    }

    /**
     * Keys the "last updated" time by the object's class name, so each screen keeps its own time
     * across runs. Until this is called, no time is kept or shown.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        // Objects of the same class share one time; object must not be null.
        mHeader.mLastUpdateKey = object.getClass().getName();
    }

    /**
     * The header: two centred lines of text, so its height stays the same whatever it shows.
     */
    private static class ClassicHeader extends TextView implements PtrUIHandler {
        private static final String PREFS = "ptr_classic_last_update";
        private String mLastUpdateKey;
        private boolean mOverOffsetToRefresh;

        ClassicHeader(Context context) {
            super(context);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setGravity(Gravity.CENTER);
            // Two lines are kept even when only the state line shows, so the header's height never
            // changes.
            setLines(2);
            setTextColor(0xff666666);
            setText("下拉刷新");
        }

        private SharedPreferences prefs() {
            return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        private void show(String state) {
            // 0 means no key or never refreshed; then only the state line shows.
            long last = mLastUpdateKey == null ? 0 : prefs().getLong(mLastUpdateKey, 0);
            if (last > 0) {
                // Month-day and 24-hour time in the default time zone.
                state += "\n上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last));
            }
            setText(state);
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            // Each pull starts short of the refresh line, so the flag must start false to match
            // 下拉刷新.
            mOverOffsetToRefresh = false;
            show("下拉刷新");
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            show("正在刷新");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            if (mLastUpdateKey != null) {
                // Stored before show so the new time appears with 刷新完成 at once.
                prefs().edit().putLong(mLastUpdateKey, System.currentTimeMillis()).apply();
            }
            show("刷新完成");
        }

        /**
         * While pulled by hand, swaps the hint each time the pull crosses the refresh line.
         */
        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            if (isUnderTouch && status == PTR_STATUS_PREPARE
                    && ptrIndicator.isOverOffsetToRefresh() != mOverOffsetToRefresh) {
                // Flipping only on a change means the text is set once per crossing, not on every
                // move.
                mOverOffsetToRefresh = !mOverOffsetToRefresh;
                show(mOverOffsetToRefresh ? "释放刷新" : "下拉刷新");
            }
        }
    }
}
