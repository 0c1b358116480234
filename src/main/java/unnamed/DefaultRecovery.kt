package unnamed

import android.graphics.Bitmap
import android.net.Uri
import com.dalnonia.recovery.common.utils.LogWriter
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.search.model.BaseFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies each file (a path, or a content URI found through the saved tree) into the folder under
 * the plain name the lists show (no trash prefix); a name already taken there gets " (n)" added.
 */
class DefaultRecovery : Recovery {
    @Volatile
    private var cancelled = false

    override suspend fun recoverFiles(files: List<BaseFile>, dir: String, callback: RecoveryCallback, tag: String) =
        withContext(Dispatchers.IO) {
            cancelled = false
            if (!checkBefore(files, dir, callback)) return@withContext
            callback.onStart(files.size)
            LogWriter.append("recover $tag: ${files.size} files to $dir")
            files.forEachIndexed { index, file ->
                if (cancelled) {
                    callback.onCancel()
                    return@withContext
                }
                val target = targetFile(dir, nameOf(file))
                if (copy(file.fileName, target)) {
                    callback.onFileSaved(index + 1, files.size, target.name, target.absolutePath)
                } else {
                    LogWriter.append("recover $tag: failed ${file.fileName}")
                    callback.onProgress(index + 1, files.size)
                }
            }
            callback.onFinish()
        }

    override suspend fun recoverFile(file: BaseFile, dir: String, bitmap: Bitmap, callback: RecoveryCallback) =
        withContext(Dispatchers.IO) {
            cancelled = false
            if (!checkBefore(listOf(file), dir, callback)) return@withContext
            callback.onStart(1)
            val target = targetFile(dir, nameOf(file).substringBeforeLast('.') + ".jpg")
            val saved = try {
                target.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            } catch (e: Exception) {
                false
            }
            if (saved) callback.onFileSaved(1, 1, target.name, target.absolutePath) else callback.onProgress(1, 1)
            callback.onFinish()
        }

    override fun release() {
        cancelled = true
    }

    /** The files' size plus a 10 MB reserve must be free. */
    private fun checkBefore(files: List<BaseFile>, dir: String, callback: RecoveryCallback): Boolean {
        val context = AppContextHolder.getInstance().context!!
        when {
            files.isEmpty() -> callback.onSelectEmpty()
            !PermissionUtil.hasStoragePermission(context) -> callback.onStoragePermission()
            else -> {
                val needed = files.sumOf { it.size } + RESERVE
                if (needed >= StorageStats.getAvailableSize()) {
                    callback.onStorageSizeNotEnough((needed / 1024 / 1024).toInt())
                    return false
                }
                File(dir).mkdirs()
                return true
            }
        }
        return false
    }

    private fun nameOf(file: BaseFile): String =
        file.normalizedName.takeIf { !file.mimeType.isNullOrEmpty() } ?: Uri.decode(file.fileName.orEmpty()).substringAfterLast('/')

    private fun targetFile(dir: String, name: String): File {
        var target = File(dir, name)
        var n = 1
        while (target.exists()) {
            target = File(dir, "${name.substringBeforeLast('.')} ($n)" +
                    (if (name.contains('.')) "." + name.substringAfterLast('.') else ""))
            n++
        }
        return target
    }

    private fun copy(source: String?, target: File): Boolean {
        if (source.isNullOrEmpty()) return false
        return try {
            val input = if (source.startsWith("content://")) {
                AppContextHolder.getInstance().context!!.contentResolver.openInputStream(Uri.parse(source))
            } else {
                File(source).takeIf { it.isFile }?.inputStream()
            }
            input != null && StorageStats.copy(input, target)
        } catch (e: Exception) {
            false
        }
    }

    private companion object {
        const val RESERVE = 10L * 1024 * 1024
    }
}
