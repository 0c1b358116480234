/*
 * A TabLayout that drops a press arriving too soon after the last accepted press. lastTouchTime
 * holds that press time and can be read or reset through getTime and setTime.
 */
package com.dalnonia.recovery.socialapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.tabs.TabLayout;

public final class UnShakeTabLayout extends TabLayout {
    public long lastTouchTime;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A second press within 500 ms of the last accepted one is consumed, which blocks rapid
        // double tab switches.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - this.lastTouchTime < 500L) {
                return true;
            }

            // Only accepted presses update the time, so taps 300 ms apart let every other one
            // through: a tap at 0 is accepted, 300 is dropped and 600 is accepted.
            this.lastTouchTime = currentTime;
        }

        return super.dispatchTouchEvent(ev);
    }

    public final long getTime() {
        return this.lastTouchTime;
    }

    public final void setTime(long time) {
        this.lastTouchTime = time;
    }

    public UnShakeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
