package com.dalnonia.recovery.callLog.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalnonia.recovery.callLog.model.CallLogGroup
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.model.OnRecoveryCallback
import com.dalnonia.recovery.common.model.OnScanCallback
import kotlinx.coroutines.launch
import unnamed.CallLogRecoverer

class CallLogVM(application: Application) : AndroidViewModel(application) {
    private val recoverer = CallLogRecoverer()

    /** Posted by recoverCallLogs: true when the user may export, false when a purchase is needed. */
    val isScanFinish = MutableLiveData<Boolean>()

    fun startScan(callback: OnScanCallback<MutableList<CallLogGroup>>) {
        viewModelScope.launch { recoverer.scanCallLogs(getApplication(), callback) }
    }

    fun stopScanSuspend() {
        recoverer.cancel()
    }

    fun recoverCallLogs() {
        viewModelScope.launch {
            isScanFinish.value = OrderManager.instance.isSubscribeOrder(getApplication())
        }
    }

    fun loadScanResult(list: List<CallLogGroup>, callback: OnRecoveryCallback) {
        viewModelScope.launch { recoverer.exportCallLogs(getApplication(), list, callback) }
    }
}
