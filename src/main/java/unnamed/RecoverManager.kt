package unnamed

import android.graphics.Bitmap
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.search.model.BaseFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The older screens' recovery: saves files into the folder of their RecoverType through the app's
 * Recovery, reporting through a RecoverCallback.
 */
class RecoverManager private constructor() {
    private val recovery: Recovery = RecoveryProxy.getInstance()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun recoverFiles(files: List<BaseFile>, type: RecoverType, callback: RecoverCallback) {
        scope.launch { recovery.recoverFiles(ArrayList(files), dirOf(type), adapt(callback), type.name) }
    }

    /** One photo, saved as the given (enhanced) bitmap, or as it is when there is none. */
    fun recoverPhoto(file: BaseFile, type: RecoverType, bitmap: Bitmap?, callback: RecoverCallback) {
        scope.launch {
            if (bitmap == null) {
                recovery.recoverFiles(listOf(file), dirOf(type), adapt(callback), type.name)
            } else {
                recovery.recoverFile(file, dirOf(type), bitmap, adapt(callback))
            }
        }
    }

    /** Stops a running recovery at its next file. */
    fun release() = recovery.release()

    private fun dirOf(type: RecoverType): String = when (type) {
        RecoverType.WHATSAPP_PHOTO -> AppPaths.whatsAppPhotoDir()
        RecoverType.WHATSAPP_VIDEO -> AppPaths.whatsAppVideoDir()
        RecoverType.WHATSAPP_AUDIO -> AppPaths.getAlternateExportPath()
        RecoverType.WHATSAPP_DOCS -> AppPaths.whatsAppDocDir()
        RecoverType.SD_DOC -> AppPaths.documentDir()
        else -> AppPaths.recoverRoot()
    }

    private fun adapt(callback: RecoverCallback) = object : RecoveryCallback {
        private var saved = 0
        override fun onSelectEmpty() = callback.onEmpty()
        // The older view models check the storage permission before they start a recovery, so
        // nothing has begun on the screen when this comes.
        override fun onStoragePermission() {}
        override fun onStorageSizeNotEnough(megabytes: Int) = callback.onProgress(megabytes)
        override fun onStart(count: Int) = callback.onStart()
        override fun onProgress(progress: Int, count: Int) = callback.onError(count, progress, null, null)
        override fun onFileSaved(progress: Int, count: Int, name: String?, savePath: String?) {
            saved++
            callback.onError(count, progress, name, savePath)
        }
        override fun onCancel() = callback.onFinish()
        override fun onFinish() = callback.onRecovered(saved)
    }

    companion object {
        private val manager by lazy { RecoverManager() }

        @JvmStatic
        fun getInstance(): RecoverManager = manager
    }
}
