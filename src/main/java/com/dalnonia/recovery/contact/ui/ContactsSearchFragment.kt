package com.dalnonia.recovery.contact.ui

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.ui.PurchaseActivity
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.contact.adapter.ContactsListAdapter
import com.dalnonia.recovery.contact.model.ContactsBean
import com.dalnonia.recovery.databinding.FmtContactsSearchBinding
import kotlinx.coroutines.launch

/** Filters the contacts handed over as "contacts" by name or number; details need a purchase, as on the scan page. */
class ContactsSearchFragment : BaseFragmentVB<FmtContactsSearchBinding>() {
    private val adapter = ContactsListAdapter()
    private var contacts: List<ContactsBean> = emptyList()
    private var selectedContact: ContactsBean? = null

    private val purchaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == 1) {
            adapter.pay = true
            selectedContact?.let { contact -> openDetail(contact) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contacts = (DataHelper.instance["contacts"] as List<ContactsBean>?).orEmpty()
        val context = requireContext()
        viewLifecycleOwner.lifecycleScope.launch { adapter.pay = OrderManager.instance.isSubscribeOrder(context) }
        adapter.setOnItemClick { contact ->
            selectedContact = contact
            if (adapter.pay) openDetail(contact) else PurchaseActivity.launch(context, 12, purchaseLauncher)
        }
        binding.rvSearch.layoutManager = LinearLayoutManager(context)
        binding.rvSearch.adapter = adapter
        binding.btnBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.etSearch.doAfterTextChanged { filter(it.toString()) }
        filter("")
    }

    private fun openDetail(contact: ContactsBean) {
        (parentFragment as ContactsFragment).showContactDetail(adapter.data, contact, this)
    }

    private fun filter(text: String) {
        adapter.setNewInstance(contacts.filter { contact ->
            contact.displayName.contains(text, true) || contact.phone.orEmpty().any { it.second.orEmpty().contains(text) }
        }.toMutableList())
    }
}
