package com.dalnonia.recovery.callLog.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.recovery.R
import com.dalnonia.recovery.callLog.model.CallLogGroup
import com.dalnonia.recovery.callLog.vm.CallLogVM
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.contact.ui.BaseContactsFragment

class CallLogFragment : BaseContactsFragment<CallLogGroup>() {

    val viewModel: CallLogVM by viewModels()

    /**
     * Lazy holders give one instance per fragment, so the isAdded checks and later calls all refer
     * to the same child fragment.
     */
    private val scanFragmentLazy = lazy { CallLogScanFragment() }
    override fun getScanFragment(): CallLogScanFragment {
        return scanFragmentLazy.value
    }

    private val detailFragmentLazy = lazy { CallLogDetailFragment() }
    override fun getDetailFragment(): CallLogDetailFragment {
        return detailFragmentLazy.value
    }

    private val searchFragmentLazy = lazy { CallLogSearchFragment() }
    override fun getSearchFragment(): CallLogSearchFragment {
        return searchFragmentLazy.value
    }

    fun openCallLogGroup(callLogGroup: CallLogGroup, currentFmt: Fragment) {
        // From the scan screen, the detail view is not opened while the search view is attached,
        // so the two never stack.
        if (currentFmt is CallLogScanFragment) {
            if (getSearchFragment().isAdded) return
        }
        // The group is stored under "callLogGroup" before navigating to the detail view.
        DataHelper.getInstance().put("callLogGroup", callLogGroup)
        openDetailFmt(currentFmt)
    }

    fun openGroupList(groupList: MutableList<CallLogGroup>, currentFmt: Fragment) {
        // Likewise, the search view is not opened from the scan screen while the detail view is
        // attached.
        if (currentFmt is CallLogScanFragment) {
            if (getDetailFragment().isAdded) return
        }
        DataHelper.getInstance().put("groupList", groupList)
        openSearchFmt(currentFmt)
    }

    override fun recoverSelected(list: List<CallLogGroup>) {
        exportRecoveredData(list)
        viewModel.recoverCallLogs()
        EventUtils.logEvent(requireContext(), "AllFunction", "CallLogs", "4.Recovery")
        EventUtils.logEvent(requireContext(), "SelectAndRecovery", "CallLogs", "${getFoundNumber()}_${list.size}")

    }

    override fun pauseScanning() {
        viewModel.stopScanSuspend()
    }

    fun startScan() {
        //日志-事件打点：触发执行
        EventUtils.logEvent(requireContext(), "AllFunction", "CallLogs", "2.Start")

        viewModel.startScan(ScanListener())
        // The observer is bound to this fragment's lifecycle. Each call to startScan adds another
        // observer.
        viewModel.isScanFinish.observe(this) {
            if (it) {
                onScanFinish()
            } else {
                openHistoryOnUi(true, 13)
            }
        }
    }

    override fun loadScanResults() {
        viewModel.loadScanResult(getRecoverCallLogs() as List<CallLogGroup>, ScanErrorCallback())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startScan()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stop time is logged only when the scan has not finished. Scan time is in milliseconds,
        // so 65400 is logged as "Stop_65".
        if (isScanFinish) return
        EventUtils.logEvent(requireContext(), "ScanTime", "CallLogs", "Stop_${getScanTime()/1000}")
    }

    override fun navigateToHistory() {
        // Navigation is posted to the UI thread. Single-top keeps repeated calls from stacking
        // history screens.
        activity?.runOnUiThread {
            findNavController().navigate(
                R.id.CallLogHistoryFragment,
                null,
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
        }
    }

    inner class ScanErrorCallback : RecoveryCallback() {
        override val type: Int = 2

        override fun onFinish(count: Int, isSuccess: Boolean) {
            super.onFinish(count, isSuccess)
            // Only a failed load is reported; success needs no extra handling here.
            if (!isSuccess) {
                onRecoverFailed(count, type)
            }
        }
    }
    
    inner class ScanListener : ScanCallback() {
        override fun onFinish(data: MutableList<CallLogGroup>) {
            super.onFinish(data)
            increaseFoundNumber(data.size)
            binding.scanAnim.tvListSize.text = getString(R.string.calllog_found_number, getFoundNumber().toString())
            getScanFragment().setScannedContacts(data.toMutableList())

            showScanFinishDialog(2)

            //日志-事件打点：扫描完成
            EventUtils.logEvent(requireContext(), "AllFunction", "CallLogs", "3.Finish")
            EventUtils.logEvent(requireContext(), "ScanTime", "CallLogs", "Finish_${getScanTime()/1000}")
            EventUtils.logEvent(requireContext(), "FileNum", "CallLogs", "${getFoundNumber()}")

        }

        override fun onProgress(result: MutableList<CallLogGroup>) {
            super.onProgress(result)
            // Every progress batch adds its size to the running total, so the shown count keeps
            // growing across batches.
            increaseFoundNumber(result.size)
            binding.scanAnim.tvListSize.text = getString(R.string.calllog_found_number, getFoundNumber().toString())
            // A copy is passed, so later changes to the callback's list do not alter the shown
            // contacts.
            getScanFragment().setScannedContacts(result.toMutableList())
        }
    }

}
