/*
 * Runs contact scanning and recovery on one screen. On the first view creation it starts a scan
 * through ContactsVM, and the scan callback refreshes the found count and the scan list as
 * progress arrives, then backs up the final list before showing it. The VM's scanComplete signal
 * then leads either to a save-location dialog or to a purchase prompt. Selected contacts are
 * stored and prepared for recovery, and startRecovery passes the stored list to the VM with a
 * callback that turns export back on and reports how many contacts failed. The scan, search and
 * detail child fragments are created lazily and shared through the base class.
 */
package com.dalnonia.recovery.contact.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Contacts
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.event.Node
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.contact.model.ContactsBean
import com.dalnonia.recovery.contact.service.ContactBackupManager
import com.dalnonia.recovery.contact.vm.ContactsVM
import com.dalnonia.recovery.main.vm.MainViewModel
import kotlinx.coroutines.launch
import unnamed.AppContextHolder

class ContactsFragment : BaseContactsFragment(), OnClickNavigate {

    /**
     * Each child fragment is built on first access of its property and then reused, so every
     * isAdded or isVisible check below refers to that same instance.
     */
    private val scanFragmentLazy = lazy { createScanFragment() }
    private val detailFragmentLazy = lazy { createDetailFragment() }
    private val searchFragmentLazy = lazy { createSearchFragment() }
    private fun createScanFragment() = ContactsScanFragment()
    private fun createSearchFragment() = ContactsSearchFragment()
    private fun createDetailFragment() = ContactsDetailFragment()
    override val scanFragment: ContactsScanFragment get() = scanFragmentLazy.value
    override val searchFragment: ContactsSearchFragment get() = searchFragmentLazy.value
    override val detailFragment: ContactsDetailFragment get() = detailFragmentLazy.value

    // --- ViewModel ---
    val contactsVM: ContactsVM by viewModels()

    private val mainVM: MainViewModel by activityViewModels()

    private var firstLaunch = true
    private var backPressCallback: OnBackPressedCallback? = null

    // --- 扫描结果 ---
    private fun handleScanResult(hasDeleted: Boolean) {
        if (hasDeleted) {
            showSaveLocationDialog()
        } else {
            // The tag passed to launchPurchase is 14 while the detail fragment is visible and 13
            // otherwise.
            val nodeTag = if (detailFragment.isVisible) 14 else 13
            launchPurchase(true, nodeTag)
            // The trial-tips node is logged only when the previous node was Scan/15.Recovery,
            // which keeps the node chain in order.
            if (EventUtils.lastNode == Node("Scan", "15.Recovery")) {
                EventUtils.logNodeEvent(
                    AppContextHolder.getInstance().context!!,
                    "Scan", "16.TrialTips",
                    EventUtils.funcLabel
                )
            }
        }
    }

    // --- 详情展示 ---
    fun showContactDetail(
        contactList: List<ContactsBean>,
        selectedContact: ContactsBean,
        currentFragment: Fragment
    ) {
        // A tap from the scan list is ignored while the search fragment is attached, so the two
        // pages cannot both be opened from the list.
        if (currentFragment is ContactsScanFragment && searchFragment.isAdded) return

        // Ad slots (isHidden) are dropped, and the position is taken from the filtered list.
        // If the selected contact was dropped, indexOf gives -1.
        val filteredList = filterUnselected(contactList)
        // Stored under "contact", a separate key from the "contacts" list that showContactList
        // stores. For example, with [A hidden, B, C] and C selected, the stored list is [B, C] and
        // the position is 1.
        DataHelper.instance.put("contact", filteredList)
        detailFragment.setPosition(filteredList.indexOf(selectedContact))
        showDetailFragment(currentFragment)
    }

    // --- 列表展示 ---
    fun showContactList(contactList: List<ContactsBean>, currentFragment: Fragment) {
        // This is the mirror of the guard in showContactDetail: the search page is not opened from
        // the scan list while the detail fragment is attached.
        if (currentFragment is ContactsScanFragment && detailFragment.isAdded) return
        DataHelper.instance.put("contacts", contactList)
        showSearchFragment(currentFragment)
    }

