/*
 * Draws a 270-degree arc with rounded ends in the accent colour and, while startAnimation's
 * animator runs, turns it once per second by moving the arc's start angle from -90 to 270 and
 * redrawing. The animator's update listener writes startAngle and onDraw reads it. stopAnimation
 * cancels the animator and drops it, and onDetachedFromWindow calls stopAnimation so a removed
 * view stops asking for redraws. Listeners added with addListener are told of each reset before
 * the new animator starts.
 */
package com.symerio.speaker.ui.widget.design;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.stv.sinangtv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An indeterminate spinner: an arc of the accent colour that turns for as long as the view is
 * shown. startAnimation restarts it, so repeated calls never stack animations.
 */
public class CircularProgressView extends View {
    private final List<CircularProgressViewListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Null while no turn runs; stopAnimation sets it back to null, so a second stop does nothing.
     */
    private ValueAnimator rotation;
    /**
     * Angle in degrees where the arc begins, measured clockwise from three o'clock as Canvas does;
     * -90 puts the start at the top.
     */
    private float startAngle;

    public CircularProgressView(Context context) {
        super(context);
        init();
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Four density-independent pixels: on a screen of density 2 the stroke is 8 pixels wide.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(getResources().getColor(R.color.colorAccent));
    }

    public void addListener(CircularProgressViewListener listener) {
        listeners.add(listener);
    }

    /**
     * Cancels any running turn and starts again from the top.
     */
    public void startAnimation() {
        // Cancelling first keeps at most one animator writing startAngle; otherwise a second call
        // would leave the earlier infinite animator running beside the new one.
        stopAnimation();
        startAngle = -90;
        for (CircularProgressViewListener listener : listeners) {
            listener.onAnimationReset();
        }
        // One full 360-degree sweep per cycle from the top; with a linear interpolator over 1000
        // ms the arc turns 0.36 degrees per millisecond, and each repeat joins smoothly because
        // -90 and 270 point the same way.
        rotation = ValueAnimator.ofFloat(-90, 270);
        rotation.setDuration(1000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        rotation.start();
    }

    public void stopAnimation() {
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval, so insetting by the whole stroke width keeps it
        // inside the view: for a 100-pixel view and an 8-pixel stroke the oval spans 8 to 92.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // useCenter false draws only the curve, leaving a 90-degree gap that shows the turning.
        canvas.drawArc(bounds, startAngle, 270, false, paint);
    }
}
