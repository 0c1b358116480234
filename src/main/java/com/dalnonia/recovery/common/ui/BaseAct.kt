/*
 * Gives recovery screens a shared purchase, ad and result flow. recoverListener moves recovery
 * callbacks onto the UI thread, hands them to the abstract hooks, and logs funnel events only when
 * EventUtils.lastNode holds the expected previous step. A billing request works out a trial state
 * and opens PurchaseActivity through payLauncher. The purchase result leads to paySuccess, or to a
 * trial dialog that offers a rewarded ad (whose reward calls freeUserRecovery) or the purchase
 * page again. Finishing shows a count and target-folder dialog, and storage permission results end
 * in exportFiles or a permission dialog.
 */
package com.dalnonia.recovery.common.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.audio.ui.AudioHistoryActivity
import com.dalnonia.recovery.common.abtest.RewardedAdsExperiment
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.event.Node
import com.dalnonia.recovery.common.model.OnRecoverProgressChangeListener
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.ReviewUtils
import com.dalnonia.recovery.common.utils.TrialUtils
import com.dalnonia.recovery.doc.ui.DocHistoryActivity
import com.dalnonia.recovery.photo.ui.PhotoHistoryActivity
import com.dalnonia.recovery.video.ui.VideoHistoryActivity
import unnamed.RewardedAdCallback
import unnamed.MediaType

/**
 * Subclasses supply the hooks that the listener, dialogs and permission handling call, plus
 * getSearchType, which picks the history screen and the export folder shown after recovery.
 */
abstract class BaseAct<T : ViewDataBinding> : BaseActivity<T>() {

    /**
     * Set to true by showBillingDialog; nothing in this class reads it or sets it back to false.
     */
    var isFreeUser = false //是否免费用户
    /**
     * Set when the user opens history from the finish dialog, so the dismiss listener skips the
     * review prompt.
     */
    private var isToHistory = false//是否进入历史记录页面
    var deepScan = false     //深度扫描
    /**
     * Values 1 and 2 select the alternate folder set and the history flag in
     * showRecoverFinishDialog.
     */
    var from = 0        //扫描来源
    /**
     * Refreshed from TrialUtils in showBillingDialog and shown in the add-trial dialog text.
     */
    var surplusCount = 0  //剩余可试用次数

    abstract fun paySuccess()
    abstract fun recoveryStart()
    abstract fun recoveryFinish(count: Int)
    abstract fun recoveryCancel()
    abstract fun recoveryChange(current: Int, total: Int, percentage: Int, name: String, path: String)
    abstract fun freeUserRecovery()
    abstract fun exportFiles()
    abstract fun getSearchType(): MediaType

    /**
     * Becomes true once the no-trial dialog has been shown; from then on, recovery start and
     * finish log under AdRecoverLimit instead of the pay or ad funnels.
     */
    private var isRecoverLimit = false

    /**
     * Every callback that touches UI is wrapped in runOnUiThread, so subclass hooks and dialogs
     * run on the main thread whichever thread calls the listener.
     */
    val recoverListener = object : OnRecoverProgressChangeListener {
        override fun onRecoverStart() = runOnUiThread {
            recoveryStart()
            if (isRecoverLimit) {
                EventUtils.logNodeEvent(this@BaseAct, "AdRecoverLimit", "45.Export", EventUtils.funcLabel)
            } else if (EventUtils.lastNode == Node("PayRecovery", "23.PaySucc")) {
                EventUtils.logNodeEvent(
                    this@BaseAct,
                    "PayRecovery",
                    "24.RecoveryStart",
                    null,
                    EventUtils.lastLabelList
                )
            }
        }

        override fun onRecoverCancel() = runOnUiThread { recoveryCancel() }

        // The isRecoverCancel flag is passed on as the purchase argument of showBillingDialog,
        // where it decides whether a trial state applies.
        override fun onLaunchBilling(isRecoverCancel: Boolean, isFree: Boolean) = runOnUiThread {
            showBillingDialog(isRecoverCancel, isFree)
            if (EventUtils.lastNode == Node("Scan", "15.Recovery")) {
                EventUtils.logNodeEvent(this@BaseAct, "Scan", "16.TrialTips", EventUtils.funcLabel)
            }
        }

        override fun onChange(current: Int, total: Int, percent: Int, name: String, path: String) =
            runOnUiThread { recoveryChange(current, total, percent, name, path) }

        // The dialog and hook are posted to the UI thread, but the event logging below runs
        // directly on the calling thread, so it can happen before the dialog appears.
        override fun onRecoverFinish(uri: Int) {
            runOnUiThread {
                showRecoverFinishDialog(uri)
                recoveryFinish(uri)
            }
            if (isRecoverLimit) {
                EventUtils.logNodeEvent(this@BaseAct, "AdRecoverLimit", "46.ExportSucc", EventUtils.funcLabel)
            } else when (EventUtils.lastNode) {
                Node("PayRecovery", "24.RecoveryStart") ->
                    EventUtils.logNodeEvent(
                        this@BaseAct,
                        "PayRecovery",
                        "25.RecoverySucc",
                        null,
                        EventUtils.lastLabelList
                    )
                Node("AdRecovery", "38.RecoveryStart") ->
                    EventUtils.logNodeEvent(this@BaseAct, "AdRecovery", "39.RecoverySucc", EventUtils.funcLabel)
            }
        }

        override fun onSelectEmpty() = runOnUiThread { showToast(R.string.empty_select_toast) }

        // 存储空间不足
        override fun onStorageSizeNotEnough(index: Int) = runOnUiThread { showStorageSizeNotEnoughDialog(index + 1) }

        override fun onStoragePermission() = runOnUiThread { PermissionUtil.requestStoragePermission(this@BaseAct, PermissionUtil.REQUEST_STORAGE_RECOVER) }

    }

