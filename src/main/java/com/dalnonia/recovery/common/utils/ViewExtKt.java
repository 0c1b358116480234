/*
 * Extension-style setters for views that read the current value first and call the setter only
 * when it differs. Each takes its receiver as the first argument and throws NullPointerException
 * if that receiver is null.
 */
package com.dalnonia.recovery.common.utils;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExtKt {
    /**
     * Same check-then-set pattern as visible and invisible below; only a differing visibility
     * reaches setVisibility.
     */
    public static final void gone(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (view.getVisibility() == View.GONE) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    public static final void visible(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
    }

    public static final void invisible(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (view.getVisibility() == View.INVISIBLE) {
            return;
        }
        view.setVisibility(View.INVISIBLE);
    }

    public static final void setCheckExt(CompoundButton button, boolean isCheck) {
        Intrinsics.checkNotNullParameter(button, "<this>");
        if (button.isChecked() == isCheck) {
            return;
        }
        button.setChecked(isCheck);
    }

    /**
     * Example: a current color of 0xFFFF0000 and a requested 0x80FF0000 match, so the alpha change
     * is not applied.
     */
    public static final void setTextColorExt(TextView textView, int color) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        // compare RGB only, ignoring alpha
        if ((0xffffff & textView.getCurrentTextColor()) == (0xffffff & color)) {
            return;
        }
        textView.setTextColor(color);
    }

    public static final void setAlphaExt(View view, float alpha) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Exact float equality, so 0.5f against 0.50001f still triggers setAlpha.
        if (view.getAlpha() == alpha) {
            return;
        }
        view.setAlpha(alpha);
    }

    public static final void setSizeExt(TextView textView, float size) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        if (textView.getTextSize() == size) {
            return;
        }
        textView.setTextSize(size);
    }

    public static final void setTextExt(TextView textView, String str) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        // Skips only when the current CharSequence's equals accepts str; a null str is compared
        // too, not rejected.
        if (Intrinsics.areEqual(textView.getText(), str)) {
            return;
        }
        textView.setText(str);
    }
}
