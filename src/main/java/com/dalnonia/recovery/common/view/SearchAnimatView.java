/*
 * Custom view that moves one drawable in a circle around the view's centre. startAnimation drives
 * angle from 0 to 360 every 1.5 seconds without end and redraws on each step. onDraw turns that
 * angle into a position on a circle whose radius onMeasure derives from the measured width.
 * stopAnimation cancels the latest animator, and resetAngle puts the icon back at angle 0.
 */
package com.dalnonia.recovery.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.dalnonia.recovery.R;

public class SearchAnimatView extends View {

    public Drawable drawable;

    /**
     * 该view的大小 size*size
     */
    public int size;

    /**
     * drawable圆心的位置半径
     */
    public double radius;

    /**
     * drawable的宽高
     */
    public double iconSize;

    /**
     * 绕中心点的角度
     */
    public double angle;

    private ValueAnimator animator;

    public SearchAnimatView(Context context) {
        this(context, null);
    }

    public SearchAnimatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchAnimatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchAnimatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDrawable();
    }

    public final void initDrawable() {
        drawable = getResources().getDrawable(R.mipmap.whatsapp_scan_loading_fg);
    }

    public void startAnimation() {
        // A new animator is made on every call and only the latest is kept for stopAnimation, so
        // calling this twice leaves the first one running.
        animator = ValueAnimator.ofInt(0, 360);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator yields whole degrees, so the icon moves in steps of one degree.
                angle = (int) animation.getAnimatedValue();
                invalidate();
            }
        });

        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public void resetAngle(){
        this.angle = 0;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Converts degrees to radians; 90 becomes PI/2.
        double angle = (this.angle / 360) * Math.PI * 2;
        // The icon's centre sits radius away from the view centre. Sine is subtracted for top
        // because screen y grows downward, so angle 90 puts the icon above the centre.
        int left = (int) (radius * Math.cos(angle) - iconSize / 2 + size / 2.0);
        int top = (int) (size / 2.0 - radius * Math.sin(angle) - iconSize / 2);
        drawable.setBounds(left, top, (int) (left + iconSize), (int) (top + iconSize));
        drawable.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is used, so the view is treated as a square. Size 300 gives iconSize 200
        // and radius 50, so at angle 0 left = 50 - 100 + 150 = 100 and top = 150 - 0 - 100 = 50,
        // which keeps the icon inside the view.
        size = getMeasuredWidth();
        iconSize = size / 1.5;
        radius = size / 2.0 - iconSize / 2;
    }
}
