/*
 * A Switch that still toggles on tap but cannot be dragged, because move events are consumed
 * before the Switch handles them.
 */
package com.dalnonia.recovery.socialapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Switch;

public final class UnScrollSwitch extends Switch {
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Down and up events still reach Switch, so a tap toggles it.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Consume move events so the thumb can't be dragged.
            return true;
        }

        return super.onTouchEvent(event);
    }

    public UnScrollSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
