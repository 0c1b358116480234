/*
 * Base for scan-result screens: it puts a shared scan animation view into each screen's layout and
 * drives it from the recovery callbacks (start, progress, cancel, finish). When recovery ends,
 * scanStatus decides whether the panel returns to a paused look or a scanning look. The rotation
 * and fade animators are built once by startAnimation, paused by stopAnimation and resumed on
 * later starts, and are dropped only by clearAnimation. recoveryStatus, written by every callback,
 * decides whether the back dialog offers to cancel recovery or to leave. The scan-finish dialog
 * can link to a permission screen, and a result sent back through the navigation back stack
 * triggers reScan.
 */
package com.dalnonia.recovery.common.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.model.RecoveryStatus
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.databinding.ViewScanAnimBinding
import com.dalnonia.search.model.BaseFile
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.RecoveryProxy
import unnamed.SavedTreeStore

abstract class BaseScanFragment<T : ViewDataBinding> : BaseFmt<T>() {

    var isPay = false

    /**
     * Rotation animator for ivScanAnim. While it and objectAnimator2 are both non-null,
     * startAnimation resumes them instead of building new ones.
     */
    private var objectAnimator: ObjectAnimator? = null
    private var objectAnimator2: ObjectAnimator? = null
    /**
     * Assigned in onViewCreated, so any callback that touches it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scanAnimBinding: ViewScanAnimBinding

    /**
     * Compared with ScanStatus ordinals in recoveryCancel and recoveryFinish. The starting 0
     * equals the ordinal of the first ScanStatus constant.
     */
    var scanStatus = 0
    /**
     * Holds a RecoveryStatus ordinal. showBackTipsDialog treats only CONTINUE, which only
     * recoveryChange sets, as a recovery in progress.
     */
    private var recoveryStatus = 0

    /**
     * Volatile, so a write on one thread is seen by reads on any other thread.
     */
    @Volatile
    var sorting = false

    val ENABLE_ALPHA = 0.5f
    val REQUEST_SEARCH_CODE = 275

    /**
     * checkList's size sets the recovery total in recoveryStart. scanList's size is shown as the
     * found count when recovery ends while scanning is stopped.
     */
    abstract val checkList: MutableList<BaseFile>
    abstract val showList: MutableList<BaseFile>
    abstract val scanList: MutableList<BaseFile>

    /**
     * Called with false when recovery starts or scanning resumes, and with true when recovery is
     * cancelled or finished.
     */
    abstract fun enable(visible: Boolean)

    /**
     * Cancels and forgets both animators, so the next startAnimation builds fresh ones instead of
     * resuming the old ones.
     */
    fun clearAnimation() {
        objectAnimator?.cancel()
        objectAnimator2?.cancel()
        objectAnimator = null
        objectAnimator2 = null
    }

    open fun reScan() { }
    /**
     * Sets the flag that showScanFinishDialog reads to pick the deep-scan title. An override must
     * call super to keep that title.
     */
    open fun deepScan() {
        deepScan = true
    }

    /**
     * Rotating 180° then scaling x by -1 gives a vertical flip: (x, y) becomes (-x, -y) and then
     * (x, -y). The output has the same size, with its top row taken from the source's bottom row.
     */
    fun getRotateBitmap(originalBitmap: Bitmap): Bitmap {
        val m = Matrix()
        m.setRotate(180F)
        m.postScale(-1F, 1F)   //镜像水平翻转
        return Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, m, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same from values 1 and 2 also make showBackTipsDialog navigate up at once, with no
        // dialog and no back ad.
        if (from != 1 && from != 2) {
            AdManager.getInstance().loadFunctionBackAds()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scanFinishDialog = null
        AdManager.getInstance().releaseScanNativeAds()
        DataHelper.instance.releasePreviewData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each subclass layout needs a FrameLayout with id scan_anim, because the animation view
        // is inflated with attachToRoot true into that container.
        val scanContainer = binding.root.findViewById<FrameLayout>(R.id.scan_anim)
        scanAnimBinding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()),
            R.layout.view_scan_anim, scanContainer, true
        )
        // repeatOnLifecycle re-runs this block on every return to RESUMED; each run's observer is
        // removed when the block stops; the savedStateHandle result is read from the current back-stack entry,
        // which the permission screen writes into.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val backStackEntry = findNavController().currentBackStackEntry
                val sharedViewModel =
                    backStackEntry?.savedStateHandle?.getLiveData<Bundle>(
                        "RESULT"
                    )

