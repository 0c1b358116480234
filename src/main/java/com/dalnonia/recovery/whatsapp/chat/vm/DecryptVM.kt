package com.dalnonia.recovery.whatsapp.chat.vm

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalnonia.recovery.common.utils.BackupUtils
import com.dalnonia.recovery.whatsapp.chat.model.gson.SessionInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Decrypts the newest chat backup with the key files at hand, checks the database it holds and
 * reads its chats, adding what older backups still hold. Key files that opened a backup are kept
 * (files/keys) and matched again next time.
 * Results: latestBackupResult 0 ok, 1 no backup, 2 no key opens it; latestDbResult 0 ok, 1 not a
 * chat database.
 */
class DecryptVM(application: Application) : AndroidViewModel(application) {
    private val files = MutableSharedFlow<List<File>?>()
    private val progress = MutableLiveData<Float>()
    private val latestBackupResult = MutableSharedFlow<Int?>()
    private val latestDbResult = MutableSharedFlow<Int?>()
    private val sessionResult = MutableSharedFlow<List<SessionInfo.ChatSession>>()
    private val continueEnabled = MutableLiveData<Boolean>()

    fun files(): Flow<List<File>?> = files
    fun progress(): LiveData<Float> = progress
    fun latestBackupResult(): Flow<Int?> = latestBackupResult
    fun latestDbResult(): Flow<Int?> = latestDbResult
    fun sessionResult(): Flow<List<Any>> = sessionResult
    fun continueEnabled(): LiveData<Boolean> = continueEnabled

    private fun backups(context: Context) = BackupUtils.INSTANCE.getAllMsgstores(context)
    private fun keysDir(context: Context) = File(context.filesDir, "keys")
    private fun database(context: Context) = File(context.cacheDir, "msgstore.db")

    /** The kept key files that open the newest backup, newest first. */
    fun startMatch(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val backup = backups(context).firstOrNull()
            files.emit(keysDir(context).listFiles()?.filter { backup != null && BackupCrypto.matches(backup, it) }
                ?.sortedByDescending { it.lastModified() })
        }
    }

    /** [newKey]: the first file is a key just obtained; kept if it opens the backup. */
    fun decrypt(context: Context, keys: MutableList<File>, newKey: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val backup = backups(context).firstOrNull()
            if (backup == null) {
                latestBackupResult.emit(1)
                return@launch
            }
            var shown = -1
            progress.postValue(0f)
            val key = keys.firstOrNull {
                BackupCrypto.matches(backup, it) && BackupCrypto.decrypt(backup, it, database(context)) { p ->
                    if (p.toInt() != shown) progress.postValue(p.also { shown = p.toInt() })
                }
            }
            if (key == null) {
                latestBackupResult.emit(2)
                return@launch
            }
            if (newKey && key.parentFile != keysDir(context)) {
                key.copyTo(File(keysDir(context), key.name), true)
            }
            latestBackupResult.emit(0)
        }
    }

    fun parseLatestBackup(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            latestDbResult.emit(if (MsgstoreReader.isMsgstore(database(context))) 0 else 1)
        }
    }

    /** The chats of the newest backup, with what the older backups that [keys] open add to them. */
    fun parseLatestDb(context: Context, keys: List<File>) {
        viewModelScope.launch(Dispatchers.IO) {
            val backups = backups(context)
            val appRoot = backups.firstOrNull()?.parentFile?.parentFile
            var sessions = MsgstoreReader.read(database(context), appRoot)
            val older = File(context.cacheDir, "older.db")
            for (backup in backups.drop(1)) {
                val opened = keys.any { BackupCrypto.matches(backup, it) && BackupCrypto.decrypt(backup, it, older) {} }
                if (opened && MsgstoreReader.isMsgstore(older)) {
                    sessions = MsgstoreReader.merge(sessions, MsgstoreReader.read(older, appRoot))
                }
                older.delete()
            }
            sessionResult.emit(sessions)
        }
    }

    /** Whether a new end-to-end backup was made meanwhile, e.g. while the user was in the chat app. */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            continueEnabled.postValue(BackupUtils.INSTANCE.isEteBackupChange(getApplication()))
        }
    }
}