    override fun cancelRecovery() {
        contactsVM.reset()
    }

    // --- 弹出子栈 ---
    fun popChildBackStack() {
        // Only one entry is popped, and only when the child stack has one.
        if (this.childFragmentManager.backStackEntryCount > 0) {
            this.childFragmentManager.popBackStack()
        }
    }

    /**
     * Opens the system contacts viewer. If no activity can handle the intent, the exception is
     * printed and nothing else happens.
     */
    override fun openRecoveryHistory() {
        try {
            val intent = Intent()
            intent.setAction(Intent.ACTION_VIEW)
            intent.setData(Contacts.People.CONTENT_URI)
            startActivity(intent)
        } catch (exp: ActivityNotFoundException) {
            exp.printStackTrace()
        }
    }

    // --- 恢复流程 ---
    fun recoverSelected(selectedList: List<ContactsBean>) {
        // An empty selection only shows a toast. Nothing is stored and no events are logged.
        if (selectedList.isEmpty()) {
            showToast(R.string.empty_select_toast)
        } else {
            storeRecoverList(selectedList)
            contactsVM.prepareRecover()
            EventUtils.logEvent(
                AppContextHolder.getInstance().context!!,
                "AllFunction", "Contacts", "4.Recovery"
            )
            // The label joins the found count and the selected count. For example, 120 found and 5
            // selected gives "120_5".
            EventUtils.logEvent(
                AppContextHolder.getInstance().context!!,
                "SelectAndRecovery",
                "Contacts",
                "${getFoundCount()}_${selectedList.size}"
            )
        }
    }

    override fun startRecovery() {
        // Recovery-start is logged only right after a pay-success node, and it carries the label
        // list of the previous node.
        if (EventUtils.lastNode == Node("PayRecovery", "23.PaySucc")) {
            EventUtils.logNodeEvent(
                AppContextHolder.getInstance().context!!, "PayRecovery",
                "24.RecoveryStart", null, EventUtils.lastLabelList
            )
        }
        // Export stays off during recovery. Each recovery callback outcome (finish, empty
        // selection, failure) turns it back on.
        scanFragment.setExportEnabled(false)
        // The unchecked cast relies on the base data list holding ContactsBean entries.
        val recoverList = getDataList() as List<ContactsBean>
        contactsVM.recover(recoverList, ContactsRecoveryCallback())
    }

    private var pay = false

    fun setPay(pay: Boolean) {
        this.pay = pay
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a context, onCreate returns early and skips the start events, the subscription
        // check and the core_func_name setup.
        val context = context ?: return
        EventUtils.logEvent(
            AppContextHolder.getInstance().context!!,
            "AllFunction",
            "Contacts",
            "2.Start"
        )
        // pay is set to true after the subscription check call returns. Its return value is not
        // used.
        lifecycleScope.launch {
            OrderManager.instance.isSubscribeOrder(context)
            setPay(true)
        }

        // core_func_name is shared state on EventUtils. It is set here, read by the scan-end
        // event, and reset to "Others" in onDestroy.
        EventUtils.core_func_name = "Device_Contacts"
        EventUtils.logEventNew(
            AppContextHolder.getInstance().context!!,
            "DataRecovery",
            "Trigger_ScanBegin",
            EventUtils.core_func_name,
            null
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventUtils.core_func_name = "Others"
    }

    override fun onPause() {
        super.onPause()
        backPressCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // The back callback is turned on at resume only when the activity's MainViewModel reports
        // MainFragment as the current destination. onPause and onTabInactive turn it off.
        if (mainVM.fragmentId.value == R.id.MainFragment) {
            backPressCallback?.isEnabled = true
        }
    }

    override fun onTabActive() {
        backPressCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressCallback?.isEnabled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The scan starts only on the first view creation. When the view is created again, the
        // scan is not restarted, and only the scanComplete observer is registered anew.
        if (firstLaunch) {
            observeScanResult()
        }
        // Tied to viewLifecycleOwner, so each new view gets its own observer and the old one is
        // removed with the old view.
        contactsVM.scanComplete.observe(viewLifecycleOwner) { hasDeleted ->
            handleScanResult(hasDeleted)
        }

        // The callback is created enabled and then disabled at once, so it takes effect only after
        // onResume or onTabActive turns it on.
        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The detail page's ad state is reset before leaving, and then the nav controller
                // moves up one destination.
                detailFragment.resetAdState()
                findNavController().navigateUp()
            }
        }.apply { isEnabled = false }

