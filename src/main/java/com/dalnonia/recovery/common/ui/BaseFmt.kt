/*
 * Runs the shared recovery flow for media fragments: it turns recovery callbacks into UI updates,
 * sends recovery through a purchase screen, and offers a rewarded ad as a free path. Subclasses
 * supply searchType and the abstract hooks, and recoverListener posts each callback onto the UI
 * thread before forwarding it to those hooks or to the dialogs here. showBillingDialog stores a
 * trial level and opens the purchase screen through payLauncher, whose result either calls
 * paySuccess or picks a trial dialog from that stored level. The trial and ad-failure dialogs lead
 * to loadReWardedAds, which calls freeUserRecovery once a reward is earned.
 */
package com.dalnonia.recovery.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.abtest.RewardedAdsExperiment
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.event.Node
import com.dalnonia.recovery.common.model.OnRecoverProgressChangeListener
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.ReviewUtils
import com.dalnonia.recovery.common.utils.TrialUtils
import com.dalnonia.recovery.main.vm.MainViewModel
import unnamed.RewardedAdCallback
import unnamed.AppContextHolder
import unnamed.MediaType

/**
 * Type parameter T is the data-binding class of the subclass layout; the base class only adds
 * dialogs, listeners and permission routing on top of BaseFragmentVB.
 */
abstract class BaseFmt<T : ViewDataBinding> : BaseFragmentVB<T>() {
    /**
     * Compared against 1 and 2 in showRecoverFinishDialog: 1 or 2 picks the alternate folder
     * strings, and only 1 sets the boolean put in the history bundle.
     */
    var from = 0
    var isFreeUser = false
    /**
     * Filled from TrialUtils in showBillingDialog and shown as the formatted number in the
     * add-trial dialog text.
     */
    var surplusCount = 0
    /**
     * Holds 0, 1 or 2 as chosen in showBillingDialog; payLauncher reads it when the purchase
     * screen returns code 2, and it is also passed on each purchase launch that takes it.
     */
    private var trial = 0
    /**
     * Scoped to the host activity, so it is the same MainViewModel instance the activity and its
     * other fragments see; only isBannerShown is read here.
     */
    private val mainVM: MainViewModel by activityViewModels()
    var deepScan = false

