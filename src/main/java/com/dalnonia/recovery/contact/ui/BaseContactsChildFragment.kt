package com.dalnonia.recovery.contact.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.common.bill.OrderManager
import kotlinx.coroutines.launch

/** A page shown inside a BaseContactsFragment: the scan list, a search list or a detail page. */
abstract class BaseContactsChildFragment<VB : ViewBinding> : BaseFragmentVB<VB>() {

    /** Enables the save controls; they are off while a scan or a recovery runs. */
    abstract fun setControlsEnabled(enabled: Boolean)

    abstract fun applyPayState(paid: Boolean)

    open fun setEmptyView(view: View) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        viewLifecycleOwner.lifecycleScope.launch {
            applyPayState(OrderManager.instance.isSubscribeOrder(context))
        }
    }
}