                val resultObserver = Observer<Bundle> {
                    // getInt returns 0 for a missing key, so a bundle without resultCode is
                    // treated like resultCode 0.
                    val requestCode = it.getInt("requestCode")
                    val resultCode = it.getInt("resultCode")
                    if (requestCode == URI_PERMISSION_CODE && resultCode == 0) {
                        // Removing the key before reScan means the LiveData fetched on the next
                        // resume starts empty, so the same bundle is not handled twice.
                        backStackEntry?.savedStateHandle?.remove<Bundle>("RESULT")
                        reScan()
                    }
                }
                sharedViewModel?.observe(viewLifecycleOwner, resultObserver)
                try {
                    // Suspends until the lifecycle drops below RESUMED. That cancels the block,
                    // and the finally then detaches this run's observer.
                    awaitCancellation()
                } finally {
                    sharedViewModel?.removeObserver(resultObserver)
                }
            }
        }
    }

    override fun recoveryChange(which: Int, total: Int, percent: Int, fileName: String?, filePath: String?) {
        // A progress callback is the only thing that sets CONTINUE, so back asks to cancel only
        // after the first progress report.
        recoveryStatus = RecoveryStatus.CONTINUE.ordinal
        // With percent 3 and total 4 the text shows 3*100/4 = 75%. Integer division truncates, and
        // a total of 0 leaves the text unchanged instead of dividing by zero.
        if (total != 0) scanAnimBinding.tvState.text =
            getString(R.string.recover_percent, "${percent * 100 / total}%")
        // The cancel and finish paths reset the bar with the same call, using (100, 0).
        scanAnimBinding.recoverSeek.setProgress(total.toFloat(), percent.toFloat())
        scanAnimBinding.tvListSize.text =
            getString(
                R.string.recover_number,
                percent.toString(),
                total.toString()
            )
    }

    override fun recoveryStart() {
        recoveryStatus = RecoveryStatus.START.ordinal
        // Disables the screen, slides the panel up, then switches the panel to the recovery look
        // (startAnimation(false) hides the scan control and the dot).
        enable(false)
        scanUpDownAnimation(true)
        startAnimation(false)
        scanAnimBinding.tvState.text = getString(R.string.recover_percent, "0%")
        if (isFreeUser) {
            // For a free user with surplusCount 5, checking 8 files shows a total of 5, while
            // checking 3 files shows 3. A surplusCount of 0 or less falls back to the checked
            // count.
            if (surplusCount > 0 && checkList.size >= surplusCount) {
                scanAnimBinding.tvListSize.text =
                    getString(
                        R.string.recover_number,
                        "0",
                        surplusCount.toString()
                    )
            } else {
                scanAnimBinding.tvListSize.text =
                    getString(
                        R.string.recover_number,
                        "0",
                        checkList.size.toString()
                    )
            }
        } else {
            scanAnimBinding.tvListSize.text =
                getString(R.string.recover_number, "0", checkList.size.toString())
        }
        // The export button stays disabled until recoveryCancel or recoveryFinish enables it
        // again.
        setRecoverBtnEnable(false)
    }

    override fun recoveryCancel() {
        recoveryStatus = RecoveryStatus.CANCEL.ordinal
        enable(true)
        // Pausing instead of cancelling lets a later startAnimation resume the same animators.
        stopAnimation()
        scanUpDownAnimation(false)
        scanAnimBinding.recoverSeek.setProgress(100F, 0F)
        // With scanning stopped, the panel goes back to the paused-scan look and slides up again
        // right after sliding down.
        if (scanStatus == ScanStatus.STOP.ordinal) {
            scanAnimBinding.ivScanAnim.setImageResource(R.mipmap.scan_loading_icon)
            scanAnimBinding.ivScanPoint.visibility = View.VISIBLE
            scanAnimBinding.btnScanControl.visibility = View.VISIBLE
            scanAnimBinding.tvState.setText(R.string.pause)
            scanAnimBinding.tvListSize.text =
                getString(R.string.files_found, scanList.size.toString())
            scanUpDownAnimation(true)
        }
        setRecoverBtnEnable(true)
    }

    /**
     * Works like recoveryCancel, but a scan still in CONTINUE also gets its scanning look back:
     * startAnimation(true) resumes the animators paused just above.
     */
    override fun recoveryFinish(result: Int) {
        recoveryStatus = RecoveryStatus.FINISH.ordinal
        enable(true)
        stopAnimation()
        scanUpDownAnimation(false)
        scanAnimBinding.recoverSeek.setProgress(100F, 0F)
        if (scanStatus == ScanStatus.STOP.ordinal) {
            scanAnimBinding.ivScanAnim.setImageResource(R.mipmap.scan_loading_icon)
            scanAnimBinding.ivScanPoint.visibility = View.VISIBLE
            scanAnimBinding.btnScanControl.visibility = View.VISIBLE
            scanAnimBinding.tvState.setText(R.string.pause)
            scanAnimBinding.tvListSize.text =
                getString(R.string.files_found, scanList.size.toString())
            scanUpDownAnimation(true)
        }
        if (scanStatus == ScanStatus.CONTINUE.ordinal) {
            enable(false)
            scanUpDownAnimation(true)
            startAnimation(true)
            scanAnimBinding.tvState.setText(R.string.scaning)
        }
        setRecoverBtnEnable(true)
    }

    private fun setRecoverBtnEnable(enable: Boolean) {
        // Looked up in the activity rather than the fragment's view. A missing button is skipped
        // through the nullable type.
        val btnBottomExport: TextView? = requireActivity().findViewById(R.id.btn_bottom_export)
        btnBottomExport?.isEnabled = enable
    }

    /**
     * Each call builds a new animator between fixed endpoints, so the panel starts at the start
     * value rather than where it currently is. Up moves llScanAnim's translationY from 0 to minus
     * scan_content_height.
     */
    fun scanUpDownAnimation(isUp: Boolean, time: Long = 300) {
        val scanContentHeight = resources.getDimension(R.dimen.scan_content_height)
        val animator: ObjectAnimator = if (isUp) {
            ObjectAnimator.ofFloat(scanAnimBinding.llScanAnim, View.TRANSLATION_Y, 0f, -scanContentHeight)
        } else {
            ObjectAnimator.ofFloat(scanAnimBinding.llScanAnim, View.TRANSLATION_Y, -scanContentHeight, 0f)
        }
        animator.duration = time
        animator.start()
    }

    fun showBackTipsDialog() {
        if (!isAdded) {
            return
        }
        if (context == null) {
            return
        }
        if (activity == null) {
            return
        }
        // In START, right after recoveryStart and before any progress report, this falls through
        // to the leave dialog instead.
        if (recoveryStatus == RecoveryStatus.CONTINUE.ordinal) {
            val customView = View.inflate(context, R.layout.dialog_cancel_recovery, null)
            val dialog = BaseDialog.Builder(
                requireActivity()
            ).setCustomView(customView)
                .build()
            val btnCancelRecoveryOk = customView.findViewById<View>(R.id.btn_cancel_recovery_ok)
            btnCancelRecoveryOk.setOnClickListener {
                dialog.dismiss()
                // The cancel dialog closes first, then RecoveryProxy's release is called;
                // recoveryStatus itself is not changed here.
                RecoveryProxy.getInstance().release()
            }
            val btnCancelRecoveryNo = customView.findViewById<View>(R.id.btn_cancel_recovery_no)
            btnCancelRecoveryNo.setOnClickListener {
                dialog.dismiss()
            }
            dialog.showDialog()
        } else {
            // For from 1 or 2 the screen leaves straight away, with no dialog, ad or event.
            if (from == 1 || from == 2) {
                if (isAdded) {
                    findNavController().navigateUp()
                }
                return
            }
            val customView = View.inflate(context, R.layout.dialog_back_tips, null)
            val dialog = BaseDialog.Builder(
                requireActivity()
            ).setCustomView(customView)
                .build()
            val dialogBackLeftBtn = customView.findViewById<View>(R.id.dialog_back_left_btn)
            dialogBackLeftBtn.setOnClickListener {
                dialog.dismiss()
                if (isAdded) {
                    findNavController().navigateUp()
                }
                activity?.let {
                    AdManager.getInstance().showFunctionBackAds(it)
                }
                // The !! throws if the holder has no context at click time.
                EventUtils.logEvent(AppContextHolder.getInstance().context!!, "BackHome", "ConfirmBackHome", null)
            }
            val dialogBackRightBtn = customView.findViewById<View>(R.id.dialog_back_right_btn)
            dialogBackRightBtn.setOnClickListener {
                dialog.dismiss()
            }
            // isAdded and context are checked again before showing, so a detached fragment shows
            // nothing.
            if (isAdded && context != null) {
                dialog.showDialog()
            }
        }
    }

    /**
     * Kept as a field so the span's click handler and hideScanFinishDialog can reach it. Each call
     * to showScanFinishDialog replaces it with a new dialog.
     */
    private var scanFinishDialog: BaseDialog? = null
    fun showScanFinishDialog(recoverySize: Int) {
        if (!isAdded) {
            return
        }
        // This local shadows the fragment's context property for the rest of the method.
        val context = context ?: return
        val customView = View.inflate(context, R.layout.dialog_scan_finish, null)
        scanFinishDialog =
            BaseDialog.Builder(requireActivity()).setCustomView(customView).build()
        customView.findViewById<View>(R.id.dialog_scan_finish_btn).setOnClickListener {
            scanFinishDialog?.dismiss()
            EventUtils.logEvent(
                checkNotNull(AppContextHolder.getInstance().context),
                "Scan",
                "14.ConfirmClick",
                EventUtils.funcLabel
            )
        }
        val tvCompleted = customView.findViewById<TextView>(R.id.tv_scan_complete)
        if (deepScan) {
            tvCompleted.setText(R.string.deep_scan_completed)
        } else {
            tvCompleted.setText(R.string.scan_completed)
        }
        customView.findViewById<TextView>(R.id.dialog_scan_count).text =
            recoverySize.toString()
        // On Android 11 and 12 without a granted tree URI, offer a link to the permission page
        if (DataHelper.instance.getShowUriTip()
            && !SavedTreeStore.hasUriPermission(requireActivity())
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            ) {
                val tvUri = customView.findViewById<TextView>(R.id.dialog_uri_permission)
                tvUri.visibility = View.VISIBLE
                val tipDes = getText(R.string.search_completed_uri_tip).toString()
                val highlight =
                    getText(R.string.search_completed_uri_tip_high_light).toString()
                // The match ignores case. For tipDes "Tap here to allow" and highlight "HERE",
                // start is 4 and end is 8. If there is no match, tvUri is still made visible but
                // keeps the text from its layout.
                if (tipDes.contains(highlight, true)) {
                    val start = tipDes.indexOf(highlight, 0, true)
                    val end = start + highlight.length
                    val sys_info_spannable_string = SpannableString(tipDes)
                    sys_info_spannable_string.setSpan(object : ClickableSpan() {
                        override fun onClick(p0: View) {
                            // requestCode is set to URI_PERMISSION_CODE, which onViewCreated's
                            // observer checks when the result comes back; a resultCode of 0 then
                            // leads to reScan.
                            this@BaseScanFragment.scanFinishDialog?.dismiss()
                            if (isAdded) {
                                val nav = findNavController()
                                val bundle = Bundle().apply {
                                    putInt("requestCode", URI_PERMISSION_CODE)
                                    putBoolean("isFromScan", true)
                                }
                                // 设置 NavOptions
                                val navOptions = NavOptions.Builder()
                                    .setLaunchSingleTop(true) // 单顶模式
                                    .build()
                                nav.navigate(
                                    R.id.UriPermissionFragment,
                                    bundle,
                                    navOptions
                                )
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            activity?.runOnUiThread {
                                ds.bgColor = requireActivity().getColor(R.color.white)
                            }
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Colours the same range as the clickable span, so only the highlighted words
                    // stand out.
                    sys_info_spannable_string.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.color_20cb)),
                        start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Without LinkMovementMethod the TextView does not pass taps to the
                    // ClickableSpan.
                    tvUri.movementMethod = LinkMovementMethod.getInstance()
                    tvUri.text = sys_info_spannable_string
                }
            }
        }
        if (isAdded && context != null) {
            scanFinishDialog?.showDialog()
        }
    }

    fun hideScanFinishDialog() {
        scanFinishDialog?.dismiss()
    }

    /**
     * isLoading true gives the scanning look (loading icon, control and dot shown, bar reset).
     * false gives the recovery look (recover icon, control and dot hidden).
     */
    fun startAnimation(isLoading: Boolean) {
        if (isLoading) {
            scanAnimBinding.recoverSeek.setProgress(100F, 0F)
            scanAnimBinding.ivScanAnim.setImageResource(R.mipmap.scan_loading_icon)
            scanAnimBinding.btnScanControl.visibility = View.VISIBLE
            scanAnimBinding.ivScanPoint.visibility = View.VISIBLE
        } else {
            scanAnimBinding.ivScanAnim.setImageResource(R.mipmap.recover_icon)
            scanAnimBinding.btnScanControl.visibility = View.GONE
            scanAnimBinding.ivScanPoint.visibility = View.GONE
        }
        // Non-null animators are reused. Calling resume on an animator that is not paused does
        // nothing.
        if (objectAnimator != null && objectAnimator2 != null) {
            objectAnimator?.resume()
            objectAnimator2?.resume()
            return
        }
        // With a single value, the animator reads ivScanAnim's rotation when it starts and turns
        // it to 360. Each cycle takes 1200 ms at constant speed and repeats forever.
        val animatorTmp =
            ObjectAnimator.ofFloat(scanAnimBinding.ivScanAnim, View.ROTATION, 360F)
        animatorTmp.duration = 1200
        val interpolator = LinearInterpolator()
        animatorTmp.interpolator = interpolator
        animatorTmp.repeatCount = ValueAnimator.INFINITE
        animatorTmp.start()
        objectAnimator = animatorTmp
        val animatorTmp2 =
            ObjectAnimator.ofFloat(scanAnimBinding.ivScanPoint, View.ALPHA, 1F, 0F)
        animatorTmp2.duration = 1200
        val interpolator2 = LinearInterpolator()
        animatorTmp2.interpolator = interpolator2
        animatorTmp2.repeatCount = ValueAnimator.INFINITE
        animatorTmp2.start()
        objectAnimator2 = animatorTmp2
    }

    /**
     * Only pauses, keeping both animators so that startAnimation resumes them and clearAnimation
     * can still cancel them.
     */
    fun stopAnimation() {
        objectAnimator?.pause()
        objectAnimator2?.pause()
    }

    companion object {
        /**
         * Sent to the permission screen in the request bundle and matched against the requestCode
         * of the returned result.
         */
        const val URI_PERMISSION_CODE = 1
    }
}
