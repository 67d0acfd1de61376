/*
 * A ListView that sizes itself to all of its rows and tells a listener when scrolling stops at the
 * end of the list. onScroll records where the visible window ends and how many items exist, and
 * onScrollStateChanged reads those values once the list goes idle. Every constructor registers the
 * view as its own scroll listener, so a later setOnScrollListener call replaces this behavior.
 */
package com.symerio.speaker.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreToScrollListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    public LoadMoreToScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreToScrollListView(Context context) {
        super(context);
        init();
    }

    public LoadMoreToScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private int lastItem;
    private int mTotalItemCount;
    private OnLoadMoreListener onLoadMoreListener;

    private void init() {
        setOnScrollListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        int heightSpec;

        // The two leftmost bits in the height measure spec have
        // a special meaning, hence we can't use them to describe height.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightSpec);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastItem is one past the last visible index. First item 10 with 5 visible gives 15,
        // which equals a total of 15 and fires onLoadMore. An empty list gives 0 == 0, so it fires
        // too.
        if (lastItem == mTotalItemCount && scrollState == SCROLL_STATE_IDLE) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItem = firstVisibleItem + visibleItemCount;
        mTotalItemCount = totalItemCount;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

}
