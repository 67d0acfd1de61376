package com.symerio.speaker.ui.widget.autorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A pull-to-refresh frame around exactly one content child declared in XML, with a header above
 * it that a subclass adds in code (see PtrClassicFrameLayout).
 * <p>
 * A vertical drag moves header and content down together, at 1/1.7 of the finger's pace, when the
 * PtrHandler's checkCanDoRefresh allows it (usually: the content is at its top). Releasing at or
 * past 1.2 header heights starts loading: the header stays open and onRefreshBegin is called.
 * Releasing earlier springs back. Every other touch, horizontal ones included, reaches the content
 * untouched, and so does every touch while loading. refreshComplete closes the header, but never
 * before the minimum loading time has passed since loading began.
 */
public class PtrFrameLayout extends ViewGroup {
    /**
     * Status runs INIT, PREPARE, LOADING, COMPLETE and back to INIT; PREPARE may also fall back to
     * INIT.
     */
    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    /**
     * A finger moving 170 px moves the header 100 px.
     */
    private static final float RESISTANCE = 1.7f;
    /**
     * In ms: 200 to open or spring back, 1000 to close after a refresh.
     */
    private static final int DURATION_TO_CLOSE = 200;
    private static final int DURATION_TO_CLOSE_HEADER = 1000;

    /**
     * Told each time the header and content come back to their start position: after a refresh
     * has closed, or after a short pull has sprung back.
     */
    public interface RefreshMoveListener {
        void onTop();
    }

