package com.dalnonia.recovery.sms.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.view.pop.PopContactMenu
import com.dalnonia.recovery.contact.ui.BaseScanFragment
import com.dalnonia.recovery.sms.adapter.SmsListAdapter
import com.dalnonia.recovery.sms.model.SmsGroup

/** The scanned conversations; a row opens the thread, its check box selects the whole thread. */
class SmsScanFragment : BaseScanFragment() {
    private val adapter = SmsListAdapter()

    override fun getListAdapter() = adapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = parentFragment as SmsFragment
        binding.tvTitle.setText(R.string.sms)
        binding.rvContacts.layoutManager = LinearLayoutManager(context)
        binding.rvContacts.adapter = adapter
        adapter.setOnGroupClickListener { host.openGroupDetail(it, this) }
        adapter.setOnSelectionChangedListener { updateSelection() }
        binding.btnBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.btnSearch.setOnClickListener { host.openGroupList(adapter.data, this) }
        binding.btnSave.setOnClickListener { host.onSelectionRecovered(adapter.data) }
        binding.btnBottomExport.setOnClickListener { host.onSelectionRecovered(adapter.data) }
        binding.btnMenu.setOnClickListener {
            PopContactMenu(requireContext(), it, adapter).setHistoryClickListener { host.openRecoveryHistory() }.show()
        }
        updateSelection()
    }

    fun updateList(list: MutableList<SmsGroup>) {
        adapter.setNewInstance(list)
        updateSelection()
    }

    private fun updateSelection() {
        if (!bindingHasInit()) return
        val count = adapter.selectedCount()
        binding.llRecover.visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.tvSelectSize.text = getString(R.string.selected, count)
    }
}
