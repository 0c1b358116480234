package com.dalnonia.recovery.callLog.ui

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.callLog.adapter.CallLogListAdapter
import com.dalnonia.recovery.callLog.model.CallLogGroup
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.databinding.FmtContactsSearchBinding

/** Filters the call log groups handed over as "groupList" by name or number. */
class CallLogSearchFragment : BaseFragmentVB<FmtContactsSearchBinding>() {
    private val adapter = CallLogListAdapter()
    private var groups: List<CallLogGroup> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        groups = (DataHelper.instance["groupList"] as List<CallLogGroup>?).orEmpty()
        adapter.setOnGroupClickListener { (parentFragment as CallLogFragment).openCallLogGroup(it, this) }
        binding.rvSearch.layoutManager = LinearLayoutManager(context)
        binding.rvSearch.adapter = adapter
        binding.btnBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.etSearch.doAfterTextChanged { filter(it.toString()) }
        filter("")
    }

    private fun filter(text: String) {
        adapter.setNewInstance(groups.filter { group ->
            group.title.orEmpty().contains(text, true) || group.callLogs.orEmpty().any { it.number.orEmpty().contains(text) }
        }.toMutableList())
    }
}