    /**
     * Set by the history button just before the finish dialog is dismissed, so the dismiss
     * listener skips the review prompt in that case.
     */
    private var isToHistory = false
    /**
     * Becomes true once the no-trial dialog has been shown, and from then on start and finish
     * events are logged under AdRecoverLimit instead of the pay or ad funnel.
     */
    private var isRecoverLimit = false
    /**
     * Each UI-facing callback is wrapped in activity?.runOnUiThread, so the call may arrive on any
     * thread, and when the fragment has no activity the UI work is dropped.
     */
    val recoverListener = object : OnRecoverProgressChangeListener {
        // Application context fetched once when the listener is created and reused for event
        // logging in every callback.
        val ctx = AppContextHolder.getInstance().context!!
        override fun onChange(
            progress: Int,
            count: Int,
            size: Int,
            name: String?,
            path: String?
        ) {
            activity?.runOnUiThread {
                recoveryChange(progress, size, count, name, path)
            }
        }

        override fun onRecoverStart() {
            activity?.runOnUiThread {
                recoveryStart()
                // After the no-trial dialog every start counts as a limited export; otherwise the
                // pay funnel step is logged only when the last recorded node is the pay-success
                // step, so the steps stay in order.
                if (isRecoverLimit) {
                    EventUtils.logNodeEvent(ctx, "AdRecoverLimit", "45.Export", EventUtils.funcLabel)
                } else {
                    if (EventUtils.lastNode == Node("PayRecovery", "23.PaySucc")) {
                        EventUtils.logNodeEvent(ctx, "PayRecovery", "24.RecoveryStart", null, EventUtils.lastLabelList)
                    }
                }
            }
        }

        override fun onRecoverFinish(size: Int) {
            activity?.runOnUiThread {
                showRecoverFinishDialog(size)
                recoveryFinish(size)
            }
            // Event logging here is not posted to the UI thread, unlike the dialog and
            // recoveryFinish call above it.
            if (isRecoverLimit) {
                EventUtils.logNodeEvent(
                    AppContextHolder.getInstance().context!!,
                    "AdRecoverLimit",
                    "46.ExportSucc",
                    EventUtils.funcLabel
                )
            } else {
                // Logs the success step only for the funnel whose start step was last recorded,
                // e.g. a last node of PayRecovery 24.RecoveryStart leads to 25.RecoverySucc; any
                // other last node logs nothing.
                when (EventUtils.lastNode) {
                    Node("PayRecovery", "24.RecoveryStart") -> {
                        EventUtils.logNodeEvent(ctx, "PayRecovery", "25.RecoverySucc", null, EventUtils.lastLabelList)
                    }
                    Node("AdRecovery", "38.RecoveryStart") -> {
                        EventUtils.logNodeEvent(ctx, "AdRecovery", "39.RecoverySucc", EventUtils.funcLabel)
                    }
                }
            }
        }

        override fun onRecoverCancel() {
            activity?.runOnUiThread {
                recoveryCancel()
            }
        }

        override fun onSelectEmpty() {
            activity?.runOnUiThread {
                showToast(R.string.empty_select_toast)
            }
        }

        // The request uses REQUEST_STORAGE_RECOVER, so the answer comes back through
        // onRequestPermissionsResult to onRequestStorageRecover.
        override fun onStoragePermission() {
            activity?.runOnUiThread {
                PermissionUtil.requestStoragePermission(
                    requireActivity(),
                    PermissionUtil.REQUEST_STORAGE_RECOVER
                )
            }
        }

        override fun onStorageSizeNotEnough(index: Int) {
            activity?.runOnUiThread {
                // Adds one before showing, so index 0 appears as 1 in the formatted message.
                showStorageSizeNotEnoughDialog(index + 1)
            }
        }

        override fun onLaunchBilling(isDeepScan: Boolean, isAppScan: Boolean) {
            activity?.runOnUiThread {
                showBillingDialog(isDeepScan, isAppScan)
                // The trial-tips step is logged only right after the Scan 15.Recovery node,
                // keeping the funnel order.
                if (EventUtils.lastNode == Node("Scan", "15.Recovery")) {
                    EventUtils.logNodeEvent(ctx, "Scan", "16.TrialTips", EventUtils.funcLabel)
                }
            }
        }

    }

