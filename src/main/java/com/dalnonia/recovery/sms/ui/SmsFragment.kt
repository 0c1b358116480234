/*
 * Runs the SMS scan-and-recover screen: creating the fragment starts a scan in SmsVM, whose
 * ScanListener callbacks total the messages into the found-count label and push each group list
 * into the scan fragment. The scan, search and detail child fragments are built lazily, and before
 * the search or detail screen is shown the chosen group or group list is stored in DataHelper. The
 * recoverAllowed LiveData decides between the save-location dialog and the purchase flow, and
 * RecoverListener reports the recovery result. Analytics events mark the numbered AllFunction
 * steps, scan time and counts.
 */
package com.dalnonia.recovery.sms.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.contact.ui.BaseContactsFragment
import com.dalnonia.recovery.sms.model.SmsBean
import com.dalnonia.recovery.sms.model.SmsGroup
import com.dalnonia.recovery.sms.vm.SmsVM
import unnamed.CheckStatus

class SmsFragment : BaseContactsFragment() {

    val viewModel by viewModels<SmsVM>()

    /**
     * Each child fragment is built on first access and the same instance is reused for this
     * fragment's lifetime.
     */
    override val searchFragment by lazy { createSearchFragment() }
    override val detailFragment by lazy { createDetailFragment() }
    override val scanFragment by lazy { createScanFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scanning starts in onCreate, so the recoverAllowed observer below is tied to the
        // fragment's lifecycle rather than a view lifecycle.
        startScanning()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The Stop event is logged only when leaving before the scan has finished; if getScanTime
        // returns the integer 4500, the label is "Stop_4".
        if (!isScanFinished()) {
            EventUtils.logEvent(requireContext(), "ScanTime", "SMS", "Stop_" + getScanTime() / 1000)
        }
    }

    private fun createSearchFragment(): SmsSearchFragment {
        return SmsSearchFragment()
    }

    private fun createDetailFragment(): SmsDetailFragment {
        return SmsDetailFragment()
    }

    private fun createScanFragment(): SmsScanFragment {
        return SmsScanFragment()
    }

    fun openGroupDetail(smsGroup: SmsGroup, currentFmt: Fragment) {
        // A request from the scan fragment is dropped while the search fragment is added; requests
        // from any other fragment always proceed.
        if (currentFmt is SmsScanFragment && searchFragment.isAdded) {
            return
        }
        DataHelper.instance.put("smsGroup", smsGroup)
        showDetailFragment(currentFmt)
    }

    fun openGroupList(groupList: List<SmsGroup>, currentFmt: Fragment) {
        // Mirrors openGroupDetail: a scan-fragment request is dropped while the detail fragment is
        // added.
        if (currentFmt is SmsScanFragment && detailFragment.isAdded) {
            return
        }
        DataHelper.instance.put("groupList", groupList)
        showSearchFragment(currentFmt)
    }

    fun onSelectionRecovered(list: List<*>) {
        storeRecoverList(list)
        viewModel.prepareRecovery()

        EventUtils.logEvent(requireContext(), "AllFunction", "SMS", "4.Recovery")
        // The cast is unchecked, so an element that is not an SmsGroup fails with
        // ClassCastException only when the loop reaches it.
        val data = getDataList() as List<SmsGroup>
        var count = 0
        for (group in data) {
            // Only messages whose status equals CheckStatus.ALL are counted; a null message list
            // adds 0. Two groups with 3 and 2 selected messages log "<found>_5".
            count += group.messages?.count { (it as SmsBean).status == CheckStatus.ALL.value } ?: 0
        }
        EventUtils.logEvent(
            requireContext(),
            "SelectAndRecovery",
            "SMS",
            (getFoundCount().toString() + "_" + count).toString()
        )
    }

    /**
     * Receives each recoverAllowed value: true opens the save-location dialog, false starts the
     * purchase flow.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            showSaveLocationDialog()
        } else {
            launchPurchase(true, 13)
        }
    }

    override fun cancelRecovery() {
        viewModel.cancelRecovery()
    }

    fun startScanning() {
        EventUtils.logEvent(requireContext(), "AllFunction", "SMS", "2.Start")
        viewModel.startScan(ScanListener())

        // Each call to startScanning adds another observer to this LiveData.
        viewModel.recoverAllowed().observe(this) {
            onLoadingChanged(it)
        }
    }

    override fun startRecovery() {
        viewModel.recover(getDataList() as List<SmsGroup>, RecoverListener())
    }

    override fun openRecoveryHistory() {
        findNavController().navigate(
            R.id.SmsHistoryFragment,
            null,
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }


    private inner class ScanListener : ScanCallback<List<SmsGroup>>() {

        override fun onFinish(data: List<SmsGroup>) {
            super.onFinish(data)
            var deleteCount = 0
            // The found count is the total of messages across all groups, not the number of
            // groups; a null message list counts as 0.
            data.forEach { group ->
                deleteCount += group.messages?.size ?: 0
            }
            // The total is recomputed from the full list on every callback, so it replaces the
            // previous count instead of adding to it.
            setFoundCount(deleteCount)
            binding.scanAnim.tvListSize.text =
                getString(R.string.sms_found_number, getFoundCount().toString())

            scanFragment.updateList(data.toMutableList())
            showScanFinishDialog(1)
            // Reading detailFragment here creates it through lazy if it was not yet built; it is
            // only refreshed when added.
            if (detailFragment.isAdded) {
                detailFragment.refreshAdapter()
            }

            EventUtils.logEvent(requireContext(), "AllFunction", "SMS", "3.Finish")
            EventUtils.logEvent(requireContext(), "ScanTime", "SMS", "Finish_" + getScanTime() / 1000)
            EventUtils.logEvent(requireContext(), "FileNum", "SMS", getFoundCount().toString())
        }

        /**
         * Progress updates the count and list like onFinish, but shows no dialog and logs no
         * events.
         */
        override fun onProgress(data: List<SmsGroup>) {
            super.onProgress(data)
            var deleteCount = 0
            data.forEach { group ->
                deleteCount += group.messages?.size ?: 0
            }
            setFoundCount(deleteCount)
            binding.scanAnim.tvListSize.text =
                getString(R.string.sms_found_number, getFoundCount().toString())

            scanFragment.updateList(data.toMutableList())
        }
    }

    private inner class RecoverListener : RecoveryCallback() {

        /**
         * This value is passed to showRecoverResult as the result type.
         */
        override val type: Int = 1

        override fun onFinish(deleteCount: Int, trialEnd: Boolean) {
            super.onFinish(deleteCount, trialEnd)
            // super.onFinish runs in both cases; the result is shown only when trialEnd is false.
            if (!trialEnd) {
                showRecoverResult(deleteCount, type)
            }
        }
    }
}