    public PtrFrameLayout(Context context) {
        super(context);
        init();
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private final PtrIndicator mPtrIndicator = new PtrIndicator();
    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private PtrUIHandler mPtrUIHandler;
    private RefreshMoveListener mRefreshMoveListener;
    private byte mStatus = PTR_STATUS_INIT;
    private int mLoadingMinTime = 500;
    private long mLoadingStartTime;
    private ValueAnimator mScroller;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    /**
     * Pull position and finger y when the pull began; later moves are measured from these, so a
     * pull may start with the header partly out.
     */
    private int mDragStartPos;
    private float mDragStartY;

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Adds the header above the content; a header that is also a PtrUIHandler follows each phase
     * of the refresh.
     */
    protected void setHeaderView(View header) {
        mHeaderView = header;
        // Index 0 keeps the header first among the children, and onFinishInflate skips it when
        // looking for the content.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (header instanceof PtrUIHandler) {
            mPtrUIHandler = (PtrUIHandler) header;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every child but the header is content; a second one throws, and none leaves mContent
        // null so no gesture is taken.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                if (mContent != null) {
                    throw new IllegalStateException("PtrFrameLayout can host only one content child");
                }
                mContent = child;
            }
        }
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    /**
     * The shortest time, in ms, the header shows "loading", however soon refreshComplete comes.
     */
    public void setLoadingMinTime(int time) {
        mLoadingMinTime = time;
    }

    /**
     * The listener is optional; while it is null, coming back to the top does nothing.
     */
    public void setRefreshMoveListener(RefreshMoveListener listener) {
        mRefreshMoveListener = listener;
    }

    /**
     * Opens the header and starts loading as a released pull would, without asking
     * checkCanDoRefresh. onRefreshBegin is called at once whatever atOnce says (every caller asks
     * for that). Ignored unless the frame is idle, so a second call while loading does nothing.
     */
    public void autoRefresh(boolean atOnce) {
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        // Goes through PREPARE so the header gets onUIRefreshPrepare before onUIRefreshBegin, as
        // for a pull.
        mStatus = PTR_STATUS_PREPARE;
        if (mPtrUIHandler != null) {
            mPtrUIHandler.onUIRefreshPrepare(this);
        }
        startLoading();
        // Opens to exactly one header height, the position held while loading.
        animateTo(mPtrIndicator.getHeaderHeight(), DURATION_TO_CLOSE);
    }

    /**
     * Ends the refresh once the minimum loading time has passed. Does nothing unless loading, so
     * callers may call it more than once, or when no refresh runs.
     */
    public final void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        // Drops an earlier pending completion so the header closes only once.
        removeCallbacks(mPerformRefreshComplete);
        // E.g. with a 500 ms minimum and 180 ms already spent loading, closing waits 320 ms more.
        long delay = mLoadingMinTime - (SystemClock.uptimeMillis() - mLoadingStartTime);
        if (delay > 0) {
            postDelayed(mPerformRefreshComplete, delay);
        } else {
            mPerformRefreshComplete.run();
        }
    }

    private final Runnable mPerformRefreshComplete = new Runnable() {
        @Override
        public void run() {
            mStatus = PTR_STATUS_COMPLETE;
            if (mPtrUIHandler != null) {
                mPtrUIHandler.onUIRefreshComplete(PtrFrameLayout.this);
            }
            // A header that never moved has no closing animation to bring it back, so it resets at
            // once.
            if (mPtrIndicator.hasLeftStartPosition()) {
                // The close goes through movePos, which resets to INIT on reaching the start.
                animateTo(0, DURATION_TO_CLOSE_HEADER);
            } else {
                reset();
            }
        }
    };

    private void startLoading() {
        mStatus = PTR_STATUS_LOADING;
        mLoadingStartTime = SystemClock.uptimeMillis();
        if (mPtrUIHandler != null) {
            mPtrUIHandler.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void reset() {
        // Returns to INIT only from COMPLETE or PREPARE, so LOADING is never cut short here.
        if (mStatus == PTR_STATUS_COMPLETE || mStatus == PTR_STATUS_PREPARE) {
            mStatus = PTR_STATUS_INIT;
            if (mPtrUIHandler != null) {
                mPtrUIHandler.onUIReset(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        if (mHeaderView != null) {
            // Unspecified height lets the header take its natural height, which is kept as the
            // height to open to while loading.
            mHeaderView.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mPtrIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            // The content fills the frame inside the padding, whatever its own layout params say.
            mContent.measure(childWidth, MeasureSpec.makeMeasureSpec(
                    height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    /**
     * The header sits just above the content; both are shifted down by the current pull offset.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // The offset is applied here too, so a relayout keeps header and content where movePos put
        // them.
        int top = getPaddingTop() + mPtrIndicator.getCurrentPosY();
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Takes the gesture from the child only once checkDrag sees a pull.
        return canPull() && checkDrag(e);
    }

    /**
     * A scrolling child asks to keep its gesture; this frame goes on watching it all the same, so
     * that a pull begins once the child is dragged back to its top (see checkDrag). The request
     * still goes on up to the parents.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!canPull()) {
            return false;
        }
        if (!mDragging) {
            // Taking the press keeps the rest of a gesture that no child wanted.
            return checkDrag(e) || e.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Never above 0, so pushing up stops at the start; e.g. started at 0, a 170 px
                // drag moves to 100.
                movePos(Math.max(0, mDragStartPos + (int) ((e.getY() - mDragStartY) / RESISTANCE)));
                break;
            case MotionEvent.ACTION_UP:
            // A cancel counts as a release, so the header never stays half open.
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mPtrIndicator.setUnderTouch(false);
                onRelease();
                break;
        }
        return true;
    }

    /**
     * Only an idle frame, or one being pulled, takes a gesture; not while loading or closing.
     */
    private boolean canPull() {
        return isEnabled() && mHeaderView != null && mContent != null
                && (mStatus == PTR_STATUS_INIT || mStatus == PTR_STATUS_PREPARE)
                && (mScroller == null || !mScroller.isRunning());
    }

    /**
     * Remembers where a press began. A later move becomes a pull once it has gone further than the
     * touch slop, more vertically than sideways: downwards when the header is already out or the
     * handler allows a refresh, upwards only while the header is out.
     */
    private boolean checkDrag(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
            // Each press starts undecided; a press alone never becomes a pull.
            mDragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = e.getX() - mDownX;
            float dy = e.getY() - mDownY;
            boolean out = mPtrIndicator.hasLeftStartPosition();
            // E.g. with an 8 px slop, 10 px down and 4 px across becomes a pull if the handler
            // allows it.
            if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx) && (out || (dy > 0
                    && mPtrHandler != null && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)))) {
                mDragging = true;
                mPtrIndicator.setUnderTouch(true);
                // Starting from the current position lets a pull pick up a header still out,
                // without a jump.
                mDragStartPos = mPtrIndicator.getCurrentPosY();
                mDragStartY = e.getY();
            }
        }
        return mDragging;
    }

    private void onRelease() {
        // Only a pull that began from idle can start loading; the offset check decides whether it
        // went far enough.
        if (mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isOverOffsetToRefresh()) {
            startLoading();
            animateTo(mPtrIndicator.getHeaderHeight(), DURATION_TO_CLOSE);
        } else {
            // Springs back; movePos resets to INIT on reaching 0.
            animateTo(0, DURATION_TO_CLOSE);
        }
    }

    private void animateTo(int to, int duration) {
        if (mScroller != null) {
            // Only one animation runs; a new target replaces the old one from where it stands.
            mScroller.cancel();
        }
        mScroller = ValueAnimator.ofInt(mPtrIndicator.getCurrentPosY(), to);
        mScroller.setDuration(duration);
        mScroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                movePos((Integer) animation.getAnimatedValue());
            }
        });
        mScroller.start();
    }

    /**
     * Moves header and content to the given offset and tells the phase changes it makes: leaving
     * the start position prepares a refresh; coming back resets an ended or abandoned one.
     */
    private void movePos(int to) {
        int change = to - mPtrIndicator.getCurrentPosY();
        // Nothing moved, so no phase change is reported.
        if (change == 0) {
            return;
        }
        mPtrIndicator.setCurrentPos(to);
        // Offsets instead of a full layout keep each drag frame cheap; onLayout uses the same
        // position.
        mHeaderView.offsetTopAndBottom(change);
        mContent.offsetTopAndBottom(change);
        invalidate();
        // Only an idle frame prepares, so a header closing after loading does not start a new
        // cycle.
        if (mPtrIndicator.hasJustLeftStartPosition() && mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            if (mPtrUIHandler != null) {
                mPtrUIHandler.onUIRefreshPrepare(this);
            }
        }
        // onTop comes after every return to 0, whether it ended a refresh or a short pull.
        if (mPtrIndicator.hasJustBackToStartPosition()) {
            reset();
            if (mRefreshMoveListener != null) {
                mRefreshMoveListener.onTop();
            }
        }
        if (mPtrUIHandler != null) {
            // Called on every move after any phase change, so the handler sees the status that
            // holds at this position.
            mPtrUIHandler.onUIPositionChange(this, mPtrIndicator.isUnderTouch(), mStatus, mPtrIndicator);
        }
    }
}
