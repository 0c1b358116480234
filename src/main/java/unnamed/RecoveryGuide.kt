/*
 * Runs a step-by-step onboarding overlay over a fragment. Each step builds a GuideView that
 * highlights one target view and adds an arrow layout and a dialog layout, placing them relative
 * to the target once layout is done. Each step then sets the dialog text and wires its button. The
 * session flow chains list, add and special steps: each button removes the current overlay before
 * building the next. Only the last step runs and clears the stored finish callback, while the
 * keyword guide is a single step that calls its own callback directly. Horizontal positions become
 * negative for right-to-left locales.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.view.GuideView

import java.util.Locale

object RecoveryGuide {
    // -1 for right-to-left layouts so that horizontal positions are mirrored
    private val layoutSign = if (isRtl()) -1 else 1
    /**
     * Holds the finish lambda for the session flow. Only showSessionSpecialGuide's button reads
     * it, invoking it and then clearing it so the callback fires at most once.
     */
    private var callback: (() -> Unit)? = null

    fun startSessionGuide(fragment: Fragment, guideFinish: () -> Unit) {
        // Storing the callback after the first step is built is enough, because the callback is
        // only read when the last step's button is clicked.
        showSessionListGuide(fragment)
        callback = guideFinish
    }

    fun startKeywordGuide(fragment: Fragment, guideFinish: () -> Unit) {
        // Screen width in pixels, used only by the right-to-left formulas to mirror the x
        // position.
        val width = fragment.requireActivity().windowManager.defaultDisplay.width
        val guideView = GuideView(fragment.requireActivity())
            .initViewFragment(fragment, R.id.main_keyword_list)
            .setLightRoundRect(true)
            .addHighLight(R.id.keyword_add, GuideView.LightShape.Rect)
            .addView(
                if (isRtl()) R.layout.view_arrows_guide_rightangle_reverse
                else R.layout.view_arrows_guide_rightangle, false, null,
                object : GuideView.OnViewPosSetCallback {
                    override fun position(view: View, setPos: (x: Float, y: Float) -> Unit) {
                        // Posting defers the measurement until the views are laid out, so
                        // getLocationOnScreen and width return real values rather than zeros.
                        view.post {
                            val location = IntArray(2)
                            val keywordView = fragment.requireActivity().findViewById<View>(R.id.keyword_add)
                            keywordView.getLocationOnScreen(location)
                            // Left-to-right example: keyword_add at x=600 with a 200px arrow gives
                            // 600-200+15=415, so the arrow's right edge overlaps the target by
                            // 15px. Right-to-left example: width 1080 gives
                            // -(1080-600-200-45)=-235.
                            val x = if (layoutSign == -1)
                                -(width - location[0] - fragment.requireActivity().findViewById<View>(R.id.guide_arrows).width - 45)
                            else
                                location[0] - fragment.requireActivity().findViewById<View>(R.id.guide_arrows).width + 15
                            // Aligns the arrow a third of the way down the target rather than at
                            // its top edge.
                            val y = location[1] + keywordView.height / 3
                            setPos.invoke(x.toFloat(), y.toFloat())
                        }
                    }
                })
            .addView(
                R.layout.view_guide_dialog, false, null,
                object : GuideView.OnViewPosSetCallback {
                    override fun position(view: View, setPos: (x: Float, y: Float) -> Unit) {
                        view.post {
                            val location = IntArray(2)
                            val guideArrows = fragment.requireActivity().findViewById<View>(R.id.guide_arrows)
                            guideArrows.getLocationOnScreen(location)

                            // Left-to-right example: arrow at x=415 with a 600px dialog gives
                            // 415-300=115, centring the dialog on the arrow's left edge.
                            // Right-to-left example: width 1080 gives -1080+415+600=-65.
                            val x = if (layoutSign == -1)
                                -width + location[0] + fragment.requireActivity().findViewById<View>(R.id.guide_layout).width
                            else
                                location[0] - fragment.requireActivity().findViewById<View>(R.id.guide_layout).width / 2
                            // Places the dialog directly under the arrow's bottom edge.
                            val y = location[1] + guideArrows.height
                            setPos.invoke(x.toFloat(), y.toFloat())
                        }
                    }
                })
        // Unlike the positioning, this lookup is not posted, so guide_text must already be in the
        // activity's hierarchy when addView returns.
        fragment.requireActivity().findViewById<TextView>(R.id.guide_text).text = fragment.requireActivity().getString(R.string.guide_keyword_tip)
        // Removes the overlay before calling guideFinish, so the caller does not see it still
        // attached. This path does not touch the shared callback field.
        fragment.requireActivity().findViewById<TextView>(R.id.guide_button).setOnClickListener {
            guideView.removeViewFragment()
            guideFinish.invoke()
        }
    }

    /**
     * Second step of the session flow, reached from showSessionListGuide's button.
     */
    fun showSessionAddGuide(fragment: Fragment) {
        val width = fragment.requireActivity().windowManager.defaultDisplay.width
        val guideView = GuideView(fragment.requireActivity())
            .initViewFragment(fragment, R.id.main_session_list)
            .setLightRoundRect(true)
            .addHighLight(R.id.session_app_add, GuideView.LightShape.Rect, FormatUtils.sINSTANCE.dpToPx(AppContextHolder.getInstance().context!!, 14f))
            .addView(
                if (isRtl()) R.layout.view_arrows_guide_rightangle_reverse
                else R.layout.view_arrows_guide_rightangle, false, null,
                object : GuideView.OnViewPosSetCallback {
                    override fun position(view: View, setPos: (x: Float, y: Float) -> Unit) {
                        view.post {
                            val location = IntArray(2)
                            val appAddView = fragment.requireActivity().findViewById<View>(R.id.session_app_add)
                            appAddView.getLocationOnScreen(location)

                            // This right-to-left formula is the same value as the keyword step's
                            // -(width - x - arrowWidth - 45), only written with the signs
                            // expanded.
                            val x = if (layoutSign == -1)
                                -width + location[0] + fragment.requireActivity().findViewById<View>(R.id.guide_arrows).width + 45
                            else
                                location[0] - fragment.requireActivity().findViewById<View>(R.id.guide_arrows).width + 15
                            val y = location[1] + appAddView.height / 3
                            setPos.invoke(x.toFloat(), y.toFloat())
                        }
                    }
                })
            .addView(
                R.layout.view_guide_dialog, false, null,
                object : GuideView.OnViewPosSetCallback {
                    override fun position(view: View, setPos: (x: Float, y: Float) -> Unit) {
                        view.post {
                            val location = IntArray(2)
                            val guideArrows = fragment.requireActivity().findViewById<View>(R.id.guide_arrows)
                            guideArrows.getLocationOnScreen(location)

                            val x = if (layoutSign == -1)
                                -width + location[0] + fragment.requireActivity().findViewById<View>(R.id.guide_layout).width
                            else
                                location[0] - fragment.requireActivity().findViewById<View>(R.id.guide_layout).width / 2
                            val y = location[1] + guideArrows.height
                            setPos.invoke(x.toFloat(), y.toFloat())
                        }
                    }
                })
        // Each step overwrites the same guide_text view, so the text shown is the one set by the
        // step most recently built.
        fragment.requireActivity().findViewById<TextView>(R.id.guide_text).text = fragment.requireActivity().getString(R.string.guide_tip_two)
        // Advances to the third step only after this overlay is removed, so two GuideViews are
        // never attached together on this path.
        fragment.requireActivity().findViewById<TextView>(R.id.guide_button).setOnClickListener {
            guideView.removeViewFragment()
            showSessionSpecialGuide(fragment)
        }
    }

    /**
     * First step of the session flow. It sets no guide_text, so the dialog shows whatever text
     * that view already has.
     */
    fun showSessionListGuide(fragment: Fragment) {
        val guideView = GuideView(fragment.requireActivity())
            .initViewFragment(fragment, R.id.main_session_list)
            .setLightRoundRect(true)
            .addHighLight(R.id.session_app_list_rv, GuideView.LightShape.Rect)
            .addView(
                R.layout.view_arrows_guide_straight, false, null,
                object : GuideView.OnViewPosSetCallback {
                    override fun position(view: View, setPos: (x: Float, y: Float) -> Unit) {
                        view.post {
                            val location = IntArray(2)
                            val listView = fragment.requireActivity().findViewById<View>(R.id.session_app_list_rv)
                            listView.getLocationOnScreen(location)
                            val mWidth = listView.width
                            val mHeight = listView.height
                            // Centres the arrow horizontally on the list. For a list at x=0 and
                            // 1080px wide this gives 540, or -540 in right-to-left, which simply
                            // negates the left-to-right value instead of using the screen-width
                            // formula of the other steps.
                            val x = (location[0] + mWidth / 2) * layoutSign
                            // Pulls the arrow 15px up so it overlaps the list's bottom edge.
                            val y = location[1] + mHeight - 15
                            setPos.invoke(x.toFloat(), y.toFloat())
                        }
                    }
                })
            .addView(
                R.layout.view_guide_dialog, false, null,
                object : GuideView.OnViewPosSetCallback {
                    override fun position(view: View, setPos: (x: Float, y: Float) -> Unit) {
                        view.post {
                            val location = IntArray(2)
                            val guideArrows = fragment.requireActivity().findViewById<View>(R.id.guide_arrows)
                            guideArrows.getLocationOnScreen(location)

                            // Same half-width centring as the other dialog steps, with the sign
                            // applied to the whole result in the same way as the arrow above.
                            val x = (location[0] - fragment.requireActivity().findViewById<View>(R.id.guide_layout).width / 2) * layoutSign
                            val y = location[1] + guideArrows.height
                            setPos.invoke(x.toFloat(), y.toFloat())
                        }
                    }
                })
        fragment.requireActivity().findViewById<TextView>(R.id.guide_button).setOnClickListener {
            guideView.removeViewFragment()
            showSessionAddGuide(fragment)
        }
    }

    /**
     * Last step of the session flow. It can also be called on its own, in which case the callback
     * is null unless startSessionGuide set it earlier.
     */
    fun showSessionSpecialGuide(fragment: Fragment) {
        val width = fragment.requireActivity().windowManager.defaultDisplay.width
        val guideView = GuideView(fragment.requireActivity())
            .initViewFragment(fragment, R.id.main_session_list)
            .setLightRoundRect(true)
            .addHighLight(R.id.session_special, GuideView.LightShape.Rect, FormatUtils.sINSTANCE.dpToPx(AppContextHolder.getInstance().context!!, 14f))
            .addView(
                if (isRtl()) R.layout.view_arrows_guide_rightangle_reverse
                else R.layout.view_arrows_guide_rightangle, false, null,
                object : GuideView.OnViewPosSetCallback {
                    override fun position(view: View, setPos: (x: Float, y: Float) -> Unit) {
                        view.post {
                            val location = IntArray(2)
                            val appAddView = fragment.requireActivity().findViewById<View>(R.id.session_special)
                            appAddView.getLocationOnScreen(location)

                            // Same layout rule as the keyword step, measured against
                            // session_special. For example, target x=700 with a 200px arrow gives
                            // 515 in left-to-right.
                            val x = if (layoutSign == -1)
                                -(width - location[0] - fragment.requireActivity().findViewById<View>(R.id.guide_arrows).width - 45)
                            else
                                location[0] - fragment.requireActivity().findViewById<View>(R.id.guide_arrows).width + 15
                            val y = location[1] + appAddView.height / 3
                            setPos.invoke(x.toFloat(), y.toFloat())
                        }
                    }
                })
            .addView(
                R.layout.view_guide_dialog, false, null,
                object : GuideView.OnViewPosSetCallback {
                    override fun position(view: View, setPos: (x: Float, y: Float) -> Unit) {
                        view.post {
                            val location = IntArray(2)
                            val guideArrows = fragment.requireActivity().findViewById<View>(R.id.guide_arrows)
                            guideArrows.getLocationOnScreen(location)

                            val x = if (layoutSign == -1)
                                -width + location[0] + fragment.requireActivity().findViewById<View>(R.id.guide_layout).width
                            else
                                location[0] - fragment.requireActivity().findViewById<View>(R.id.guide_layout).width / 2
                            val y = location[1] + guideArrows.height
                            setPos.invoke(x.toFloat(), y.toFloat())
                        }
                    }
                })
        fragment.requireActivity().findViewById<TextView>(R.id.guide_text).text = fragment.requireActivity().getString(R.string.guide_tip_three)
        fragment.requireActivity().findViewById<TextView>(R.id.guide_button).setOnClickListener {
            guideView.removeViewFragment()
            // The callback is cleared after invoking it, so a second click, or a later run of this
            // step without startSessionGuide, calls nothing.
            callback?.invoke()
            callback = null
        }
    }

    /**
     * Uses the default locale's direction, not the resolved layout direction of any view, so it
     * can differ from a view that forces its own direction.
     */
    fun isRtl(): Boolean {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    }
}
