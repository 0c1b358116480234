package com.dalnonia.recovery.whatsapp.chat.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dalnonia.recovery.whatsapp.chat.model.gson.SessionInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.CheckStatus
import unnamed.RecoveryCallback
import unnamed.WhatsAppExporter

/** Exports the checked messages of one chat. */
class DetailVM(application: Application) : AndroidViewModel(application) {
    private var job: Job? = null

    fun recover(session: SessionInfo.ChatSession?, callback: RecoveryCallback) {
        val chosen = listOfNotNull(session).filter { s -> s.detail?.messages?.any { it.checkStatus == CheckStatus.ALL.value } == true }
        job = viewModelScope.launch { WhatsAppExporter.exportSelectedChats(getApplication(), chosen, callback) }
    }

    /** Stops an export under way. */
    fun reset() {
        job?.cancel()
    }
}
