@file:JvmName("ViewExt")

package com.dalnonia.recovery.common.utils

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

// Kotlin callers import the view helpers as extensions; they run the statics of ViewExtKt.

fun View.gone() = ViewExtKt.gone(this)

fun View.visible() = ViewExtKt.visible(this)

fun View.invisible() = ViewExtKt.invisible(this)

fun CompoundButton.setCheckExt(isCheck: Boolean) = ViewExtKt.setCheckExt(this, isCheck)

fun TextView.setTextColorExt(color: Int) = ViewExtKt.setTextColorExt(this, color)

fun View.setAlphaExt(alpha: Float) = ViewExtKt.setAlphaExt(this, alpha)

fun TextView.setSizeExt(size: Float) = ViewExtKt.setSizeExt(this, size)

fun TextView.setTextExt(str: String) = ViewExtKt.setTextExt(this, str)
