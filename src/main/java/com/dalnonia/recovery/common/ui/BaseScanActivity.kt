/*
 * Drives the shared scan-and-recover screen that concrete scan activities extend, supplying their
 * file lists and an enable switch. A small panel inflated into the host layout shows progress:
 * recoveryStart, recoveryChange and recoveryFinish or recoveryCancel move it through a recovery by
 * sliding it up, spinning its icon and updating its texts, then restore it according to
 * scanStatus. recoveryStatus, set by those callbacks, decides whether back cancels a recovery or
 * offers to leave. The scan-finished dialog can also ask for a document tree, and the granted tree
 * is saved before reScan runs.
 */
package com.dalnonia.recovery.common.ui

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.model.RecoveryStatus
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.databinding.ViewScanAnimBinding
import com.dalnonia.search.model.BaseFile

import unnamed.RecoveryProxy
import unnamed.SavedTreeStore

abstract class BaseScanActivity<T : ViewDataBinding> : BaseAct<T>() {
    @Volatile
    var sorting = false

    /**
     * Set only in setBindingView, so the panel must not be touched before that runs or the
     * lateinit access throws.
     */
    lateinit var scanAnimBinding: ViewScanAnimBinding
    /**
     * Holds a ScanStatus ordinal; recoveryFinish and recoveryCancel compare it to decide what the
     * panel shows once a recovery ends.
     */
    var scanStatus = 0
    val REQUEST_SEARCH_CODE = 275//搜索

    /**
     * Created once by startAnimation, then only paused and resumed, so a later run picks up where
     * the spin stopped; cancelled in onDestroy.
     */
    private var objectAnimator: ObjectAnimator? = null
    private var objectAnimator2: ObjectAnimator? = null
    /**
     * Holds a RecoveryStatus ordinal written by the recovery callbacks; showBackTipsDialog reads
     * it to tell whether a recovery is still running.
     */
    private var recoveryStatus = 0
    var isPay = false
    /**
     * Kept so hideScanFinishDialog and the confirm button can dismiss the dialog built by
     * showScanFinishDialog.
     */
    private var scanFinishDialog: BaseDialog? = null

    val ENABLE_ALPHA = 0.5F

    abstract val scanList: List<BaseFile>
    abstract val showList: List<BaseFile>
    abstract val checkList: List<BaseFile>

    abstract fun enable(enable: Boolean)

