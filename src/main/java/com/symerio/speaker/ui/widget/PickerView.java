package com.symerio.speaker.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.stv.sinangtv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text entries, three rows tall, with the selected entry in the middle. The user drags
 * it up or down; on release it snaps to the entry nearest the middle and tells onSelectListener.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<>();
    private int selected;
    /**
     * How far, in px, the wheel is dragged from the selected entry's resting place.
     */
    private float moveLen;
    private float lastY;
    private onSelectListener selectListener;

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> datas) {
        // Keeps the caller's list itself, so later changes to it show on the next draw.
        data = datas;
        selected = 0;
        invalidate();
    }

    /**
     * Puts the entry at this index in the middle; the listener is not told.
     */
    public void setSelected(int selected) {
        // Clamps into range, e.g. 7 with 5 entries gives 4; with no entries it gives 0.
        this.selected = Math.max(0, Math.min(selected, data.size() - 1));
        moveLen = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 150 dp, three rows of 50 dp, unless the parent's spec fixes or limits the height.
        int height = (int) (150 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each of the three rows is a third of the height, e.g. 150 px gives 50 px rows.
        float itemHeight = getHeight() / 3f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveLen += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings earlier entries to the middle; the ends do not wrap.
                while (moveLen > itemHeight / 2 && selected > 0) {
                    selected--;
                    // One row of drag is traded for one entry so the drawing does not jump, e.g.
                    // with 50 px rows a 30 px drag becomes the previous entry at -20 px.
                    moveLen -= itemHeight;
                }
                while (moveLen < -itemHeight / 2 && selected < data.size() - 1) {
                    selected++;
                    moveLen += itemHeight;
                }
                // At either end the wheel stays at rest instead of being dragged past it.
                if ((selected == 0 && moveLen > 0) || (selected == data.size() - 1 && moveLen < 0)) {
                    moveLen = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Snaps by dropping the leftover drag; the entry chosen while moving is the
                // result.
                moveLen = 0;
                invalidate();
                // Reports on every release, even when the selection did not change, such as a
                // plain tap.
                if (selectListener != null && !data.isEmpty()) {
                    selectListener.onSelect(data.get(selected));
                }
                break;
        }
        return true;
    }

    /**
     * The middle entry is large and in the accent colour; the others are smaller and grey.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getHeight() / 3f;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < data.size(); i++) {
            // Entries lie one row apart around the centre, e.g. height 150, selected 2: entry 3
            // sits at 75 + 50 = 125, plus the drag.
            float y = getHeight() / 2f + (i - selected) * itemHeight + moveLen;
            boolean middle = i == selected;
            paint.setTextSize((middle ? 22 : 16) * density);
            paint.setColor(middle ? getResources().getColor(R.color.colorAccent) : 0xff999999);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Moving the baseline by half of ascent plus descent centres the text vertically on y.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }
}
