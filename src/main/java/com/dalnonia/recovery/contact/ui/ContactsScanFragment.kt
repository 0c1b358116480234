/*
 * Shows scanned contacts in a list and lets the user select, search, open and recover them,
 * handing each action to the parent ContactsFragment. initView builds the adapter only after
 * super.onCreateView returns, and setRecoverMode later fills it with data. A back-press callback
 * is registered disabled and is switched on only while this tab is active or, on resume, while the
 * activity view model reports the main fragment. Opening a contact without pay goes through a
 * purchase screen, and its result reopens the remembered contact.
 */
package com.dalnonia.recovery.contact.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.ui.PurchaseActivity
import com.dalnonia.recovery.common.utils.LimitUtils
import com.dalnonia.recovery.common.utils.TextSpanUtils
import com.dalnonia.recovery.common.view.pop.PopContactMenu
import com.dalnonia.recovery.contact.adapter.ContactsListAdapter
import com.dalnonia.recovery.contact.model.ContactsBean
import com.dalnonia.recovery.databinding.FmtContactsScanBinding
import com.dalnonia.recovery.main.vm.MainViewModel

class ContactsScanFragment : BaseScanFragment(), OnClickNavigate {

    override fun getListAdapter() = adapter
    /**
     * Assigned in initView; setRecoverMode, the click handlers and onDestroy all read it, so none
     * of them may run before onCreateView.
     */
    lateinit var adapter: ContactsListAdapter

    /**
     * Set by setRecoverMode; while true the recover bar stays visible even when no contact is
     * selected.
     */
    private var recoverMode = false

    /**
     * Remembered on every item click so onPurchaseResult can open the same contact once the
     * purchase screen returns.
     */
    private var selectedContact: ContactsBean? = null
    private val mainVM by activityViewModels<MainViewModel>()
    private var backPressCallback: OnBackPressedCallback? = null

