package com.dalnonia.recovery.contact.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.model.OnRecoveryCallback
import com.dalnonia.recovery.common.model.OnScanCallback
import com.dalnonia.recovery.contact.model.ContactsBean
import kotlinx.coroutines.launch
import unnamed.ContactRecoveryManager

class ContactsVM(application: Application) : AndroidViewModel(application) {
    private val manager = ContactRecoveryManager(application)

    /** Posted by prepareRecover: true when the user may restore, false when a purchase is needed. */
    val scanComplete = MutableLiveData<Boolean>()

    fun startScan(callback: OnScanCallback<List<ContactsBean>>) {
        viewModelScope.launch { manager.loadAllContacts(callback, true) }
    }

    fun reset() {
        manager.stop()
    }

    fun prepareRecover() {
        viewModelScope.launch {
            scanComplete.value = OrderManager.instance.isSubscribeOrder(getApplication())
        }
    }

    fun recover(list: List<ContactsBean>, callback: OnRecoveryCallback) {
        viewModelScope.launch { manager.insertContacts(list, callback) }
    }
}
