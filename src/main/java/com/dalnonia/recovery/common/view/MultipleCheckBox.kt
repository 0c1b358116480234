/*
 * Draws a single check icon whose drawable follows status, placed as a size-by-size square in the
 * centre, the start corner at the top or the end corner at the bottom, mirrored for right-to-left
 * locales. Width and height saved in onMeasure give the bounds in onDraw. A click toggles between
 * ALL and NORMAL and always notifies the listener through onChecked and fresh. A status set in
 * code notifies only when callback is true and the value changes.
 */
package com.dalnonia.recovery.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.text.TextUtilsCompat
import com.dalnonia.recovery.R
import java.util.Locale
import unnamed.CheckStatus

class MultipleCheckBox @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    // value is compared with position, which holds the integer read from the styleable at index 0.
    enum class Position(val value: Int) {
        CENTER(0),
        START (1),
        END(2)
    }

    // Side length of the icon square in pixels; without the attribute it falls back to the
    // check_icon_size dimension.
    var size = 0
    var mWidth = 0
    var mHeight = 0
    var position = 0
    // Any value other than PART or ALL draws the normal drawable.
    var status = CheckStatus.NORMAL.value

    var normal: Drawable? = null
    var checkAll: Drawable? = null
    var checkPart: Drawable? = null

    private var listener: OnCheckChangeListener? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleCheckBox)
        position = typedArray.getInt(0, 0)
        size = typedArray.getDimension(1, resources.getDimension(R.dimen.check_icon_size)).toInt()
        typedArray.recycle()

        normal = resources.getDrawable(R.mipmap.ic_circle_check_normal)
        checkAll = resources.getDrawable(R.mipmap.ic_circle_check_all)
        checkPart = resources.getDrawable(R.mipmap.ic_circle_check_normal)

        // Any status other than ALL, PART included, becomes ALL on click. setCheckStatus is called
        // without the callback, so onChecked fires once here, followed by fresh.
        setOnClickListener {
            if (status == CheckStatus.ALL.value) {
                setCheckStatus(CheckStatus.NORMAL.value)
            } else {
                setCheckStatus(CheckStatus.ALL.value)
            }
            listener?.onChecked(status)
            listener?.fresh()
        }
    }

    /**
     * 设置显示
     * @param status 显示状态
     * @param callback 是否需要回调
     */
    @JvmOverloads
    fun setCheckStatus(status: Int, callback: Boolean = false) {
        // Setting the current value again does nothing: no redraw and no callback.
        if (this.status != status) {
            this.status = status
            invalidate()
            if (callback) {
                listener?.onChecked(status)
            }
        }
    }

    // The three branches differ only in the drawable. Example for width 100, height 60, size 20:
    // CENTER gives (40, 20, 60, 40); START gives (0, 0, 20, 20), or (80, 0, 100, 20) when the
    // locale is right-to-left; END gives (80, 40, 100, 60), or (0, 40, 20, 60) when right-to-left.
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        when (status) {
            CheckStatus.PART.value -> {
                when (position) {
                    Position.CENTER.value -> {
                        checkPart!!.setBounds((mWidth-size)/2, (mHeight-size)/2, (mWidth+size)/2, (mHeight+size)/2)
                    }
                    Position.START.value -> {
                        // Layout direction 1 is the right-to-left constant, and the start corner
                        // moves to the right edge.
                        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                            checkPart!!.setBounds(mWidth-size, 0, mWidth, size)
                        } else {
                            checkPart!!.setBounds(0, 0, size, size)
                        }
                    }
                    else -> {
                        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                            checkPart!!.setBounds(0, mHeight-size, size, mHeight)
                        } else {
                            checkPart!!.setBounds(mWidth-size, mHeight-size, mWidth, mHeight)
                        }
                    }
                }
                checkPart!!.draw(canvas)
            }

            CheckStatus.ALL.value -> {
                when (position) {
                    Position.CENTER.value -> {
                        checkAll!!.setBounds((mWidth-size)/2, (mHeight-size)/2, (mWidth+size)/2, (mHeight+size)/2)
                    }
                    Position.START.value -> {
                        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                            checkAll!!.setBounds(mWidth-size, 0, mWidth, size)
                        } else {
                            checkAll!!.setBounds(0, 0, size, size)
                        }
                    }
                    else -> {
                        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                            checkAll!!.setBounds(0, mHeight-size, size, mHeight)
                        } else {
                            checkAll!!.setBounds(mWidth-size, mHeight-size, mWidth, mHeight)
                        }
                    }
                }
                checkAll!!.draw(canvas)
            }

            else -> {
                when (position) {
                    Position.CENTER.value -> {
                        normal!!.setBounds((mWidth-size)/2, (mHeight-size)/2, (mWidth+size)/2, (mHeight+size)/2)
                    }
                    Position.START.value -> {
                        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                            normal!!.setBounds(mWidth-size, 0, mWidth, size)
                        } else {
                            normal!!.setBounds(0, 0, size, size)
                        }
                    }
                    else -> {
                        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                            normal!!.setBounds(0, mHeight-size, size, mHeight)
                        } else {
                            normal!!.setBounds(mWidth-size, mHeight-size, mWidth, mHeight)
                        }
                    }
                }
                normal!!.draw(canvas)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The saved size is read on each draw, so the bounds follow the latest measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = measuredWidth
        mHeight = measuredHeight
    }

    fun setOnCheckChangeListener(listener: OnCheckChangeListener?) {
        this.listener = listener
    }

    interface OnCheckChangeListener {
        fun onChecked(status: Int)

        fun fresh()
    }
}
