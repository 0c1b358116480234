package com.dalnonia.recovery.whatsapp.chat.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalnonia.recovery.common.utils.BackupUtils
import java.io.File

/** Turns the typed 64-digit key into a key file, if it opens the newest backup. */
class EteInputVM : ViewModel() {
    private val bitKeyResult = MutableLiveData<String?>()

    fun getBitKeyResult(): LiveData<String?> = bitKeyResult

    /** Posts the key file's path, or null when the digits are no key of the newest backup. */
    fun decryptBitKey(context: Context, key: String, code: String, phone: String) {
        val bytes = BackupCrypto.hexKey(key)
        val backup = BackupUtils.INSTANCE.getAllMsgstores(context).firstOrNull()
        val file = File(context.cacheDir, "e2e-$code$phone.key")
        if (bytes == null || backup == null) {
            bitKeyResult.postValue(null)
            return
        }
        file.writeBytes(bytes)
        if (BackupCrypto.matches(backup, file)) {
            bitKeyResult.postValue(file.path)
        } else {
            file.delete()
            bitKeyResult.postValue(null)
        }
    }
}
