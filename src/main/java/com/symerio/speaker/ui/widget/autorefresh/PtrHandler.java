/*
 * Contract a pull-to-refresh frame calls to ask whether a pull may start and to begin the refresh.
 */
package com.symerio.speaker.ui.widget.autorefresh;

import android.view.View;

public interface PtrHandler {
    /**
     * 检查是否有下拉刷新事件
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * 下拉刷新开始
     */
    void onRefreshBegin(final PtrFrameLayout frame);
}
