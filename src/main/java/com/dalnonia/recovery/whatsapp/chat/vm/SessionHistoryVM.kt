package com.dalnonia.recovery.whatsapp.chat.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalnonia.recovery.common.utils.DataHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppPaths
import unnamed.WhatsappConstants

/** The chat exports of the current chat app (folders holding original.json), newest first. */
class SessionHistoryVM : ViewModel() {
    private val sessionsData = MutableLiveData<List<File>>()

    fun getSessionsData(): LiveData<List<File>> = sessionsData

    fun loadSessions(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val root = if (DataHelper.instance.getWhatsappType(context) == WhatsappConstants.WhatsappType.WHATSAPP) {
                AppPaths.getWhatsappHistoryPath()
            } else {
                AppPaths.getWhatsappBusinessHistoryPath()
            }
            sessionsData.postValue(File(root).listFiles { f -> File(f, "original.json").isFile }
                ?.sortedByDescending { it.name }.orEmpty())
        }
    }
}
