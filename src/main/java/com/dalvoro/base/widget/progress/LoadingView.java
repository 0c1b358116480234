/*
 * Spinner view that draws eight white, round-capped spokes around a centre, each at a different
 * transparency. It rotates the fading pattern by stepping frame from 0 to 7 every 0.7 seconds
 * without end. The paint and animator are built in the constructor, but startAnimation must be
 * called to begin. If the view is detached while the animator is running, the animator is
 * cancelled and started again on the next attach.
 */
package com.dalvoro.base.widget.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import unnamed.ColorResources;
import unnamed.DimenResources;

public class LoadingView extends View {

    public Paint paint;

    public ValueAnimator animator;

    /**
     * Set only when a running animator is cancelled on detach, so a view that was never started
     * stays still after it is reattached.
     */
    private boolean resumeOnAttach;

    /**
     * 动画的当前帧，范围[0,7]
     */
    public int frame = 0;

    /**
     * 半径
     */
    public int radius;

    /**
     * 线的起点到中心的距离
     */
    public int lineLength;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context);
    }

    public final void initPaint(Context context) {
        paint = new Paint();
        paint.setColor(context.getResources().getColor(ColorResources.white));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(context.getResources().getDimension(DimenResources.line_width));
        initAnimator();
    }

    public final void initAnimator() {
        animator = ValueAnimator.ofInt(0, 7);
        animator.setDuration(700);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                frame = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void startAnimation() {
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach && animator != null) {
            resumeOnAttach = false;
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null && animator.isStarted()) {
            resumeOnAttach = true;
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (double i = 0; i < 8; i++) {
            // Alpha rises by 31 per spoke and shifts with frame. At frame 0 the spokes get 0, 31,
            // ..., 217, while frame 7 on spoke 7 gives 434, which % 255 wraps to 179.
            double currentAlpha = (frame + i) * 31;
            paint.setAlpha(((int) currentAlpha) % 255);
            // Spokes are PI/4 apart, which is 45 degrees.
            double rad = Math.PI * 0.25 * i;
            // The centre sits at radius + 8, which onMeasure makes half the width. Sine is
            // subtracted for y because screen y grows downward.
            float startX = (float) (radius + 8 + lineLength * Math.cos(rad));
            float startY = (float) (radius + 8 - lineLength * Math.sin(rad));
            float stopX = (float) (radius + 8 + radius * Math.cos(rad));
            float stopY = (float) (radius + 8 - radius * Math.sin(rad));
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Leaves an 8-pixel margin around the spokes. Width 100 gives radius 42 and, in integer
        // math, lineLength 42 / 3 * 2 = 28, so spokes run from 28 to 42 pixels from the centre.
        radius = width / 2 - 8;
        lineLength = radius / 3 * 2;
    }
}
