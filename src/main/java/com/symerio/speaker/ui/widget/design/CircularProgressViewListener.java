/*
 * Callbacks for a circular progress view: animation reset, switches between indeterminate and
 * determinate mode, and progress updates.
 */
package com.symerio.speaker.ui.widget.design;

public interface CircularProgressViewListener {
    public void onAnimationReset();
    public void onModeChanged(boolean isIndeterminate);
    public void onProgressUpdate(float currentProgress);
    public void onProgressUpdateEnd(float currentProgress);
}