    /**
     * The panel layout is inflated with attach set to true, so it becomes a child of the
     * FrameLayout with id scan_anim in the host layout.
     */
    override fun setBindingView(layoutId: Int) {
        super.setBindingView(layoutId)
        val flAnim = binding.root.findViewById<FrameLayout>(R.id.scan_anim)
        scanAnimBinding =
            DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.view_scan_anim, flAnim, true)
    }

    open fun deepScan() {
        deepScan = true
    }

    open fun reScan() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The function-back ad is only loaded for from values other than 1 and 2, matching
        // showBackTipsDialog, which closes those screens without showing it.
        if (from != 1 && from != 2) {
            //功能页返回广告
            AdManager.getInstance().loadFunctionBackAds()
        }
    }

    /**
     * Locks the page through enable(false), slides the panel up and shows the recovery look. The
     * total shown depends on the user: a free user with 3 remaining uses and 10 checked files sees
     * 3, while one with 2 checked files sees 2.
     */
    override fun recoveryStart() {
        recoveryStatus = RecoveryStatus.START.ordinal
        enable(false)
        scanUpDownAnimation(true)
        startAnimation(false)
        scanAnimBinding.tvState.text = getString(R.string.recover_percent, "0%")
        if (isFreeUser) {
            if (surplusCount > 0 && checkList.size >= surplusCount) {//有免费次数
                scanAnimBinding.tvListSize.text =
                    getString(R.string.recover_number, "0", surplusCount.toString())
            } else {
                scanAnimBinding.tvListSize.text =
                    getString(R.string.recover_number, "0", checkList.size.toString())
            }
        } else scanAnimBinding.tvListSize.text =
            getString(R.string.recover_number, "0", checkList.size.toString())
        setRecoverBtnEnable(false)
    }

    /**
     * Each progress report updates the bar and the count text. The percentage uses integer math,
     * so count 2 of size 8 gives "25%". A size of 0 skips the percentage, but the bar and count
     * are still set.
     */
    override fun recoveryChange(code: Int, size: Int, count: Int, errPath: String, path: String) {
        recoveryStatus = RecoveryStatus.CONTINUE.ordinal
        if (size != 0) {
            val progress: String = (100 * count / size).toString() + "%"
            scanAnimBinding.tvState.text = getString(R.string.recover_percent, progress)
        }
        scanAnimBinding.recoverSeek.setProgress(size.toFloat(), count.toFloat())
        scanAnimBinding.tvListSize.text = getString(R.string.recover_number, count.toString(), size.toString())
    }

    /**
     * Unlocks the page, pauses the spin, slides the panel down and resets the bar. It then shows
     * the scan's own state again: STOP shows the paused scan look and the found-file count, and
     * CONTINUE relocks the page and resumes the scanning animation. Any other status leaves the
     * panel down.
     */
    override fun recoveryFinish(code: Int) {
        recoveryStatus = RecoveryStatus.FINISH.ordinal
        enable(true)
        stopAnimation()
        scanUpDownAnimation(false)
        scanAnimBinding.recoverSeek.setProgress(100f, 0f)
        if (scanStatus == ScanStatus.STOP.ordinal) {
            scanAnimBinding.ivScanAnim.setImageResource(R.mipmap.scan_loading_icon)
            scanAnimBinding.ivScanPoint.visibility = View.VISIBLE
            scanAnimBinding.btnScanControl.visibility = View.VISIBLE
            scanAnimBinding.tvState.setText(R.string.pause)
            scanAnimBinding.tvListSize.text = getString(R.string.files_found, scanList.size.toString())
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

    /**
     * Same reset as recoveryFinish, except that a CONTINUE scan status does not restart the
     * scanning animation here.
     */
    override fun recoveryCancel() {
        recoveryStatus = RecoveryStatus.CANCEL.ordinal
        enable(true)
        stopAnimation()
        scanUpDownAnimation(false)
        scanAnimBinding.recoverSeek.setProgress(100f, 0f)
        if (scanStatus == ScanStatus.STOP.ordinal) {
            scanAnimBinding.ivScanAnim.setImageResource(R.mipmap.scan_loading_icon)
            scanAnimBinding.ivScanPoint.visibility = View.VISIBLE
            scanAnimBinding.btnScanControl.visibility = View.VISIBLE
            scanAnimBinding.tvState.setText(R.string.pause)
            scanAnimBinding.tvListSize.text = getString(R.string.files_found, scanList.size.toString())
            scanUpDownAnimation(true)
        }
        setRecoverBtnEnable(true)
    }

    /**
     * True gives the scanning look, with the loading icon, control button and point visible. False
     * gives the recovery look with those views hidden. In both cases the icon spins 360 degrees
     * every 1200 ms and the point fades from 1 to 0, repeating forever.
     */
    fun startAnimation(isRecover: Boolean) {
        if (isRecover) {
            scanAnimBinding.recoverSeek.setProgress(100f, 0f)
            scanAnimBinding.ivScanAnim.setImageResource(R.mipmap.scan_loading_icon)
            scanAnimBinding.btnScanControl.visibility = View.VISIBLE
            scanAnimBinding.ivScanPoint.visibility = View.VISIBLE
        } else {
            scanAnimBinding.ivScanAnim.setImageResource(R.mipmap.recover_icon)
            scanAnimBinding.btnScanControl.visibility = View.GONE
            scanAnimBinding.ivScanPoint.visibility = View.GONE
        }
        // Both animators exist after the first call, so later calls only resume them instead of
        // stacking new animators on the same views.
        if (objectAnimator != null && objectAnimator2 != null) {
            objectAnimator!!.resume()
            objectAnimator2!!.resume()
        } else {
            objectAnimator = ObjectAnimator.ofFloat(scanAnimBinding.ivScanAnim, View.ROTATION, 360f)
            objectAnimator!!.duration = 1200
            objectAnimator!!.interpolator = LinearInterpolator()
            objectAnimator!!.repeatCount = Animation.INFINITE
            objectAnimator!!.start()
            objectAnimator2 = ObjectAnimator.ofFloat(scanAnimBinding.ivScanPoint, View.ALPHA, 1f, 0f)
            objectAnimator2!!.duration = 1200
            objectAnimator2!!.interpolator = LinearInterpolator()
            objectAnimator2!!.repeatCount = Animation.INFINITE
            objectAnimator2!!.start()
        }
    }

    /**
     * Pauses rather than cancels, so startAnimation can resume the same animators.
     */
    fun stopAnimation() {
        if (objectAnimator != null) {
            objectAnimator!!.pause()
        }
        if (objectAnimator2 != null) {
            objectAnimator2!!.pause()
        }
    }

    /**
     * True slides the panel up by the scan_content_height dimension over 300 ms, and false slides
     * it back from that offset to 0. Each call starts a new animator from a fixed start value.
     */
    fun scanUpDownAnimation(isRecover: Boolean) {
        val offset = resources.getDimension(R.dimen.scan_content_height)
        val objectAnimator: ObjectAnimator
        if (isRecover) {
            objectAnimator = ObjectAnimator.ofFloat(scanAnimBinding.llScanAnim, View.TRANSLATION_Y, 0f, -offset)
        } else {
            objectAnimator = ObjectAnimator.ofFloat(scanAnimBinding.llScanAnim, View.TRANSLATION_Y, -offset, 0f)
        }
        objectAnimator.duration = 300
        objectAnimator.start()
    }

    private fun setRecoverBtnEnable(enable: Boolean) {
        // The export button may not exist in every host layout, so a missing view is skipped.
        val view = findViewById<TextView>(R.id.btn_bottom_export)
        if (view != null) {
            view.isEnabled = enable
        }
    }

    fun showBackTipsDialog() {
        // While a recovery is in progress, pressing back asks whether to cancel it. Confirming
        // releases the recovery and does not close the screen.
        if (recoveryStatus == RecoveryStatus.CONTINUE.ordinal) {
            val inflate = View.inflate(this, R.layout.dialog_cancel_recovery, null)
            val mDialog = BaseDialog.Builder(this)
                .setCustomView(inflate)
                .build()
            inflate.findViewById<View>(R.id.btn_cancel_recovery_ok).setOnClickListener { v: View? ->
                mDialog.dismiss()
                RecoveryProxy.getInstance().release()
            }
            inflate.findViewById<View>(R.id.btn_cancel_recovery_no).setOnClickListener { v: View? ->
                mDialog.dismiss()
            }
            mDialog.showDialog()
        } else {
            // For from values 1 and 2 the screen closes at once, with no confirm dialog and no ad.
            if (from == 1 || from == 2) {
                finish()
                return
            }
            val inflate = View.inflate(this, R.layout.dialog_back_tips, null)
            val mDialog = BaseDialog.Builder(this)
                .setCustomView(inflate)
                .build()
            inflate.findViewById<View>(R.id.dialog_back_left_btn)
                .setOnClickListener { v: View? ->
                    mDialog.dismiss()
                    // The screen is finished before the ad is shown, and this activity is passed
                    // as the context.
                    finish()
                    AdManager.getInstance().showFunctionBackAds(this)
                    EventUtils.logEvent(this, "BackHome", "ConfirmBackHome", null)
                }
            inflate.findViewById<View>(R.id.dialog_back_right_btn)
                .setOnClickListener { v: View? -> mDialog.dismiss() }
            mDialog.showDialog()
        }
    }

    /**
     * Rotating by 180 maps (x, y) to (-x, -y), and mirroring x then gives (x, -y). The net result
     * is a vertical flip of the bitmap, with filtering on.
     */
    fun getRotateBitmap(originalBitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.setRotate(180f)
        matrix.postScale(-1f, 1f)
        return Bitmap.createBitmap(
            originalBitmap, 0, 0, originalBitmap.width,
            originalBitmap.height, matrix, true
        )
    }

    @SuppressLint("StringFormatInvalid")
    fun showScanFinishDialog(size: Int) {//"扫描完成" dialog
        val inflate = View.inflate(this, R.layout.dialog_scan_finish, null)
        // Each call builds a new dialog and replaces the stored reference.
        scanFinishDialog = BaseDialog.Builder(this)
            .setCustomView(inflate)
            .build()
        inflate.findViewById<View>(R.id.dialog_scan_finish_btn)
            .setOnClickListener { v: View? ->
                if (scanFinishDialog != null) {
                    scanFinishDialog!!.dismiss()
                }
                EventUtils.logEvent(this, "Scan", "14.ConfirmClick", EventUtils.funcLabel)
            }
        val tvComplete = inflate.findViewById<TextView>(R.id.tv_scan_complete)
        // The title depends on deepScan, which deepScan() sets to true.
        if (deepScan) {
            tvComplete.setText(R.string.deep_scan_completed)
        } else {
            tvComplete.setText(R.string.scan_completed)
        }

        inflate.findViewById<TextView>(R.id.dialog_scan_count).text = size.toString()
        // The URI permission hint only appears on Android 11 and 12 (API 30 to 32), and only when
        // DataHelper allows it and no document tree is granted yet.
        if (DataHelper.instance.getShowUriTip() && !SavedTreeStore.hasUriPermission(this)
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val uriTv = inflate.findViewById<TextView>(R.id.dialog_uri_permission)
            uriTv.visibility = View.VISIBLE
            val oriText = getText(R.string.search_completed_uri_tip).toString()
            val highLightText = getText(R.string.search_completed_uri_tip_high_light).toString()
            // The highlight is found ignoring case. If it is absent, the tip keeps its layout text
            // and no link is added.
            if (oriText.contains(highLightText, true)) {
                val index = oriText.indexOf(highLightText, ignoreCase = true)
                // The span runs from index up to index plus the highlight length, with the end
                // exclusive. A match at 10 of length 6 covers characters 10 to 15.
                val last = index + highLightText.length
                val spannable = SpannableString(oriText)
                val clickSpanned: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Opens the document-tree picker with request code 1, which
                        // onActivityResult treats as a tree grant.
                        startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 1)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.bgColor = getColor(R.color.white)
                    }
                }
                spannable.setSpan(clickSpanned, index, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.color_20cb)),
                    index,
                    last,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                uriTv.movementMethod = LinkMovementMethod.getInstance()
                uriTv.text = spannable
            }
        }
        if (scanFinishDialog != null) {
            scanFinishDialog!!.showDialog()
        }
    }

    fun hideScanFinishDialog() {
        if (scanFinishDialog != null) {
            scanFinishDialog!!.dismiss()
        }
    }

    /**
     * Drops the dialog reference and stops both animators for good, unlike stopAnimation, which
     * only pauses them. It also releases the scan ads and the preview data held by DataHelper.
     */
    override fun onDestroy() {
        super.onDestroy()
        scanFinishDialog=null
        objectAnimator?.cancel()
        objectAnimator2?.cancel()
        AdManager.getInstance().releaseScanNativeAds()
        DataHelper.instance.releasePreviewData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the document tree picked from the scan-finished link: keep it and scan again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A result without a URI saves nothing, but reScan still runs.
            data?.data?.let { SavedTreeStore.saveTreeUri(this, it) }
            reScan()
        }
    }
}
