package com.dalnonia.recovery.common.utils;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExtKt {
    /**
     * Each helper here skips the setter when the value already matches, avoiding redundant layout
     * or redraw work.
     */
    public static final void gone(View $this$gone) {
        Intrinsics.checkNotNullParameter($this$gone, "<this>");
        // 8 is View.GONE.
        if ($this$gone.getVisibility() == 8) {
            return;
        }
        $this$gone.setVisibility(8);
    }

    public static final void visible(View $this$visible) {
        Intrinsics.checkNotNullParameter($this$visible, "<this>");
        // 0 is View.VISIBLE.
        if ($this$visible.getVisibility() == 0) {
            return;
        }
        $this$visible.setVisibility(0);
    }

    public static final void invisible(View $this$invisible) {
        Intrinsics.checkNotNullParameter($this$invisible, "<this>");
        // 4 is View.INVISIBLE.
        if ($this$invisible.getVisibility() == 4) {
            return;
        }
        $this$invisible.setVisibility(4);
    }

    public static final void setCheckExt(CompoundButton $this$setCheckExt, boolean isCheck) {
        Intrinsics.checkNotNullParameter($this$setCheckExt, "<this>");
        if ($this$setCheckExt.isChecked() == isCheck) {
            return;
        }
        $this$setCheckExt.setChecked(isCheck);
    }

    public static final void setTextColorExt(TextView $this$setTextColorExt, int color) {
        Intrinsics.checkNotNullParameter($this$setTextColorExt, "<this>");
        // compare RGB only, ignoring alpha
        if ((0xffffff & $this$setTextColorExt.getCurrentTextColor()) == (0xffffff & color)) {
            return;
        }
        $this$setTextColorExt.setTextColor(color);
    }

    public static final void setAlphaExt(View $this$setAlphaExt, float alpha) {
        Intrinsics.checkNotNullParameter($this$setAlphaExt, "<this>");
        // Exact float comparison, so a nearly equal alpha still triggers the setter.
        if ($this$setAlphaExt.getAlpha() == alpha) {
            return;
        }
        $this$setAlphaExt.setAlpha(alpha);
    }

    /**
     * getTextSize returns pixels while setTextSize takes sp, so the check matches only when the
     * scale is 1.
     */
    public static final void setSizeExt(TextView $this$setSizeExt, float size) {
        Intrinsics.checkNotNullParameter($this$setSizeExt, "<this>");
        if ($this$setSizeExt.getTextSize() == size) {
            return;
        }
        $this$setSizeExt.setTextSize(size);
    }

    public static final void setTextExt(TextView $this$setTextExt, String str) {
        Intrinsics.checkNotNullParameter($this$setTextExt, "<this>");
        // Compares the current CharSequence to the String by equals, so styled text with the same
        // characters may still be reset.
        if (Intrinsics.areEqual($this$setTextExt.getText(), str)) {
            return;
        }
        $this$setTextExt.setText(str);
    }
}
