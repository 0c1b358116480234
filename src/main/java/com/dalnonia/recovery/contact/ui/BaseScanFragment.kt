package com.dalnonia.recovery.contact.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalnonia.recovery.contact.adapter.ContactsListAdapter
import com.dalnonia.recovery.databinding.FmtContactsScanBinding

/** The scan list page of the contacts, SMS and call log screens. */
abstract class BaseScanFragment : BaseContactsChildFragment<FmtContactsScanBinding>() {

    abstract fun getListAdapter(): BaseQuickAdapter<*, *>

    override fun setEmptyView(view: View) {
        getListAdapter().setEmptyView(view)
    }

    override fun setControlsEnabled(enabled: Boolean) {
        binding.btnSave.isEnabled = enabled
        binding.btnSave.alpha = if (enabled) 1f else 0.3f
        binding.btnBottomExport.isEnabled = enabled
    }

    override fun applyPayState(paid: Boolean) {
        (getListAdapter() as? ContactsListAdapter)?.pay = paid
    }
}
