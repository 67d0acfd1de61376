package com.symerio.speaker.ui.widget.autorefresh;

/**
 * Receives the visual phases of a PtrFrameLayout refresh, from prepare and begin through complete
 * and reset, plus every position change.
 */
public interface PtrUIHandler {
    /**
     * When the content view has reached top and refresh has been completed, view will be reset.
     * 当刷新完成后，布局会回到顶部。
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * prepare for loading
     * 准备开始刷新
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * perform refreshing UI
     * 开始刷新ui
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * perform UI after refresh
     * 刷新完成
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * Position Change
     *
     * @param isUnderTouch   正在触摸
     * @param status         刷新状态
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
