package com.dalnonia.recovery.sms.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.model.OnRecoveryCallback
import com.dalnonia.recovery.common.model.OnScanCallback
import com.dalnonia.recovery.sms.model.SmsGroup
import kotlinx.coroutines.launch
import unnamed.SmsRecoveryExporter

class SmsVM(application: Application) : AndroidViewModel(application) {
    private val exporter = SmsRecoveryExporter()
    private val recoverAllowed = MutableLiveData<Boolean>()

    /** Posted by prepareRecovery: true when the user may export, false when a purchase is needed. */
    fun recoverAllowed(): LiveData<Boolean> = recoverAllowed

    fun startScan(callback: OnScanCallback<List<SmsGroup>>) {
        viewModelScope.launch { exporter.scanMessages(getApplication(), callback) }
    }

    /** The exporter holds at its next progress report while its scanning flag is set. */
    fun pauseScan() {
        exporter.scanning = true
    }

    fun resumeScan() {
        exporter.scanning = false
    }

    fun prepareRecovery() {
        viewModelScope.launch {
            recoverAllowed.value = OrderManager.instance.isSubscribeOrder(getApplication())
        }
    }

    fun recover(list: List<SmsGroup>, callback: OnRecoveryCallback) {
        viewModelScope.launch { exporter.exportRecords(getApplication(), list, callback) }
    }

    fun cancelRecovery() {
        exporter.cancel()
    }
}
