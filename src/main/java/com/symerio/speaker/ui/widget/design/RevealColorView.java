package com.symerio.speaker.ui.widget.design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view that draws only its background; the main screen hides it as it starts.
 */
public class RevealColorView extends View {

    /**
     * The view draws nothing of its own. All three constructors only pass to View so that layouts
     * can inflate it.
     */
    public RevealColorView(Context context) {
        super(context);
    }

    public RevealColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevealColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
