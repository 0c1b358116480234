package com.dalnonia.recovery.sms.ui

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.databinding.FmtContactsSearchBinding
import com.dalnonia.recovery.sms.adapter.SmsListAdapter
import com.dalnonia.recovery.sms.model.SmsGroup

/** Filters the conversations handed over as "groupList" by name, number or text. */
class SmsSearchFragment : BaseFragmentVB<FmtContactsSearchBinding>() {
    private val adapter = SmsListAdapter()
    private var groups: List<SmsGroup> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        groups = (DataHelper.instance["groupList"] as List<SmsGroup>?).orEmpty()
        adapter.setEditMode(false)
        adapter.setOnGroupClickListener { (parentFragment as SmsFragment).openGroupDetail(it, this) }
        binding.rvSearch.layoutManager = LinearLayoutManager(context)
        binding.rvSearch.adapter = adapter
        binding.btnBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.etSearch.doAfterTextChanged { filter(it.toString()) }
        filter("")
    }

    private fun filter(text: String) {
        adapter.setNewInstance(groups.filter { group ->
            group.title.orEmpty().contains(text, true) || group.address.orEmpty().contains(text) ||
                group.messages.orEmpty().any { it.body.orEmpty().contains(text, true) }
        }.toMutableList())
    }
}
