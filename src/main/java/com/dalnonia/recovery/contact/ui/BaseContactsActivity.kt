/*
 * Base screen shared by the contact, SMS and call-log recovery activities. It hosts a scan
 * fragment and swaps in a recovery-result or history fragment. It drives the scan/recovery
 * animation header, times the scan, and shows the save-location, scan-finish, recovery-finish,
 * low-storage and leave dialogs. Subclasses supply the three fragments plus startRecovery,
 * openRecoveryHistory and cancelRecovery. The two inner callback classes receive scan and recovery
 * events and update the shared flags scanning, scanFinished and recovering, which the dialogs,
 * Back handling and the pause button read.
 */
package com.dalnonia.recovery.contact.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.callLog.ui.CallLogActivity
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.model.OnRecoveryCallback
import com.dalnonia.recovery.common.model.OnScanCallback
import com.dalnonia.recovery.common.ui.PurchaseActivity
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.ReviewUtils
import com.dalnonia.recovery.databinding.ActivityContactsBinding
import com.dalnonia.recovery.sms.ui.SmsActivity

abstract class BaseContactsActivity : BaseActivity<ActivityContactsBinding>() {
    /**
     * Items chosen for recovery. showSaveLocationDialog refuses to open while this is null or
     * empty. RecoveryProgressCallback.onStart reads its size with !!, so it must be set before
     * recovery starts.
     */
    var recoverList: List<*>? = null
    private var rotateAnimator: ObjectAnimator? = null
    private var pointAlphaAnimator: ObjectAnimator? = null

    /**
     * While a scan run is active this holds its start instant in ms. After pauseTimer or a finish
     * it holds that run's length instead, until startTimer or ScanProgressCallback.onStart sets a
     * new instant.
     */
    private var startTime = 0L
    /**
     * Total scan time in ms over all runs; ScanProgressCallback.onStart resets it to 0.
     */
    var elapsedTime = 0L

    // 正在扫描为true；暂停或扫描完成后为false
    var scanning = true
    /**
     * Set only by ScanProgressCallback.onFinish. Together with scanning it separates a paused scan
     * (both false) from a finished one.
     */
    var scanFinished = false

    // 是否需要显示保存位置弹框
    private var showSaveDialog = true
    /**
     * Shown in the scan-finish dialog and, after a recovery during a paused scan, in the header by
     * RecoveryProgressCallback.onFinish.
     */
    var scanCount = 0 //扫描到的结果数量
    var recovering: Boolean = false  // 恢复进行中
    /**
     * These getters are read many times (isAdded checks, add/show, setItemsEnabled), so each is
     * expected to return the same fragment instance every time.
     */
    abstract val scanFragment: BaseContactsFragment
    abstract val recoverFragment: BaseContactsFragment
    abstract val historyFragment: BaseContactsFragment


    /** 开始恢复 */
    abstract fun startRecovery()


