/*
 * A LinearLayout that intercepts every touch event, so its children receive none and touches go to
 * this layout's own onTouchEvent.
 */
package com.dalnonia.recovery.socialapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public final class InterceptLinearLayout extends LinearLayout {

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
}
