/*
 * Runs the SMS scan and recovery screen on top of BaseContactsActivity. The scan starts in
 * onCreate; its progress and finish callbacks recount the messages, update the counter text and
 * push the groups to the scan fragment. The scan, detail and search fragments are each created
 * lazily once, and the switch methods pass data between them through DataHelper keys. Recovery
 * runs in steps: recoverSelected stores the chosen groups and calls prepareRecovery, the
 * recoverAllowed observer then opens either the save-location dialog or the purchase flow, and
 * startRecovery later sends the stored list to SmsVM.
 */
package com.dalnonia.recovery.sms.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.contact.ui.BaseContactsActivity
import com.dalnonia.recovery.sms.model.SmsBean
import com.dalnonia.recovery.sms.model.SmsGroup
import com.dalnonia.recovery.sms.vm.SmsVM
import unnamed.CheckState

class SmsActivity : BaseContactsActivity() {

    /**
     * Uses the viewModels delegate, so the instance is created on first access and survives
     * configuration changes as a standard ViewModel.
     */
    val viewModel by viewModels<SmsVM>()
    /**
     * Lazy holders give each getter the same fragment instance every time, so the isAdded checks
     * below always test the instance that was actually switched to.
     */
    private val scanFragment by lazy { newScanFragment() }

    private val detailFragment by lazy { newDetailFragment() }

    private val searchFragment by lazy { newSearchFragment() }

    private fun newScanFragment(): SmsScanFragment {
        return SmsScanFragment()
    }

    private fun newDetailFragment(): SmsDetailFragment {
        return SmsDetailFragment()
    }

    private fun newSearchFragment(): SmsSearchFragment {
        return SmsSearchFragment()
    }

    override fun getScanFragment(): SmsScanFragment {
        return scanFragment
    }

    override fun getRecoverFragment(): SmsDetailFragment {
        return detailFragment
    }

    override fun getHistoryFragment(): SmsSearchFragment {
        return searchFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startScanFlow()
    }

    /**
     * Pausing also pauses the view-model scan. The detail fragment is refreshed only when it is
     * attached, because an unattached fragment has nothing to redraw.
     */
    override fun pauseTimer() {
        super.pauseTimer()
        viewModel.pauseScan()
        if (getRecoverFragment().isAdded) {
            getRecoverFragment().refreshData()
        }
    }

    override fun startTimer() {
        super.startTimer()
        viewModel.resumeScan()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logs a stop event only when the scan was abandoned. The elapsed time is divided by 1000
        // with integer division, so 12500 becomes "Stop_12".
        if (!isScanFinished()) {
            EventUtils.logEvent(this, "ScanTime", "SMS", "Stop_" + getElapsedTime() / 1000)
        }
    }

    /**
     * 从搜索页转到详情页
     */
    fun switchToGroup(smsGroup: SmsGroup, currentFmt: Fragment) {
        // Ignores the request when it comes from the scan fragment while the search fragment is
        // already attached.
        if (currentFmt is SmsScanFragment && getHistoryFragment().isAdded) return

        // 传递聊天记录
        DataHelper.getInstance().put("smsGroup", smsGroup)
        // The group is stored before the switch, so it is already in place when the detail
        // fragment is shown.
        switchToRecoverFragment(currentFmt)
    }

    /**
     * 取消恢复
     */
    override fun cancelRecovery() {
        viewModel.cancelRecovery()
    }

    /**
     * 从详情页转到搜索页
     */
    fun switchToGroupList(groupList: List<SmsGroup>, currentFmt: Fragment) {
        // 若已经是这个界面则不做处理
        if (currentFmt is SmsScanFragment && getRecoverFragment().isAdded) return

        // 传递搜索结果
        DataHelper.getInstance().put("groupList", groupList)
        switchToHistoryFragment(currentFmt)
    }

    /**
     * 恢复选中的短信
     */
    fun recoverSelected(list: List<SmsGroup>) {
        // The list must be stored before prepareRecovery, because startRecovery later reads it
        // back through getRecoverList.
        setRecoverList(list)
        viewModel.prepareRecovery()
        EventUtils.logEvent(this, "AllFunction", "SMS", "4.Recovery")

        // 统计选中的短信数量
        var selectSmsSize = 0
        (getRecoverList() as List<SmsGroup>).forEach { group ->
            val groupSmsSize =
                group.smsList?.filter { sms ->
                    sms as SmsBean
                    sms.checkState == CheckState.ALL.value
                }?.size ?: 0
            selectSmsSize += groupSmsSize
        }
        // The label joins the scan total and the selected count, for example "120_5".
        EventUtils.logEvent(this, "SelectAndRecovery", "SMS", "${scanCount}_$selectSmsSize")
    }

    override fun startRecovery() {
        viewModel.recover(getRecoverList() as List<SmsGroup>,
            object : RecoveryProgressCallback() {
                private val resultCode = 1
                override fun getRecoveryType(): Int {
                    return resultCode
                }

                override fun onFinish(recovered: Int, isDismiss:Boolean) {
                    super.onFinish(recovered, isDismiss)
                    // When the progress dialog was dismissed, the finish dialog is skipped.
                    if (isDismiss) return
                    showRecoverFinishDialog(recovered, getRecoveryType())
                }
            })
    }

    override fun openRecoveryHistory() {
        startActivity(SmsHistoryActivity::class.java)
    }

    private fun startScanFlow() {
        // 记录开始扫描数据
        EventUtils.logEvent(this, "AllFunction", "SMS", "2.Start")

        viewModel.startScan(object : ScanProgressCallback<List<SmsGroup>>() {
            override fun onProgress(data: List<SmsGroup>) {
                super.onProgress(data)
                // The count is rebuilt from the whole list on each call and assigned, not added,
                // so scanCount always equals the total in the latest data. For example, groups of
                // 4 and 7 messages give 11.
                var smsSize = 0
                // 统计短信数量
                data.forEach { group ->
                    smsSize += group.smsList?.size ?: 0
                }
                scanCount = smsSize
                binding.scanAnim.tvListSize.text = getString(R.string.sms_found_number, scanCount.toString())

                // Each update passes a fresh mutable copy, so the fragment never holds the
                // callback's own list.
                getScanFragment().updateList(data.toMutableList())
            }

            override fun onFinish(data: List<SmsGroup>) {
                super.onFinish(data)

                // 统计短信数量
                var smsSize = 0
                data.forEach { group ->
                    smsSize += group.smsList?.size ?: 0
                }
                scanCount = smsSize
                binding.scanAnim.tvListSize.text = getString(R.string.sms_found_number, scanCount.toString())

                getScanFragment().updateList(data.toMutableList())
                showScanFinishDialog(1)

                // 通知详情页更新数据
                if (getRecoverFragment().isAdded) {
                    getRecoverFragment().refreshData()
                }
                // 记录扫描结束，扫描数据
                EventUtils.logEvent(this@SmsActivity, "AllFunction", "SMS", "3.Finish")
                EventUtils.logEvent(this@SmsActivity, "ScanTime", "SMS", "Finish_" + getElapsedTime() / 1000)
                EventUtils.logEvent(this@SmsActivity, "FileNum", "SMS", scanCount.toString())
            }
        })
        // Registered once from onCreate. true opens the save-location dialog, and false sends the
        // user to the purchase flow with the arguments true and 13.
        viewModel.recoverAllowed().observe(this) {
            if (it) {
                showSaveLocationDialog()
            } else {
                launchPurchase(true, 13)
            }
        }
    }
}