    /**
     * 切换到恢复结果页面
     */
    fun switchToRecoverFragment(currentFmt: Fragment) {
        // The current scanning flag is written into the result fragment's arguments under
        // "scanning" on every switch, not only the first.
        val recFmt = recoverFragment.apply {
            arguments = Bundle().apply {
                putBoolean("scanning", scanning)
            }
        }
        // The current fragment is hidden rather than replaced, so its views and list state survive
        // and reappear when the back stack pops.
        val transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fmt_enter,
                R.anim.fmt_exit,
                R.anim.fmt_back_enter,
                R.anim.fmt_back_exit
            )
            .hide(currentFmt)
        // Added on first use and only shown afterwards, so one result fragment instance is reused.
        if (!recoverFragment.isAdded) {
            transaction.add(R.id.fmt_container, recFmt)
        } else transaction.show(recFmt)
        // The back-stack entry lets Back undo this transaction and re-show currentFmt; the scan
        // header stays visible on the result page.
        transaction.addToBackStack(null).commit()
        setScanAnimVisible(true)
    }

    /**
     * 切换场景显示历史记录
     */
    fun switchToHistoryFragment(currentFmt: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fmt_enter,
                R.anim.fmt_exit,
                R.anim.fmt_back_enter,
                R.anim.fmt_back_exit
            )
            .hide(currentFmt)
        if (!historyFragment.isAdded) {
            transaction.add(R.id.fmt_container, historyFragment)
        } else transaction.show(historyFragment)
        transaction.addToBackStack(null).commit()
        // The history page is shown without the scan header.
        setScanAnimVisible(false)
    }

    /*** view相关 ***/
    override fun initBinding() {
        binding = ActivityContactsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /** 计算扫描耗时 */
    open fun pauseTimer() {
        // Turns startTime from a start instant into the run length and adds it. Example: start at
        // 10,000 ms, pause at 13,500 ms gives startTime 3,500 and elapsedTime grows by 3,500.
        // Calls must alternate with startTimer.
        startTime = System.currentTimeMillis() - startTime
        elapsedTime += startTime
    }

    open fun startTimer() {
        // Starts a new run; elapsedTime keeps the earlier runs.
        startTime = System.currentTimeMillis()
    }


    /** 保存位置弹框 */
    fun showSaveLocationDialog() {
        // One-shot suppression set up by launchPurchase(false, ...); the flag is restored here so
        // later calls open the dialog normally.
        if (!showSaveDialog) {
            showSaveDialog = true   // 临时关闭一次
            return
        }

        // Nothing selected, so the user gets a toast and no dialog.
        if (recoverList.isNullOrEmpty()) {
            showToast(R.string.empty_select_toast)
            return
        }

        val saveLocDialogLayout = View.inflate(this, R.layout.dialog_save_location, null)
        val dialog = BaseDialog.Builder(this)
        val saveLocDialog = dialog.setView(saveLocDialogLayout).create()
        val saveTitle: TextView = saveLocDialogLayout.findViewById(R.id.tv_save_title)
        val saveBtn: TextView = saveLocDialogLayout.findViewById(R.id.btn_save_contacts)

        // Saving dismisses the dialog first, then hands off to the subclass's startRecovery.
        saveBtn.setOnClickListener {
            saveLocDialog.dismiss()
            startRecovery()
        }

        saveLocDialogLayout.findViewById<ImageButton>(R.id.btn_close_dialog).apply {
            setOnClickListener {
                saveLocDialog.dismiss()
            }
        }
        // Texts depend on the concrete activity; any other subclass keeps the layout's default
        // title and button text.
        when (this) {
            is ContactsActivity -> {
                saveTitle.text = getString(R.string.contact_save_location)
                saveBtn.text = getString(R.string.save_to_contacts)
            }
            is SmsActivity, is CallLogActivity -> {
                saveTitle.text = getString(R.string.sms_save_location)
                saveBtn.text = getString(R.string.save_to_local)
            }
        }

        saveLocDialog.showDialog()

    }

    /** 当前界面是否为扫描界面 */
    fun setScanAnimVisible(isScan: Boolean) =
        binding.scanAnim.llScanAnim.setVisibility(if (isScan) View.VISIBLE else View.GONE)

    /**
     * True shows the running state: scaning label, animators started or resumed, loading empty
     * view. False shows the paused state: pause label, animators paused, finished empty view. List
     * items are enabled only while the scan is not running.
     */
    fun updateScanState(scanning: Boolean) {
        if (scanning) { //正在扫描中
            binding.scanAnim.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
            binding.scanAnim.tvState.setText(R.string.scaning)
            startAnimation(true)
            scanFragment.setEmptyView(View.inflate(this, R.layout.view_empty_loading, null))
        } else {
            binding.scanAnim.btnScanControl.setImageResource(R.drawable.scan_stop_selector)
            binding.scanAnim.tvState.setText(R.string.pause)
            stopAnimation()
            scanFragment.setEmptyView(View.inflate(this, R.layout.view_empty_finish, null))
        }
        updateFragmentsState(!scanning)
    }

    fun updateFragmentsState(enable: Boolean) {
        scanFragment.setItemsEnabled(enable)
        // The result fragment is added lazily by switchToRecoverFragment, so it is touched only
        // once added.
        if (recoverFragment.isAdded) recoverFragment.setItemsEnabled(enable)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runtime permission path for the recovery request. Recovery restarts only if storage
        // permission is now held; a denial does nothing.
        if (requestCode == PermissionUtil.REQUEST_STORAGE_RECOVER) {
            if (PermissionUtil.hasStoragePermission(this)) {
                startRecovery()
            }
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is
     * constructed, as the Activity Result API requires. A result code of 1 refreshes the purchase
     * state in both fragments that are added, then retries the save-location dialog, which may be
     * suppressed once by showSaveDialog.
     */
    private val purchaseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == 1) {
                if (scanFragment.isAdded) scanFragment.refreshPurchaseState(true)
                if (recoverFragment.isAdded) recoverFragment.refreshPurchaseState(true)
                showSaveLocationDialog()
            }
        }

    fun launchPurchase(originIsCommon: Boolean, type: Int) {
        // With originIsCommon false, the dialog that purchaseLauncher opens after a result code of
        // 1 is skipped once.
        showSaveDialog = originIsCommon
        PurchaseActivity.launch(this, type, purchaseLauncher)
    }

    /**
     * Used by RecoveryProgressCallback.onStoragePermission. On return it ignores the result code
     * and checks the permission itself before restarting recovery.
     */
    private val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (PermissionUtil.hasStoragePermission(this)) {
                startRecovery()
            }
        }

    /**
     * type 0, 1 or 2 picks the contacts, SMS or call-log label; any other value leaves the
     * layout's text. The number comes from scanCount, not from an argument.
     */
    fun showScanFinishDialog(type: Int) {
        val scanFinishDialogLayout = View.inflate(this, R.layout.dialog_scan_finish, null)
        val dialog = BaseDialog.Builder(this)
        val scanFinishDialog = dialog.setView(scanFinishDialogLayout).create()

        val okBtn = scanFinishDialogLayout.findViewById<View>(R.id.dialog_scan_finish_btn)
        okBtn.setOnClickListener {
            scanFinishDialog.dismiss()
            EventUtils.logEvent(
                this,
                "Scan",
                "14.ConfirmClick",
                EventUtils.funcLabel
            )

        }
        scanFinishDialogLayout.findViewById<TextView>(R.id.tv_scan_complete).apply {
            text = getString(R.string.scan_completed)
        }
        scanFinishDialogLayout.findViewById<TextView>(R.id.dialog_scan_count).apply {
            text = scanCount.toString()
        }

        scanFinishDialogLayout.findViewById<TextView>(R.id.tv_scan_finish).apply {
            when (type) {
                0 -> text = getString(R.string.contacts_found)
                1 -> text = getString(R.string.sms_found)
                2 -> text = getString(R.string.calllogs_found)
            }
        }

        scanFinishDialog.showDialog()
    }

    /**
     * Not cancelable, so it closes only through one of its two buttons. For type 0 the big number
     * is recoverList's size and count goes into the filter line. Example: 20 selected and count 3
     * show 20 and a filter text built with 3. Types 1 and 2 show count itself.
     */
    fun showRecoverFinishDialog(count: Int, type: Int) {
        val dialogLayout = View.inflate(this, R.layout.dialog_recover_finish, null)
        val dialog = BaseDialog.Builder(this)
        val recoverFinishDialog = dialog.setView(dialogLayout).setCancelable(false).create()

        dialogLayout.findViewById<TextView>(R.id.tv_recover_finish_title).apply {
            text = getString(R.string.recovery_success)
        }

        dialogLayout.findViewById<TextView>(R.id.dialog_recover_finish_btn).apply {
            setOnClickListener {
                recoverFinishDialog.dismiss()
                // Closing the dialog also opens the review prompt through ReviewUtils.
                ReviewUtils.reviewDialog(this@BaseContactsActivity)
            }
        }

        dialogLayout.findViewById<TextView>(R.id.dialog_recover_history_btn).apply {
            setOnClickListener {
                recoverFinishDialog.dismiss()
                // The second button leads to the subclass's history screen instead.
                openRecoveryHistory()
            }
        }

        when (type) {
            0 -> {
                dialogLayout.findViewById<TextView>(R.id.tv_recover_finish_content).apply {
                    text =
                        getString(R.string.recovery_type_contact)
                }
                dialogLayout.findViewById<TextView>(R.id.dialog_recover_count).apply {
                    text = recoverList?.size?.toString()
                }
                dialogLayout.findViewById<TextView>(R.id.tv_contacts_filter_count).apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.filter_contacts, count)
                }
            }
            1 -> {
                dialogLayout.findViewById<TextView>(R.id.tv_recover_finish_content).apply {
                    text = getString(R.string.recovery_type_sms)
                }
                dialogLayout.findViewById<TextView>(R.id.dialog_recover_count).apply {
                    text = count.toString()
                }
            }
            2 -> {
                dialogLayout.findViewById<TextView>(R.id.tv_recover_finish_content).apply {
                    text = getString(R.string.recovery_type_calllog)
                }
                dialogLayout.findViewById<TextView>(R.id.dialog_recover_count).apply {
                    text = count.toString()
                }
            }
        }

        recoverFinishDialog.showDialog()
    }

    /**
     * The size is inserted as text into storage_not_enough_tips; the only caller here passes its
     * size plus 1.
     */
    private fun showStorageSizeNotEnoughDialog(size: Int) {
        val layout = View.inflate(this, R.layout.dialog_stroage_not_enough, null)
        val dialog = BaseDialog.Builder(this)
        val notEnoughDialog = dialog.setView(layout).create()
        val okBtn: View = layout.findViewById(R.id.dialog_not_enough_btn)

        okBtn.setOnClickListener {
            notEnoughDialog.dismiss()
        }
        layout.findViewById<TextView>(R.id.dialog_not_enough_content).apply {
            text = getString(R.string.storage_not_enough_tips, size.toString())
        }
        notEnoughDialog.showDialog()
    }

    /**
     * 扫描区域上下移动动画
     */
    fun scanUpDownAnimation(toUp: Boolean) {
        // Up slides the header from 0 to -scan_content_height and shows scanSpace. Down slides it
        // from -height back to 0 and hides scanSpace at once. Both take 300 ms and always start
        // from a fixed value, so a repeated call in the same direction restarts from that value.
        val contentHeight = resources.getDimension(R.dimen.scan_content_height)

        val objectAnimator: ObjectAnimator = if (toUp) {
            binding.scanSpace.setVisibility(View.VISIBLE)
            ObjectAnimator.ofFloat(
                binding.scanAnim.llScanAnim, View.TRANSLATION_Y,
                0f,
                -contentHeight
            )
        } else {
            binding.scanSpace.setVisibility(View.GONE)
            ObjectAnimator.ofFloat(
                binding.scanAnim.llScanAnim, View.TRANSLATION_Y,
                -contentHeight, 0f
            )
        }
        objectAnimator.duration = 300
        objectAnimator.start()
    }

    /** 返回提示弹框 */
    fun showBackTipsDialog() {
        // During a recovery, Back offers to cancel it; confirming calls the subclass's
        // cancelRecovery.
        if (recovering) { // 恢复中，提示取消恢复
            val view = View.inflate(this, R.layout.dialog_cancel_recovery, null)
            val dialog = BaseDialog.Builder(this)
            val cancelRecoveryDialog = dialog.setView(view).create()

            view.findViewById<View>(R.id.btn_cancel_recovery_ok).setOnClickListener {
                cancelRecoveryDialog.dismiss()
                cancelRecovery()
            }
            view.findViewById<View>(R.id.btn_cancel_recovery_no).setOnClickListener {
                cancelRecoveryDialog.dismiss()
            }
            cancelRecoveryDialog.showDialog()
        } else { // 未在恢复，返回首页
            // Otherwise Back offers to leave. Confirming finishes the activity, shows the back ad
            // loaded in onCreate and logs the event; the other button just closes the dialog.
            val view = View.inflate(this, R.layout.dialog_back_tips, null)
            val notRecoveryDialog = BaseDialog.Builder(this).setView(view).create()
            view.findViewById<View>(R.id.dialog_back_left_btn).setOnClickListener {
                notRecoveryDialog.dismiss()
                finish()
                AdManager.getInstance().showFunctionBackAds(this)
                EventUtils.logEvent(
                    this,
                    "BackHome",
                    "ConfirmBackHome",
                    null
                )
            }
            view.findViewById<View>(R.id.dialog_back_right_btn).setOnClickListener {
                notRecoveryDialog.dismiss()
            }
            notRecoveryDialog.showDialog()
        }
    }

    /**
     * true gives the scan look: seek reset with setProgress(100f, 0f), loading icon, and the
     * control button and point shown. false gives the recovery look: recover icon, with the
     * control button and point hidden.
     */
    fun startAnimation(isRun: Boolean) {
        if (isRun) {  // 正在扫描中
            binding.scanAnim.recoverSeek.setProgress(100f, 0f)
            binding.scanAnim.ivScanAnim.setImageResource(R.mipmap.scan_loading_icon)
            binding.scanAnim.btnScanControl.visibility = View.VISIBLE
            binding.scanAnim.ivScanPoint.visibility = View.VISIBLE
        } else { // 恢复中
            binding.scanAnim.ivScanAnim.setImageResource(R.mipmap.recover_icon)
            binding.scanAnim.btnScanControl.visibility = View.GONE
            binding.scanAnim.ivScanPoint.visibility = View.GONE
        }
        // The animators are built once. Later calls only resume them after stopAnimation paused
        // them, while the icon and visibility changes above still apply.
        if (rotateAnimator != null && pointAlphaAnimator != null) {
            rotateAnimator!!.resume()
            pointAlphaAnimator!!.resume()
            return
        }

        // With a single value, the rotation runs from the view's current rotation to 360 degrees.
        // It repeats forever, linearly, every 1200 ms.
        rotateAnimator =
            ObjectAnimator.ofFloat(binding.scanAnim.ivScanAnim, View.ROTATION, 360f)
        rotateAnimator?.apply {
            duration = 1200
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            start()
        }
        // The point fades from opaque to transparent every 1200 ms, in step with the rotation.
        pointAlphaAnimator =
            ObjectAnimator.ofFloat(binding.scanAnim.ivScanPoint, View.ALPHA, 1f, 0f)
        pointAlphaAnimator?.apply {
            duration = 1200
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun stopAnimation() {
        // Pause rather than cancel, so startAnimation can resume from the same frame.
        rotateAnimator?.pause()
        pointAlphaAnimator?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a scan still running has startTime holding an instant, so only that case is folded
        // in here.
        if (scanning && !scanFinished) {
            // Same fold as pauseTimer: closes a run that never reached onFinish. A paused scan
            // has already been counted.
            startTime = System.currentTimeMillis() - startTime
            elapsedTime += startTime
        }
    }

    /**
     * 扫描页面可见时弹出返回提示
     * */
    override fun onBackPressed() {
        // Back on the visible scan page asks for confirmation. On the result or history page it
        // pops the back stack, which re-shows the hidden scan fragment.
        if (scanFragment.isVisible) {
            showBackTipsDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The scan fragment is always the first fragment in the container; the others are added on
        // top by the switch methods.
        supportFragmentManager.beginTransaction()
            .add(R.id.fmt_container, scanFragment)
            .commit()

        // The control button toggles the scan. A running scan closes its timer run, a paused one
        // opens a new run, then the flag flips and updateScanState redraws. Example: pausing at
        // 3.5 s after start adds 3,500 ms to elapsedTime.
        binding.scanAnim.btnScanControl.setOnClickListener {
            if (scanning) {
                pauseTimer()
            } else {
                startTimer()
            }
            scanning = !scanning
            updateScanState(scanning)
        }
        // Preloads the ad that the leave dialog shows on confirm.
        AdManager.getInstance().loadFunctionBackAds()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // When the activity is recreated from saved state, it closes itself instead of restoring
        // the scan.
        finish()
    }

    abstract fun openRecoveryHistory()
    abstract fun cancelRecovery()


    /**
     * Recovery events drive the shared header. recoveryType selects the strings and event labels:
     * 0 for contacts, 1 for SMS and 2 for call logs, with 0 by default.
     */
    abstract inner class RecoveryProgressCallback :
        OnRecoveryCallback {

        /*** 0:contact；1：sms；2：calllog */
        open var recoveryType: Int = 0

        override fun onStart() {
            // Marks recovery as running, which changes what Back does. It locks the lists, slides
            // the header up and switches the animation to recovery mode at 0%.
            recovering = true
            updateFragmentsState(false)
            scanUpDownAnimation(true)
            startAnimation(false)
            binding.scanAnim.tvState.text = getString(R.string.recover_percent, "0%")
            when (recoveryType) {
                0 -> {
                    // The header starts at 0 of recoverList's size, so recoverList must be
                    // non-null here.
                    binding.scanAnim.tvListSize.text = getString(
                        R.string.contacts_recover_number,
                        "0",
                        recoverList!!.size.toString()
                    )
                    EventUtils.logEvent(
                        this@BaseContactsActivity,
                        "AllFunction",
                        "Contacts",
                        "8.RecoveryStart"
                    )
                }
                1 -> {
                    binding.scanAnim.tvListSize.text = getString(
                        R.string.sms_recover_number,
                        "0",
                        recoverList!!.size.toString()
                    )
                    EventUtils.logEvent(
                        this@BaseContactsActivity,
                        "AllFunction",
                        "SMS",
                        "8.RecoveryStart"
                    )
                }
                2 -> {
                    binding.scanAnim.tvListSize.text = getString(
                        R.string.calllog_recover_number,
                        "0",
                        recoverList!!.size.toString()
                    )
                    EventUtils.logEvent(
                        this@BaseContactsActivity,
                        "AllFunction",
                        "CallLogs",
                        "8.RecoveryStart"
                    )
                }
            }


        }

        override fun onProgress(total: Int, current: Int) {
            // A total of 0 skips the percent text to avoid dividing by zero. Integer division
            // rounds down: current 7 of total 20 gives 35%.
            if (total != 0) {
                val percent = current * 100 / total
                binding.scanAnim.tvState.text =
                    getString(R.string.recover_percent, "$percent%")
            }
            // The seek bar and the count line are updated even when total is 0.
            binding.scanAnim.recoverSeek.setProgress(total, current)

            when (recoveryType) {
            0 -> binding.scanAnim.tvListSize.text = getString(
                R.string.contacts_recover_number,
                current.toString(),
                total.toString()
            )
            1 -> binding.scanAnim.tvListSize.text = getString(
                R.string.sms_recover_number,
                current.toString(),
                total.toString()
            )
            2 -> binding.scanAnim.tvListSize.text = getString(
                R.string.calllog_recover_number,
                current.toString(),
                total.toString()
            )
            }

        }

        override fun onFinish(recoverSize: Int, canceled: Boolean) {
            // Clears the recovering flag, unlocks the lists, pauses the animators, slides the
            // header down and resets the seek bar.
            recovering = false
            updateFragmentsState(true)
            stopAnimation()
            scanUpDownAnimation(false)
            binding.scanAnim.recoverSeek.setProgress(100f, 0f)

            // If the scan was paused rather than finished, the header goes back to its paused scan
            // look. It shows the found count, for example 42 gives contacts_found_number with 42,
            // and slides back up because the header was just moved down above.
            if (!scanning && !scanFinished) {
                binding.scanAnim.ivScanAnim.setImageResource(R.mipmap.scan_loading_icon)
                binding.scanAnim.ivScanPoint.visibility = View.VISIBLE
                binding.scanAnim.btnScanControl.visibility = View.VISIBLE
                binding.scanAnim.tvState.text = getString(R.string.pause)

                when (recoveryType) {
                    0 -> binding.scanAnim.tvListSize.text = getString(
                        R.string.contacts_found_number,
                        scanCount.toString()
                    )
                    1 -> binding.scanAnim.tvListSize.text = getString(
                        R.string.sms_found_number,
                        scanCount.toString()
                    )
                    2 -> binding.scanAnim.tvListSize.text = getString(
                        R.string.calllog_found_number,
                        scanCount.toString()
                    )
                }
                scanUpDownAnimation(true)
            }

            // The same event label is logged for each type 0 to 2, whatever the value of canceled.
            when (recoveryType) {
                0 -> {
                    EventUtils.logEvent(
                        this@BaseContactsActivity,
                        "AllFunction",
                        "Contacts",
                        "9.RecoverySucc"
                    )
                }
                1 -> {
                    EventUtils.logEvent(
                        this@BaseContactsActivity,
                        "AllFunction",
                        "SMS",
                        "9.RecoverySucc"
                    )
                }
                2 -> {
                    EventUtils.logEvent(
                        this@BaseContactsActivity,
                        "AllFunction",
                        "CallLogs",
                        "9.RecoverySucc"
                    )
                }
            }
        }

        override fun onFail(err: String) {
        }

        // Recovery found no selected items; the user gets the same toast as the save dialog uses.
        override fun onSelectEmpty() {
            showToast(R.string.empty_select_toast)
        }

        // The dialog is shown with one more than the reported size.
        override fun onStorageSizeNotEnough(size: Int) = showStorageSizeNotEnoughDialog(size + 1)

        override fun onStoragePermission() {
            // The result comes back either through storagePermissionLauncher or through
            // onRequestPermissionsResult with REQUEST_STORAGE_RECOVER; both restart recovery only
            // when permission is held.
            PermissionUtil.requestStoragePermission(
                this@BaseContactsActivity,
                PermissionUtil.REQUEST_STORAGE_RECOVER,
                storagePermissionLauncher
            )
        }
    }

    /**
     * Scan events set the scanning and scanFinished flags and own the start and end of the timer.
     */
    abstract inner class ScanProgressCallback : OnScanCallback {

        /** start scan */
        override fun onStart() {
            // A new scan marks itself running, raises the header, shows the running state and
            // restarts timing from zero.
            scanning = true
            scanUpDownAnimation(true)
            updateScanState(true)
            elapsedTime = 0
            startTime = System.currentTimeMillis()
        }

        /** progress listener */
        override fun onProgress(progress: Any?) {
        }

        override fun onFinish(unused: Any?) {
            // The flag is captured before being cleared, because the timer fold below depends on
            // whether a run was open.
            val wasScanning = scanning
            scanning = false
            // Once set, onDestroy and RecoveryProgressCallback.onFinish treat the scan as finished
            // rather than paused.
            scanFinished = true

            // The header is lowered and switched to the non-running state, which also re-enables
            // list items.
            scanUpDownAnimation(false)
            updateScanState(false)
            // Closes the last run when the scan finishes. If the scan was paused at that moment,
            // pauseTimer has already counted the last run, so nothing more is added.
            if (wasScanning) {
                startTime = System.currentTimeMillis() - startTime
                elapsedTime += startTime
            }
        }

        override fun onFailed(errorMsg: String) {
        }
    }


}
