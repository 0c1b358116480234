package unnamed

import android.graphics.Bitmap
import com.dalnonia.search.model.BaseFile

/** Saves found files into a folder, reporting through a RecoveryCallback. */
interface Recovery {
    /** tag names the run in the log. */
    suspend fun recoverFiles(files: List<BaseFile>, dir: String, callback: RecoveryCallback, tag: String)

    /** Saves one photo as the given (enhanced) bitmap. */
    suspend fun recoverFile(file: BaseFile, dir: String, bitmap: Bitmap, callback: RecoveryCallback)

    /** Stops a running recovery at its next file. */
    fun release()
}