    /**
     * Registered as a field initializer, which meets the AndroidX rule that result launchers be
     * registered before the fragment is started.
     */
    private val payLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Code 1 calls paySuccess; code 2 chooses by trial, where 2 offers the add-trial
            // dialog, 1 the no-trial dialog, and 0 does nothing; any other code is ignored.
            when (it.resultCode) {
                1 -> {
                    paySuccess()
                }
                2 -> {
                    if (trial == 2) {
                        showAddTrialDialog()
                    } else if (trial == 1) {
                        showNoTrialDialog()
                    }
                }
            }
        }


    /**
     * Shows a progress dialog, asks AdManager to load the recovery rewarded ad and then to show
     * it, passing 60 * 1000L (60000) along with the callback.
     */
    private fun loadReWardedAds() {
        // Returns silently when the fragment is detached; the cast below assumes the host is a
        // BaseActivity.
        val activity = activity ?: return
        (activity as BaseActivity<*>).showProgressDialogNoMsg(false)
        AdManager.getInstance().loadRecoveryRewardedAds()
        AdManager.getInstance()
            .showRecoveryRewardedAds(activity, 60 * 1000L, object : RewardedAdCallback() {
                // Only this path starts the free recovery; closing the ad without a reward just
                // hides the progress dialog.
                override fun onUserEarnedReward(rewardAmount: Int, type: String) {
                    dismissProgress()
                    freeUserRecovery()
                }

                override fun onAdDismissedFullScreenContent() {
                    dismissProgress()
                }

                override fun onAdShowedFullScreenContent() {
                    EventUtils.logMapEventNew(
                        requireContext(),
                        "ADS",
                        "Show_ADS",
                        EventUtils.core_func_name,
                        mapOf("Label1" to "Reward", "Label2" to "Reward_Recovery")
                    )
                }

                // The failure dialog offers retry, which calls this method again, or an upgrade
                // path through payLauncher.
                override fun onAdFailedToShowFullScreenContent(msg: String) {
                    dismissProgress()
                    showLoadAdFailDialog()
                }
            })
    }

    //添加试用弹窗
    private fun showAddTrialDialog() {
        // Does nothing when the fragment is not attached, since requireActivity and getString
        // would need a host.
        if (isAdded) {
            val context = context ?: return
            // Declared before the dialog so the dismiss listener can capture it; every way the
            // dialog closes then cancels the timer, so a button press or close stops the automatic
            // ad.
            var countDownTimer: CountDownTimer? = null
            val view = View.inflate(context, R.layout.dialog_add_trial, null)
            val dialog = BaseDialog.Builder(requireActivity())
                .setCustomView(view)
                .setCancelable(false)
                .setOnDismissListener {
                    countDownTimer?.cancel()
                }
                .build()
            val tips: TextView = view.findViewById(R.id.tv_add_trial)
            // surplusCount is the value set by the preceding showBillingDialog call.
            tips.text = getString(R.string.add_trial_content, surplusCount)
            val tvCountdownTips = view.findViewById<TextView>(R.id.countdown_tv)
            val btnContinue: TextView = view.findViewById(R.id.btn_continue)
            // Runs 6000 ms with a tick each 1000 ms; the label uses whole seconds by integer
            // division, so 4300 ms left shows 4.
            countDownTimer = object : CountDownTimer(1000 * 6, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    tvCountdownTips.text =
                        getString(R.string.auto_play_ad, millisUntilFinished / 1000)
                }

                // When the countdown ends without a button press the dialog closes and the
                // rewarded ad starts on its own.
                override fun onFinish() {
                    dialog.dismiss()
                    loadReWardedAds()
                }
            }
            // With the experiment on, the button becomes an upgrade button and the countdown
            // auto-plays the ad; with it off, there is no countdown and the button itself plays
            // the ad.
            if (RewardedAdsExperiment.getInstance().showRewardedInterstitialAds()) {
                tvCountdownTips.visibility = View.VISIBLE
                btnContinue.text = getString(R.string.upgrade)
                btnContinue.setOnClickListener {
                    dialog.dismiss()
                    PurchaseActivity.launch(requireContext(), 6, payLauncher, trial)
                }
                countDownTimer?.start()
            } else {
                tvCountdownTips.visibility = View.GONE
                btnContinue.text = getString(R.string.view_ad)
                btnContinue.setOnClickListener {
                    dialog.dismiss()
                    loadReWardedAds()
                    // The continue and load-ad steps are logged only when the tips step was the
                    // last node, which the code below sets after showing this dialog.
                    if (EventUtils.lastNode == Node("AdRecovery", "32.TipsWatchAdRestore")) {
                        EventUtils.logNodeEvent(requireContext(), "AdRecovery", "33.Continue", EventUtils.funcLabel)
                        EventUtils.logNodeEvent(requireContext(), "AdRecovery", "34.LoadAd", EventUtils.funcLabel)
                    }
                }
            }
            view.findViewById<ImageButton>(R.id.btn_close_dialog).setOnClickListener {
                dialog.dismiss()
            }
            dialog.showDialog()
            // Records the tips step only when it follows 31.RestoreFree; the click handler above
            // depends on this node.
            if (EventUtils.lastNode == Node("AdRecovery", "31.RestoreFree")) {
                EventUtils.logNodeEvent(
                    requireContext(),
                    "AdRecovery",
                    "32.TipsWatchAdRestore",
                    EventUtils.funcLabel
                )
            }
        }
    }

    //加载广告失败弹窗
    private fun showLoadAdFailDialog() {
        // Reached from a failed ad show; retry repeats loadReWardedAds, so the user can loop here
        // until an ad shows or they leave.
        if (isAdded) {
            val context = context ?: return
            val view = View.inflate(context, R.layout.dialog_load_ad_fail, null)
            val dialog = BaseDialog.Builder(requireActivity())
                .setCustomView(view)
                .build()
            view.findViewById<ImageView>(R.id.cancel_iv).setOnClickListener {
                dialog.dismiss()
            }
            view.findViewById<TextView>(R.id.btn_upgrade).setOnClickListener {
                dialog.dismiss()
                PurchaseActivity.launch(requireContext(), 21, payLauncher)
            }
            view.findViewById<TextView>(R.id.btn_retry).setOnClickListener {
                dialog.dismiss()
                loadReWardedAds()
            }
            dialog.showDialog()
        }
    }

    //未通过试用弹窗
    private fun showNoTrialDialog() {
        if (isAdded) {
            val context = context ?: return
            val view = View.inflate(context, R.layout.dialog_no_trial, null)
            val dialog = BaseDialog.Builder(requireActivity())
                .setCustomView(view)
                .build()
            view.findViewById<TextView>(R.id.btn_upgrade).setOnClickListener {
                dialog.dismiss()
                PurchaseActivity.launch(requireContext(), 6, payLauncher, trial)
            }
            view.findViewById<ImageButton>(R.id.btn_close_dialog).setOnClickListener {
                dialog.dismiss()
            }
            dialog.showDialog()
            // Set after the dialog is shown, so every later start and finish of recovery is logged
            // under AdRecoverLimit.
            isRecoverLimit = true
        }
    }

    /**
     * Called from onRequestStorageRecover once storage permission is present.
     */
    abstract fun exportFiles()

    /**
     * Called only after the rewarded ad reports an earned reward.
     */
    abstract fun freeUserRecovery()

    /**
     * Called on the UI thread from recoverListener, like the other recovery hooks below.
     */
    abstract fun recoveryStart()

    /**
     * progress is the kind of recovery (RecoverType value), size the number of files, count how
     * many are done.
     */
    abstract fun recoveryChange(
        progress: Int,
        size: Int,
        count: Int,
        name: String?,
        path: String?
    )

    abstract fun recoveryFinish(size: Int)

    abstract fun recoveryCancel()

    /**
     * Hook for the REQUEST_STORAGE result; empty unless a subclass overrides it.
     */
    open fun onRequestStorage() {

    }

    /**
     * Checks the permission again instead of trusting the grant array, then exports or explains
     * through the access dialog whose retry asks for permission with the same request code.
     */
    fun onRequestStorageRecover() {
        if (PermissionUtil.hasStoragePermission(requireContext())) {
            exportFiles()
        } else {
            showPermissionAccessDialog()
        }
    }

    fun showStorageSizeNotEnoughDialog(index: Int) {
        if (!isAdded) return
        val context = context ?: return
        val view = View.inflate(context, R.layout.dialog_stroage_not_enough, null)
        val dialog = BaseDialog.Builder(requireActivity())
            .setCustomView(view)
            .build()
        view.findViewById<View>(R.id.dialog_not_enough_btn).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.dialog_not_enough_content).text =
            getString(R.string.storage_not_enough_tips, index.toString())
        dialog.showDialog()
    }

    /**
     * The suppression covers the fixed absolute folder strings set in the text view below.
     */
    @SuppressLint("SdCardPath")
    fun showRecoverFinishDialog(size: Int) {
        if (!isAdded) return
        val context = context ?: return
        val activity = activity ?: return
        val view = View.inflate(context, R.layout.dialog_recover_finish, null)
        val dialog = BaseDialog.Builder(activity)
            .setCustomView(view)
            .setOnDismissListener {
                // Runs on every dismissal, so the review prompt appears after both the done button
                // and a back or outside dismissal, but not after the history button.
                if (!isToHistory) {
                    ReviewUtils.reviewDialog(activity)
                }
            }
            .build()
        view.findViewById<View>(R.id.dialog_recover_finish_btn).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.dialog_recover_history_btn).setOnClickListener {
            // Must be set before dismiss, because dismissal fires the listener that reads it.
            isToHistory = true
            dialog.dismiss()
            val bundle = Bundle()
            // The history screen receives list = 1 and a boolean that is true only when from is 1.
            bundle.putInt("list", 1)
            bundle.putBoolean("whatsapp", from == 1)
            // Each searchType maps to one history destination, and single-top avoids stacking a
            // second copy when that destination is already on top.
            findNavController().navigate(
                when (searchType) {
                    MediaType.PHOTO -> {
                        R.id.PhotoHistoryFragment
                    }
                    MediaType.VIDEO -> {
                        R.id.VideoHistoryFragment
                    }
                    MediaType.AUDIO -> {
                        R.id.AudioHistoryFragment
                    }
                    MediaType.DOC -> {
                        R.id.DocHistoryFragment
                    }

                    MediaType.RECYCLE_BIN -> {
                        R.id.RecycleBinHistoryFragment
                    }

                    MediaType.RECENT_DELETED -> {
                        R.id.RecentDeletedHistoryFragment
                    }
                },
                bundle,
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
        }
        view.findViewById<TextView>(R.id.dialog_recover_count).text = size.toString()
        view.findViewById<LinearLayout>(R.id.recover_url_ll).visibility = View.VISIBLE
        val recoverUrl = view.findViewById<TextView>(R.id.tv_recover_url)
        // For from 1 or 2 the four media types get alternate subfolders, while the two bin-style
        // types show the same folder in both branches.
        if (from != 1 && from != 2) {
            recoverUrl.text = when (searchType) {
                MediaType.PHOTO -> "/sdcard/DCIM/UltData/Photo/"
                MediaType.VIDEO -> "/sdcard/DCIM/UltData/Video/"
                MediaType.AUDIO -> "/sdcard/DCIM/UltData/Audio/"
                MediaType.DOC -> "/sdcard/DCIM/UltData/Document/"
                MediaType.RECYCLE_BIN -> "/sdcard/DCIM/UltData/RecycleBin/"
                MediaType.RECENT_DELETED -> "/sdcard/DCIM/UltData/RecentDeleted/"
            }

        } else {
            recoverUrl.text = when (searchType) {
                MediaType.PHOTO -> "/sdcard/DCIM/UltData/WhatsApp/Photos/"
                MediaType.VIDEO -> "/sdcard/DCIM/UltData/WhatsApp/Videos/"
                MediaType.AUDIO -> "/sdcard/DCIM/UltData/WhatsApp/Audios/"
                MediaType.DOC -> "/sdcard/DCIM/UltData/WhatsApp/Documents/"
                MediaType.RECYCLE_BIN -> "/sdcard/DCIM/UltData/RecycleBin/"
                MediaType.RECENT_DELETED -> "/sdcard/DCIM/UltData/RecentDeleted/"
            }
        }

        dialog.showDialog()
    }

    fun showPermissionAccessDialog() {
        if (!isAdded) return
        val context = context ?: return
        val view = View.inflate(context, R.layout.dialog_permission_access, null)
        val dialog = BaseDialog.Builder(requireActivity())
            .setCustomView(view)
            .build()
        view.findViewById<View>(R.id.dialog_access_ok_btn).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.dialog_access_retry_btn).setOnClickListener {
            dialog.dismiss()
            PermissionUtil.requestStoragePermission(
                requireActivity(),
                PermissionUtil.REQUEST_STORAGE_RECOVER
            )
        }
        dialog.showDialog()
    }

    /**
     * Marks the user as free, reads the remaining trial count, derives trial and opens the
     * purchase screen; the result returns through payLauncher.
     */
    fun showBillingDialog(isDeepScan: Boolean, isAppScan: Boolean) {
        if (!isAdded) return
        val context = context ?: return
        isFreeUser = true
        surplusCount = TrialUtils.getSurplusCount(context)
        // trial is 2 only for a non-deep app scan with trials left, e.g. isDeepScan false,
        // isAppScan true, surplusCount 3 gives 2; the same scan with 0 left gives 1; any deep scan
        // or non-app scan gives 0.
        trial = if (!isDeepScan && isAppScan) {
            if (surplusCount > 0) {
                2
            } else {
                1
            }
        } else {
            0
        }
        // A host activity whose class name contains Preview wins over the banner check, so it gets
        // 5 even when a banner is shown; otherwise a shown banner gives 23, else 4.
        val launchType =
            if (requireActivity().localClassName.contains("Preview")) 5 else if (mainVM.isBannerShown()) 23 else 4
        PurchaseActivity.launch(
            context, launchType, payLauncher, trial
        )
    }
    /**
     * Chooses both the history destination and the folder text in the finish dialog.
     */
    abstract val searchType: MediaType
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Storage requests made by this class use REQUEST_STORAGE_RECOVER; any other request code
        // is passed to the superclass only.
        if (requestCode == PermissionUtil.REQUEST_STORAGE) {
            onRequestStorage()
        } else if (requestCode == PermissionUtil.REQUEST_STORAGE_RECOVER) {
            onRequestStorageRecover()
        }
    }

    /**
     * Called when the purchase screen returns result code 1.
     */
    abstract fun paySuccess()

}
