/*
 * Runs the call log recovery flow. onCreate starts a scan through CallLogVM, and ScanListener
 * feeds each batch of found groups into the scan fragment and the found-count label. The user then
 * opens groups in the detail or search fragment, with the data handed over through DataHelper
 * keys. Recovery passes the stored list to the view model, and ScanErrorCallback shows the result.
 * Events are logged at start, finish, recovery and an unfinished destroy.
 */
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

class CallLogFragment : BaseContactsFragment() {

    val viewModel: CallLogVM by viewModels()

    /**
     * Child fragments are built on first access, so an isAdded check on one also creates its
     * instance.
     */
    private val scanFragmentLazy = lazy { CallLogScanFragment() }
    override val scanFragment: CallLogScanFragment get() = scanFragmentLazy.value

    private val detailFragmentLazy = lazy { CallLogDetailFragment() }
    override val detailFragment: CallLogDetailFragment get() = detailFragmentLazy.value

    private val searchFragmentLazy = lazy { CallLogSearchFragment() }
    override val searchFragment: CallLogSearchFragment get() = searchFragmentLazy.value

    /**
     * From the scan screen, no detail opens while the search fragment is added; from any other
     * fragment the group is always shown. The group is put under "callLogGroup" before
     * showDetailFragment runs.
     */
    fun openCallLogGroup(callLogGroup: CallLogGroup, currentFmt: Fragment) {
        if (currentFmt is CallLogScanFragment) {
            if (searchFragment.isAdded) return
        }
        DataHelper.instance.put("callLogGroup", callLogGroup)
        showDetailFragment(currentFmt)
    }

    /**
     * Mirrors openCallLogGroup: from the scan screen, search is skipped while the detail fragment
     * is added, so the two never open together from there.
     */
    fun openGroupList(groupList: MutableList<CallLogGroup>, currentFmt: Fragment) {
        if (currentFmt is CallLogScanFragment) {
            if (detailFragment.isAdded) return
        }
        DataHelper.instance.put("groupList", groupList)
        showSearchFragment(currentFmt)
    }

    fun recoverSelected(list: List<CallLogGroup>) {
        storeRecoverList(list)
        viewModel.recoverCallLogs()
        EventUtils.logEvent(requireContext(), "AllFunction", "CallLogs", "4.Recovery")
        // The label joins the found count and the selected count, so 120 found with 5 chosen gives
        // "120_5".
        EventUtils.logEvent(requireContext(), "SelectAndRecovery", "CallLogs", "${getFoundCount()}_${list.size}")

    }

    override fun cancelRecovery() {
        viewModel.stopScanSuspend()
    }

    fun startScan() {
        //日志-事件打点：触发执行
        EventUtils.logEvent(requireContext(), "AllFunction", "CallLogs", "2.Start")

        viewModel.startScan(ScanListener())
        // The fragment is the lifecycle owner here, and each startScan call adds another observer.
        // A true value leads to the save-location dialog, and a false one to the purchase screen.
        viewModel.isScanFinish.observe(this) {
            if (it) {
                showSaveLocationDialog()
            } else {
                launchPurchase(true, 13)
            }
        }
    }

    override fun startRecovery() {
        viewModel.loadScanResult(getDataList() as List<CallLogGroup>, ScanErrorCallback())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startScan()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a scan left unfinished logs its stop time, which is divided by 1000 into seconds.
        if (isScanFinished()) return
        EventUtils.logEvent(requireContext(), "ScanTime", "CallLogs", "Stop_${getScanTime()/1000}")
    }

    override fun openRecoveryHistory() {
        // Navigation is posted to the UI thread, and nothing happens if the fragment has no
        // activity. Single-top stops a repeated call from stacking a second history screen.
        activity?.runOnUiThread {
            findNavController().navigate(
                R.id.CallLogHistoryFragment,
                null,
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
        }
    }

    inner class ScanErrorCallback : RecoveryCallback() {
        /**
         * This value is passed along with the count to showRecoverResult.
         */
        override val type: Int = 2

        override fun onFinish(count: Int, isSuccess: Boolean) {
            super.onFinish(count, isSuccess)
            // The second value tells whether the export was cancelled; only a finished one shows
            // its result.
            if (!isSuccess) {
                showRecoverResult(count, type)
            }
        }
    }
    
    inner class ScanListener : ScanCallback<MutableList<CallLogGroup>>() {
        override fun onFinish(data: MutableList<CallLogGroup>) {
            super.onFinish(data)
            setFoundCount(data.size)
            binding.scanAnim.tvListSize.text = getString(R.string.calllog_found_number, getFoundCount().toString())
            // toMutableList gives the scan fragment a fresh copy rather than the callback's own
            // list.
            scanFragment.setScannedContacts(data.toMutableList())

            showScanFinishDialog(2)

            //日志-事件打点：扫描完成
            EventUtils.logEvent(requireContext(), "AllFunction", "CallLogs", "3.Finish")
            EventUtils.logEvent(requireContext(), "ScanTime", "CallLogs", "Finish_${getScanTime()/1000}")
            EventUtils.logEvent(requireContext(), "FileNum", "CallLogs", "${getFoundCount()}")

        }

        override fun onProgress(result: MutableList<CallLogGroup>) {
            super.onProgress(result)
            // Every progress batch holds all groups found so far, so its size is the running total.
            setFoundCount(result.size)
            binding.scanAnim.tvListSize.text = getString(R.string.calllog_found_number, getFoundCount().toString())
            // A fresh copy is made on each batch, so the scan fragment never holds the list that
            // later batches come from.
            scanFragment.setScannedContacts(result.toMutableList())
        }
    }

}