    /**
     * Registered as a field so the launcher exists before the fragment starts, as the activity
     * result API requires.
     */
    private val purchaseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPurchaseResult(result)
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val super_view = super.onCreateView(inflater, container, savedInstanceState)
        initView()
        // Starts disabled so the back key keeps its default handling until onResume or onTabActive
        // enables it; once enabled it pops the navigation back stack.
        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }.also { it.isEnabled = false }
        // Bound to the view lifecycle, so the dispatcher drops this callback when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressCallback!!
        )
        return super_view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports the adapter's native ad load and show counters before the scan native ads are
        // released.
        EventUtils.logEvent(
            requireContext(),
            "ScanPreviewAD",
            "ScanResultAD",
            null,
            listOf(
                EventUtils.funcLabel,
                adapter.nativeLoad.toString(),
                adapter.nativeShow.toString()
            )
        )
        AdManager.getInstance().releaseScanNativeAds()
    }

    override fun onPause() {
        super.onPause()
        backPressCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Re-enabled only when the shared view model reports MainFragment as the current screen,
        // so any other screen on top keeps default back handling.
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


    private fun initView() {
        binding.apply {
            btnBack.setOnClickListener { handleBackClick(it) }
            adapter = ContactsListAdapter().apply {
                setOnSelectionChanged { updateSelectionUi() }
                setOnItemClick { contact ->
                    onContactItemClick(this, contact)
                }
            }

            rvContacts.adapter = adapter
            getListAdapter().addFooterView(View.inflate(requireContext(), R.layout.rv_foot, null))
            rvContacts.layoutManager = LinearLayoutManager(context)
            btnSearch.setOnClickListener { onSearchClick(it) }
            btnSave.setOnClickListener { onSaveClick(it) }
            btnBottomExport.setOnClickListener { onExportClick(it) }
            btnMenu.setOnClickListener { showMenu(it) }
        }
    }

    fun setExportEnabled(enable: Boolean) {
        binding.btnBottomExport.isEnabled = enable
    }

    fun setRecoverMode(data: List<ContactsBean>, recover: Boolean = false) {
        recoverMode = recover
        // Passes 0 ms in recover mode and 800 ms otherwise to LimitUtils.eventLimit, which wraps
        // the list update.
        val eventLimitTime = if (recover) 0L else 800L
        LimitUtils.INSTANCE.eventLimit(eventLimitTime) {
            // toMutableList hands the adapter a new list rather than the caller's.
            adapter.setNewInstance(data.toMutableList())
        }
        if (recover) {
            binding.llRecover.visibility = View.VISIBLE
            // Same label rule as updateSelectionUi: with nothing selected the plain prompt shows;
            // otherwise the count, e.g. 3, goes into the format string and is coloured green.
            if (adapter.secondaryTextColor.isEmpty()) {
                binding.tvSelectSize.text = getString(R.string.recovery_choose_contact)
            } else {
                val format = getString(
                    R.string.recovery_choose_contact_size,
                    adapter.secondaryTextColor.size.toString(),
                )
                TextSpanUtils.setSpanColorText(
                    binding.tvSelectSize,
                    requireContext(),
                    format,
                    arrayOf(adapter.secondaryTextColor.size.toString()),
                    R.color.green_normal
                )

            }
        }
    }

    private fun handleBackClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun updateSelectionUi() {
        // The recover bar shows when at least one contact is selected or recover mode is on; for
        // example, 0 selected outside recover mode hides it.
        binding.llRecover.visibility = if (adapter.secondaryTextColor.isNotEmpty() || recoverMode) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (adapter.secondaryTextColor.isEmpty()) {
            binding.tvSelectSize.text = getString(R.string.recovery_choose_contact)
        } else {
            val format = getString(
                R.string.recovery_choose_contact_size,
                adapter.secondaryTextColor.size.toString(),
            )
            TextSpanUtils.setSpanColorText(
                binding.tvSelectSize,
                requireContext(),
                format,
                arrayOf(adapter.secondaryTextColor.size.toString()),
                R.color.green_normal
            )

        }
    }

    private fun onContactItemClick(adapter: ContactsListAdapter, contact: ContactsBean) {
        selectedContact = contact
        // Without pay the purchase screen opens instead of the detail; the cast assumes this
        // fragment is a child of ContactsFragment and throws otherwise.
        if (adapter.pay) {
            (parentFragment as ContactsFragment).showContactDetail(adapter.data, contact, this)
        } else {
            PurchaseActivity.launch(requireContext(), 12, purchaseLauncher)
            EventUtils.logEvent(
                requireContext(),
                "Scan",
                "16.TrialTips",
                "ContactView"
            )
        }
    }

    private fun onSearchClick(view: View) {
        (parentFragment as ContactsFragment).showContactList(adapter.data, this)
    }

    /**
     * Save and export both hand the adapter's current selection to recoverSelected on the parent.
     */
    private fun onSaveClick(view: View) {
        (parentFragment as ContactsFragment).recoverSelected(adapter.secondaryTextColor)
    }

    private fun onExportClick(view: View) {
        (parentFragment as ContactsFragment).recoverSelected(adapter.secondaryTextColor)
        // Logs the recover click with the number of selected contacts as Label2.
        EventUtils.logMapEventNew(requireContext(), "DataRecovery","Click_Recover",EventUtils.core_func_name, mapOf("Label1" to "Finish", "Label2" to adapter.secondaryTextColor.size.toString(), "Label3" to "Scan"))

    }

    private fun showMenu(view: View) {
        PopContactMenu(requireContext(), view, adapter).hideHistory().show()
    }


    private fun onPurchaseResult(result: ActivityResult) {
        // Only result code 1 reopens the remembered contact; any other code, or a null
        // selectedContact, does nothing.
        if (result.resultCode == 1) {
            selectedContact?.let { (parentFragment as ContactsFragment).showContactDetail(adapter.data, it, this) }
        }
    }
}