        // Registered with viewLifecycleOwner, so the dispatcher drops it when this view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressCallback!!
        )

        firstLaunch = false
    }

    // --- 扫描 ---
    fun observeScanResult(){
        contactsVM.startScan(ContactsScanCallback())
    }


    /**
     * Keeps the items whose isHidden is false, in their original order. An empty input gives an
     * empty list.
     */
    fun filterUnselected(contactList: List<ContactsBean>): List<ContactsBean> {
        val filteredList = ArrayList<ContactsBean>()
        for (item in contactList) {
            if (!item.isHidden) filteredList.add(item)
        }
        return filteredList
    }

    private inner class ContactsScanCallback : ScanCallback<List<ContactsBean>>() {

        override fun onProgress(progress: List<ContactsBean>) {
            onProgressUpdate(progress)
        }

        override fun onFinish(result: List<ContactsBean>) {
            onDataFound(result)
        }

        /**
         * @param contactsList data
         */
        fun onDataFound(contactsList: List<ContactsBean>) {
            // Scan callbacks can arrive after the fragment is detached. This guard stops them from
            // touching views or resources.
            if (!isAdded) return
            val context = context?:return

            // The result is shown only after the backup has finished
            lifecycleScope.launch {
                ContactBackupManager.backup(contactsList)

                // The base finish handling runs only after the backup has returned, so the count,
                // list and dialog all follow the backup.
                super.onFinish(contactsList)
                setFoundCount(contactsList.size)
                binding.scanAnim.tvListSize.text = getString(
                    R.string.contacts_found_number,
                    getFoundCount().toString()
                )
                // The final list is passed with true, while progress updates call setRecoverMode
                // without that argument.
                scanFragment.setRecoverMode(contactsList.toMutableList(), true)
                showScanFinishDialog(0)

                EventUtils.logMapEventNew(
                    context, "DataRecovery",
                    "Trigger_ScanEnd", EventUtils.core_func_name, mapOf(
                        "Label1" to "Finish",
                        "Label2" to "${getScanTime() / 1000}s",
                        "Label3" to "${getFoundCount()}"
                    )
                )
            }
        }

        /**
         * @param progressList data
         */
        fun onProgressUpdate(progressList: List<ContactsBean>) {
            if (!isAdded) return
            setFoundCount(progressList.size)
            binding.scanAnim.tvListSize.text = getString(
                R.string.contacts_found_number,
                getFoundCount().toString()
            )
            scanFragment.setRecoverMode(progressList.toMutableList())
        }
    }

    private inner class ContactsRecoveryCallback : RecoveryCallback() {
        override fun onFinish(successCount: Int, isCancelled: Boolean) {
            super.onFinish(successCount, isCancelled)
            scanFragment.setExportEnabled(true)
            if (!isCancelled) {
                // The failed count is the stored list size minus the successes: 10 selected and 7
                // recovered shows 3. No result is shown when recovery was cancelled.
                showRecoverResult(
                    getDataList()!!.size - successCount,
                    type
                )
            }
            // Recovery-success is logged only when the last node was the recovery start logged in
            // startRecovery.
            if (EventUtils.lastNode == Node("PayRecovery", "24.RecoveryStart")) {
                EventUtils.logNodeEvent(
                    AppContextHolder.getInstance().context!!,
                    "PayRecovery", "25.RecoverySucc",
                    null, EventUtils.lastLabelList
                )
            }
        }

        override fun onSelectEmpty() {
            scanFragment.setExportEnabled(true)
        }

        override fun onFail(err: String) {
            scanFragment.setExportEnabled(true)
        }

    }
}
