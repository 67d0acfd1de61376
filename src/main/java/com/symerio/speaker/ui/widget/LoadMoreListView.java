package com.symerio.speaker.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A scrolling ListView that is its own scroll listener and fires OnLoadMoreListener each time
 * scrolling stops with the last row reached. It keeps no loading state: callers decide whether
 * another page exists.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    public LoadMoreListView(Context context) {
        super(context);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private int lastItem;
    private int mTotalItemCount;
    private OnLoadMoreListener onLoadMoreListener;

    private void init() {
        // The view listens to itself; another setOnScrollListener call would replace this and stop
        // load-more.
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // An empty list also matches, since both counts are 0.
        if (lastItem == mTotalItemCount && scrollState == SCROLL_STATE_IDLE && onLoadMoreListener != null) {
            // Fires on every stop at the end, e.g. rows 15 to 19 visible of 20 gives 15 + 5 = 20;
            // a caller already loading may be told again.
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the index of the last visible row.
        lastItem = firstVisibleItem + visibleItemCount;
        // Both values are kept only for onScrollStateChanged, which compares them when scrolling
        // stops.
        mTotalItemCount = totalItemCount;
    }

    /**
     * The listener is optional; while it is null, reaching the end does nothing.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
