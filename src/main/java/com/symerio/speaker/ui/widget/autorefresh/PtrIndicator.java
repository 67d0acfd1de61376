package com.symerio.speaker.ui.widget.autorefresh;

/**
 * The pull offset of a PtrFrameLayout: how far, in pixels, the header and content have moved down
 * from their start position (0), the offset before the last move, and the header's height.
 */
public class PtrIndicator {
    /**
     * A release at or past this many header heights starts a refresh.
     */
    private static final float RATIO_OF_HEADER_HEIGHT_TO_REFRESH = 1.2f;

    private int mCurrentPos;
    private int mLastPos;
    private int mHeaderHeight;
    private boolean mUnderTouch;

    void setCurrentPos(int current) {
        // The previous offset is kept so the two "just" checks can compare one move. Setting the
        // same value twice makes both of them false.
        mLastPos = mCurrentPos;
        mCurrentPos = current;
    }

    void setHeaderHeight(int height) {
        mHeaderHeight = height;
    }

    void setUnderTouch(boolean underTouch) {
        mUnderTouch = underTouch;
    }

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public int getLastPosY() {
        return mLastPos;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    /**
     * Truncated to whole pixels. For example, a 50 px header gives 60 and a 100 px header gives
     * 120.
     */
    public int getOffsetToRefresh() {
        return (int) (mHeaderHeight * RATIO_OF_HEADER_HEIGHT_TO_REFRESH);
    }

    public boolean isOverOffsetToRefresh() {
        return mCurrentPos >= getOffsetToRefresh();
    }

    public boolean isUnderTouch() {
        return mUnderTouch;
    }

    public boolean hasLeftStartPosition() {
        return mCurrentPos > 0;
    }

    public boolean hasJustLeftStartPosition() {
        // True only on the one move that leaves 0. Later moves have mLastPos > 0.
        return mLastPos == 0 && mCurrentPos > 0;
    }

    public boolean hasJustBackToStartPosition() {
        return mLastPos > 0 && mCurrentPos == 0;
    }
}
