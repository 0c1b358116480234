package com.dalnonia.recovery.whatsapp.chat.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalnonia.recovery.whatsapp.chat.model.gson.SessionInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.CheckStatus
import unnamed.RecoveryCallback
import unnamed.WhatsAppExporter

/** The chat list's selection count, and its export of the chats that have checked messages. */
class DisplayVM(application: Application) : AndroidViewModel(application) {
    private val selectedCount = MutableLiveData<Int>()
    private var job: Job? = null

    fun getSelectedCount(): MutableLiveData<Int> = selectedCount

    fun recover(sessions: List<SessionInfo.ChatSession>?, callback: RecoveryCallback) {
        val chosen = sessions?.filter { it.checkStatus != CheckStatus.NORMAL.value }
        job = viewModelScope.launch { WhatsAppExporter.exportSelectedChats(getApplication(), chosen, callback) }
    }

    /** Stops an export under way; the callback hears onCancel. */
    fun cancel() {
        job?.cancel()
    }
}