    /**
     * 内购页面回调
     */
    private val payLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == 1) {
                paySuccess()
            } else if (result.resultCode == 2) {
                if (trial == 2) showAddTrialDialog()
                if (trial == 1) showNoTrialDialog()
            }
        }

    //加载并展示激励广告
    private fun loadReWardedAds() {
        // The progress dialog stays up until the ad is dismissed, fails to show, or grants a
        // reward; showing the ad alone does not close it.
        showProgressDialogNoMsg(false)
        AdManager.getInstance().loadRecoveryRewardedAds()
        AdManager.getInstance().showRecoveryRewardedAds(this, 60 * 1000, object : RewardedAdCallback() {

            override fun onAdShowedFullScreenContent() {
                EventUtils.logMapEventNew(
                    this@BaseAct, "ADS", "Show_ADS", EventUtils.core_func_name,
                    mapOf("Label1" to "Reward", "Label2" to "Reward_Recovery")
                )
            }

            override fun onAdDismissedFullScreenContent() {
                dismissProgress()
            }

            override fun onAdFailedToShowFullScreenContent(msg: String) {
                dismissProgress()
                showLoadAdFailDialog()
            }

            // Earning the reward is the only path from the ad to freeUserRecovery.
            override fun onUserEarnedReward(rewardAmount: Int, rewardItem: String) {
                dismissProgress()
                freeUserRecovery()  //免费用户恢复
            }
        })
    }

    /**
     *  正在试用对话框
     */
    private fun showAddTrialDialog() {
        // Declared before the dialog and assigned later, so the dismiss listener can cancel
        // whatever timer exists by the time the dialog closes.
        var timeCountDown: CountDownTimer? = null
        val dialogView = View.inflate(this, R.layout.dialog_add_trial, null)
        val dialog = BaseDialog.Builder(this)
            .setCustomView(dialogView)
            .setCancelable(false)
            .setOnDismissListener { timeCountDown?.cancel() }
            .build()

        //可试用次数
        dialogView.findViewById<TextView>(R.id.tv_add_trial).text = getString(R.string.add_trial_content, surplusCount)
        //自动播放广告
        val countDownTv: TextView = dialogView.findViewById<TextView>(R.id.countdown_tv)
        val btnContinue: Button = dialogView.findViewById<Button>(R.id.btn_continue)
        // Counts down six seconds in one-second ticks; the label uses integer division, e.g. 4500
        // ms remaining shows 4.
        timeCountDown = object : CountDownTimer(6 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                countDownTv.text = getString(R.string.auto_play_ad, millisUntilFinished / 1000)
            }

            // When the countdown ends without a tap, the dialog closes and the ad starts
            // automatically.
            override fun onFinish() {
                dialog.dismiss()
                loadReWardedAds()
            }
        }
        // In the experiment branch the button leads to purchase and the countdown plays the ad.
        // Otherwise there is no countdown and the button itself plays the ad.
        if (RewardedAdsExperiment.getInstance().showRewardedInterstitialAds()) {
            countDownTv.visibility = View.VISIBLE
            btnContinue.text = getString(R.string.upgrade)
            btnContinue.setOnClickListener {
                dialog.dismiss()
                PurchaseActivity.launch(this, 6, payLauncher, trial)
            }
            timeCountDown?.start()
        } else {
            countDownTv.visibility = View.GONE
            btnContinue.text = getString(R.string.view_ad)
            btnContinue.setOnClickListener {
                dialog.dismiss()
                loadReWardedAds()
                // Continue and LoadAd are logged only if the tips step was the last node, keeping
                // the funnel in order.
                if (EventUtils.lastNode == Node("AdRecovery", "32.TipsWatchAdRestore")) {
                    EventUtils.logNodeEvent(this, "AdRecovery", "33.Continue", EventUtils.funcLabel)
                    EventUtils.logNodeEvent(this, "AdRecovery", "34.LoadAd", EventUtils.funcLabel)
                }
            }
        }
        dialogView.findViewById<ImageButton>(R.id.btn_close_dialog).setOnClickListener { dialog.dismiss() }
        dialog.showDialog()
        // Logged after the dialog is shown, and only when the previous node was RestoreFree.
        if (EventUtils.lastNode == Node("AdRecovery", "31.RestoreFree")) {
            EventUtils.logNodeEvent(this, "AdRecovery", "32.TipsWatchAdRestore", EventUtils.funcLabel)
        }
    }

    /**
     *  加载广告失败
     */
    private fun showLoadAdFailDialog() {
        val dialogView = View.inflate(this, R.layout.dialog_load_ad_fail, null)
        val dialog = BaseDialog.Builder(this).setCustomView(dialogView).build()
        dialogView.findViewById<ImageView>(R.id.cancel_iv).setOnClickListener { dialog.dismiss() }
        dialogView.findViewById<Button>(R.id.btn_upgrade).setOnClickListener {
            dialog.dismiss()
            // Unlike the other launches in this class, no trial state is passed here.
            PurchaseActivity.launch(this, 21, payLauncher)
        }
        dialogView.findViewById<TextView>(R.id.btn_retry).setOnClickListener {
            dialog.dismiss()
            loadReWardedAds()
        }
        dialog.showDialog()
    }


    private var trial = 0 //用户试用状态
    /**
     * 展示购买对话框
     */
    fun showBillingDialog(purchase: Boolean, isFree: Boolean) {
        isFreeUser = true
        surplusCount = TrialUtils.getSurplusCount(this)
        // E.g. purchase false, isFree true and surplusCount 3 gives 2; with surplusCount 0 it
        // gives 1; purchase true gives 0 whatever the count.
        trial = when {
            !purchase && isFree -> if (surplusCount > 0) 2 else 1  //正在试用或试用到期
            else -> 0   //非试用
        }
        // Chooses the position passed to PurchaseActivity from whether the activity's class name
        // contains "Preview".
        val position = if (this.localClassName.contains("Preview")) 5 else 4
        PurchaseActivity.launch(this, position, payLauncher, trial)
    }

    /**
     *  试用次数用完对话框
     */
    private fun showNoTrialDialog() {
        val dialogView = View.inflate(this, R.layout.dialog_no_trial, null)
        val dialog = BaseDialog.Builder(this).setCustomView(dialogView).build()
        dialogView.findViewById<Button>(R.id.btn_upgrade).setOnClickListener {
            dialog.dismiss()
            PurchaseActivity.launch(this, 6, payLauncher, trial)
        }
        dialogView.findViewById<ImageButton>(R.id.btn_close_dialog).setOnClickListener { dialog.dismiss() }
        dialog.showDialog()
        // Set after the dialog is shown; the recoverListener events read it from then on.
        isRecoverLimit = true
    }

    fun showPermissionAccessDialog() {
        val dialogView = View.inflate(this, R.layout.dialog_permission_access, null)
        val dialog = BaseDialog.Builder(this)
            .setCustomView(dialogView)
            .build()
        dialogView.findViewById<View>(R.id.dialog_access_ok_btn).setOnClickListener { dialog.dismiss() }
        dialogView.findViewById<View>(R.id.dialog_access_retry_btn).setOnClickListener {
            dialog.dismiss()
            // Retry asks again with the recover request code, so the result comes back to
            // onRequestStorageRecover.
            PermissionUtil.requestStoragePermission(this, PermissionUtil.REQUEST_STORAGE_RECOVER)
        }
        dialog.showDialog()
    }

    @SuppressLint("SdCardPath")
    fun showRecoverFinishDialog(recoverCount: Int) {
        val dialogView = View.inflate(this, R.layout.dialog_recover_finish, null)
        val dialog = BaseDialog.Builder(this)
            .setCustomView(dialogView)
            .setOnDismissListener { if (!this.isToHistory) ReviewUtils.reviewDialog(this) }
            .build()
        dialogView.findViewById<View>(R.id.dialog_recover_finish_btn).setOnClickListener { dialog.dismiss() }
        dialogView.findViewById<View>(R.id.dialog_recover_history_btn).setOnClickListener {
            // Must be set before dismiss so the dismiss listener sees it and skips the review
            // prompt.
            isToHistory = true;
            dialog.dismiss()
            // The older history activities cover four kinds; the others have none to open.
            val intent = when (getSearchType()) {
                MediaType.PHOTO -> Intent(this, PhotoHistoryActivity::class.java)
                MediaType.VIDEO -> Intent(this, VideoHistoryActivity::class.java)
                MediaType.AUDIO -> Intent(this, AudioHistoryActivity::class.java)
                MediaType.DOC -> Intent(this, DocHistoryActivity::class.java)
                else -> return@setOnClickListener
            }
            intent.putExtra("list", 1)//是否是从恢复完成跳转过去的
            // Sources 1 and 2 are flagged as WhatsApp here, matching the path below.
            intent.putExtra("whatsapp", this.from == 1 || this.from == 2)//是否是whatsapp的文件
            startActivity(intent)
        }
        // The count shown is the value passed to onRecoverFinish.
        dialogView.findViewById<TextView>(R.id.dialog_recover_count).text = recoverCount.toString()
        dialogView.findViewById<LinearLayout>(R.id.recover_url_ll).visibility = View.VISIBLE
        // Both inner whens have no else branch, so they compile only while they cover every
        // MediaType; a new type needs a branch in each. The recycle-bin and recently-deleted
        // folders are the same for every source.
        dialogView.findViewById<TextView>(R.id.tv_recover_url).text = when {
            from == 1 || from == 2 -> when (getSearchType()) {
                MediaType.PHOTO -> "/sdcard/DCIM/UltData/WhatsApp/Photos/"
                MediaType.VIDEO -> "/sdcard/DCIM/UltData/WhatsApp/Videos/"
                MediaType.AUDIO -> "/sdcard/DCIM/UltData/WhatsApp/Audios/"
                MediaType.DOC -> "/sdcard/DCIM/UltData/WhatsApp/Documents/"
                MediaType.RECYCLE_BIN -> "/sdcard/DCIM/UltData/RecycleBin/"
                MediaType.RECENT_DELETED -> "/sdcard/DCIM/UltData/RecentDeleted/"
            }
            else -> when (getSearchType()) {
                MediaType.PHOTO -> "/sdcard/DCIM/UltData/Photo/"
                MediaType.VIDEO -> "/sdcard/DCIM/UltData/Video/"
                MediaType.AUDIO -> "/sdcard/DCIM/UltData/Audio/"
                MediaType.DOC -> "/sdcard/DCIM/UltData/Document/"
                MediaType.RECYCLE_BIN -> "/sdcard/DCIM/UltData/RecycleBin/"
                MediaType.RECENT_DELETED -> "/sdcard/DCIM/UltData/RecentDeleted/"
            }
        }
        dialog.showDialog()
    }

    fun showStorageSizeNotEnoughDialog(index: Int) {
        val dialogView = View.inflate(this, R.layout.dialog_stroage_not_enough, null)
        val dialog = BaseDialog.Builder(this)
            .setCustomView(dialogView)
            .build()
        dialogView.findViewById<View>(R.id.dialog_not_enough_btn).setOnClickListener { dialog.dismiss() }
        dialogView.findViewById<TextView>(R.id.dialog_not_enough_content).text =
            getString(R.string.storage_not_enough_tips, index.toString())
        dialog.showDialog()
    }

    /**
     * Only the two storage request codes are routed; any other code just goes to the superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, p: Array<String>, r: IntArray) {
        super.onRequestPermissionsResult(requestCode, p, r)
        when (requestCode) {
            PermissionUtil.REQUEST_STORAGE -> {
                onRequestStorage()
            }
            PermissionUtil.REQUEST_STORAGE_RECOVER -> {
                onRequestStorageRecover()
            }
        }
    }

    /**
     * Empty by default; subclasses override it to react to the plain storage request.
     */
    open fun onRequestStorage() {}

    /**
     * Checks the permission again rather than reading the grant results, so a refusal leads to the
     * dialog whose retry button asks again.
     */
    fun onRequestStorageRecover() {
        if (PermissionUtil.hasStoragePermission(this)) exportFiles() else showPermissionAccessDialog()
    }

}
