package com.dalnonia.recovery.common.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.search.model.AudioFile
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.DocFile
import com.dalnonia.search.model.PhotoFile
import com.dalnonia.search.model.VideoFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppPaths
import unnamed.MediaFileFilter

/** The files recovered earlier: what lies in the folder a kind of recovery saves to, newest first. */
class HistoryVM(application: Application) : AndroidViewModel(application) {
    val historyList = MutableLiveData<List<BaseFile>>()

    fun loopHistory(type: RecoverType) {
        viewModelScope.launch(Dispatchers.IO) {
            val dir = when (type) {
                RecoverType.SD_PHOTO -> AppPaths.exportDir()
                RecoverType.SD_VIDEO -> AppPaths.getRecoverDir()
                RecoverType.SD_AUDIO -> AppPaths.getExportPath()
                RecoverType.SD_DOC -> AppPaths.documentDir()
                RecoverType.WHATSAPP, RecoverType.WHATSAPP_PHOTO -> AppPaths.whatsAppPhotoDir()
                RecoverType.WHATSAPP_VIDEO -> AppPaths.whatsAppVideoDir()
                RecoverType.WHATSAPP_AUDIO -> AppPaths.getAlternateExportPath()
                RecoverType.WHATSAPP_DOCS -> AppPaths.whatsAppDocDir()
                RecoverType.RECYCLE_BIN -> AppPaths.recycleBinDir()
                RecoverType.RECENT_DELETED -> AppPaths.recentDeletedDir()
            }
            val files = File(dir).listFiles()?.filter { it.isFile }.orEmpty().map { file ->
                toBaseFile(type, file).apply {
                    fileName = file.absolutePath
                    mimeType = file.name
                    size = file.length()
                    dateModified = file.lastModified()
                }
            }
            historyList.postValue(files.sorted().toMutableList())
        }
    }

    private fun toBaseFile(type: RecoverType, file: File): BaseFile = when (type) {
        RecoverType.SD_PHOTO, RecoverType.WHATSAPP, RecoverType.WHATSAPP_PHOTO -> PhotoFile()
        RecoverType.SD_VIDEO, RecoverType.WHATSAPP_VIDEO -> VideoFile()
        RecoverType.SD_AUDIO, RecoverType.WHATSAPP_AUDIO -> AudioFile()
        RecoverType.SD_DOC, RecoverType.WHATSAPP_DOCS -> DocFile()
        // The trash folders keep photos and videos together
        RecoverType.RECYCLE_BIN, RecoverType.RECENT_DELETED ->
            if (MediaFileFilter.instance.isVideoFile(file)) VideoFile() else PhotoFile()
    }
}
