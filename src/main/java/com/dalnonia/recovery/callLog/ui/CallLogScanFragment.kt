package com.dalnonia.recovery.callLog.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnonia.recovery.R
import com.dalnonia.recovery.callLog.adapter.CallLogListAdapter
import com.dalnonia.recovery.callLog.model.CallLogGroup
import com.dalnonia.recovery.common.view.pop.PopContactMenu
import com.dalnonia.recovery.contact.ui.BaseScanFragment

/** The scanned call log groups; a row opens its calls, the checked groups are exported. */
class CallLogScanFragment : BaseScanFragment() {
    private val adapter = CallLogListAdapter()

    override fun getListAdapter() = adapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = parentFragment as CallLogFragment
        binding.tvTitle.setText(R.string.call_logs)
        binding.rvContacts.layoutManager = LinearLayoutManager(context)
        binding.rvContacts.adapter = adapter
        adapter.setOnGroupClickListener { host.openCallLogGroup(it, this) }
        adapter.setOnSelectionChangedListener { updateSelection() }
        binding.btnBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.btnSearch.setOnClickListener { host.openGroupList(adapter.data, this) }
        binding.btnSave.setOnClickListener { host.recoverSelected(adapter.selected.toList()) }
        binding.btnBottomExport.setOnClickListener { host.recoverSelected(adapter.selected.toList()) }
        binding.btnMenu.setOnClickListener {
            PopContactMenu(requireContext(), it, adapter).setHistoryClickListener { host.openRecoveryHistory() }.show()
        }
        updateSelection()
    }

    fun setScannedContacts(list: MutableList<CallLogGroup>) {
        adapter.setNewInstance(list)
        updateSelection()
    }

    private fun updateSelection() {
        if (!bindingHasInit()) return
        binding.llRecover.visibility = if (adapter.selected.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvSelectSize.text = getString(R.string.selected, adapter.selected.size)
    }
}
