/*
 * A two-option toggle that inflates view_switch_social, slides a highlight between the left and
 * right halves, and bolds the chosen label. A touch picks a half by its x position, mirrored under
 * a right-to-left locale. setCurrentItem sets the side from code without calling the listener. A
 * selection change is animateSlide plus updateTextStyles, and leftSelected records the side so
 * that touching the current half again does nothing.
 */
package com.dalnonia.recovery.socialapp.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.dalnonia.recovery.R;

import java.util.Locale;

public final class SwitchSocialView extends FrameLayout {
    public View slideView;
    public TextView leftTextView;
    public TextView rightTextView;
    /**
     * onTouchEvent compares the touched side against this value, so only a change of side animates
     * and notifies.
     */
    public boolean leftSelected = true;
    /**
     * Read once from the default locale when the view is created; it decides both the touch
     * mirroring and the sign of the slide offset.
     */
    public final boolean isRtl =
            TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                    == ViewCompat.LAYOUT_DIRECTION_RTL;
    public SwitchSocialView.OnSwitchListener switchListener;

    /**
     * Animates translationX from the slide's current x (negated under RTL) to 0 for the left
     * option, or to half the width for the right. Under RTL the right target is negated, e.g.
     * width 400 gives 0 for left and 200 for right, or -200 under RTL.
     */
    public final void animateSlide(boolean toLeft) {
        float from;
        if (isRtl) {
            from = -slideView.getX();
        } else {
            from = slideView.getX();
        }

        float to;
        to = getWidth() / 2.0F;
        if (!isRtl && toLeft) {
            to = 0.0F;
        } else if (isRtl || toLeft) {
            if (!isRtl || !toLeft) {
                if (isRtl && !toLeft) {
                    to = -to;
                }
            } else {
                to = 0.0F;
            }
        }

        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(slideView, "translationX", new float[]{from, to});
        ObjectAnimator animator = slideAnimator;
        animator.setDuration(300L);
        animator.start();
    }

    public final void updateTextStyles(boolean toLeft) {
        leftTextView.setTextColor(
                getContext().getColor(toLeft ? R.color.color_323 : R.color.color_646));
        rightTextView.setTextColor(
                getContext().getColor(!toLeft ? R.color.color_323 : R.color.color_646));
        leftTextView.setTypeface(null, toLeft ? Typeface.BOLD : Typeface.NORMAL);
        rightTextView.setTypeface(null, toLeft ? Typeface.NORMAL : Typeface.BOLD);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null) {
            // Half the width is integer-divided, e.g. width 400 and x 250 is the right half. Under
            // RTL the result is flipped, so the same touch selects the left option.
            boolean isRightSide = event.getX() > (float) (getWidth() / 2);
            boolean currentLeftSelected = !isRightSide;
            if (this.isRtl) {
                currentLeftSelected = !currentLeftSelected;
            }

            // The listener is notified before leftSelected is updated, and only when the touched
            // side differs from the current one.
            if (currentLeftSelected && !this.leftSelected) {
                this.animateSlide(true);
                this.updateTextStyles(true);
                SwitchSocialView.OnSwitchListener listener = this.switchListener;
                if (listener != null) {
                    listener.onRightSelected();
                }

                this.leftSelected = true;
            } else if (!currentLeftSelected && this.leftSelected) {
                this.animateSlide(false);
                this.updateTextStyles(false);
                SwitchSocialView.OnSwitchListener listener = this.switchListener;
                if (listener != null) {
                    listener.onLeftSelected();
                }

                this.leftSelected = false;
            }
        }

        // The superclass still receives every event, including touches on the already selected
        // side.
        return super.onTouchEvent(event);
    }

    /**
     * Position 0 selects left and any other value selects right. The slide animates even if the
     * side is unchanged, and no listener is called.
     */
    public final void setCurrentItem(int position) {
        boolean left = position == 0;
        this.animateSlide(left);
        this.updateTextStyles(left);
        this.leftSelected = left;
    }

    public final void setLeftText(String text) {
        this.leftTextView.setText(text);
    }

    public final void setRightText(String text) {
        this.rightTextView.setText(text);
    }

    public final void setSwitchClickListener(SwitchSocialView.OnSwitchListener listener) {
        this.switchListener = listener;
    }

    /**
     * Inflates the layout attached to this view, then caches the slide and both labels that the
     * other methods use.
     */
    public SwitchSocialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_switch_social, this, true);
        View foundView = this.findViewById(R.id.slide_layout);
        this.slideView = foundView;
        foundView = this.findViewById(R.id.social_left_tv);
        this.leftTextView = (TextView) foundView;
        foundView = this.findViewById(R.id.social_Right_tv);
        this.rightTextView = (TextView) foundView;
    }

    /**
     * Callbacks fired from onTouchEvent when a touch changes the selected side.
     */
    public interface OnSwitchListener {
        void onLeftSelected();

        void onRightSelected();
    }
}
