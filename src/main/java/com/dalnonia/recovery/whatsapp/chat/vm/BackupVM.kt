package com.dalnonia.recovery.whatsapp.chat.vm

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalnonia.recovery.common.utils.BackupUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Finds the newest local chat backup and remembers it as the one to recover. */
class BackupVM(application: Application) : AndroidViewModel(application) {
    private val backupFile = MutableLiveData<File>()

    fun getBackupFile(): LiveData<File> = backupFile

    fun loadBackup(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val newest = BackupUtils.INSTANCE.getAllMsgstores(context).firstOrNull() ?: return@launch
            BackupUtils.INSTANCE.setBackupPath(context, newest.absolutePath)
            backupFile.postValue(newest)
        }
    }
}
