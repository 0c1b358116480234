package unnamed

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import java.io.File
import java.io.InputStream

/** Storage volumes, free space, media durations and plain file read/write/copy helpers. */
object StorageStats {
    /** The root of every mounted storage volume, the primary one first. */
    @JvmStatic
    fun getStorageRoots(context: Context): List<String> {
        val roots = ArrayList<String>()
        roots.add(Environment.getExternalStorageDirectory().absolutePath)
        context.getExternalFilesDirs(null).filterNotNull().forEach { dir ->
            // ".../Android/data/<package>/files" lies four levels below its volume root
            val root = dir.absolutePath.substringBefore("/Android/data/")
            if (root !in roots) roots.add(root)
        }
        return roots
    }

    /** Total bytes of the volume holding path, 0 for an empty or unreadable path. */
    @JvmStatic
    fun getTotalSize(path: String?): Long {
        if (path.isNullOrEmpty()) return 0
        return try {
            StatFs(path).totalBytes
        } catch (e: IllegalArgumentException) {
            0
        }
    }

    @JvmStatic
    fun getFreeExternalSize(): Long = getAvailableSize()

    @JvmStatic
    fun getFreeInternalSize(): Long = StatFs(Environment.getDataDirectory().absolutePath).availableBytes

    /** Free bytes on the primary storage, where recovered files are saved. */
    @JvmStatic
    fun getAvailableSize(): Long = StatFs(Environment.getExternalStorageDirectory().absolutePath).availableBytes

    /** Duration in ms of a media file, 0 when it can't be read. */
    @JvmStatic
    fun getDuration(path: String): Long = readDuration { it.setDataSource(path) }

    /** The same for a content URI. */
    @JvmStatic
    fun getDurationFromUri(context: Context, uri: String): Long =
        readDuration { it.setDataSource(context, Uri.parse(uri)) }

    private fun readDuration(source: (MediaMetadataRetriever) -> Unit): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            source(retriever)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0
        } catch (e: Exception) {
            0
        } finally {
            retriever.release()
        }
    }

    /** The file's text, "" when it can't be read. */
    @JvmStatic
    fun readText(path: String): String = try {
        File(path).readText()
    } catch (e: Exception) {
        ""
    }

    /** Writes (or appends) text, creating the parent folders; false when it fails. */
    @JvmStatic
    fun writeText(content: String, file: File, append: Boolean): Boolean = try {
        file.parentFile?.mkdirs()
        if (append) file.appendText(content) else file.writeText(content)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /** Copies the stream into file and closes it. */
    @JvmStatic
    fun copy(input: InputStream, file: File): Boolean = try {
        file.parentFile?.mkdirs()
        input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    @JvmStatic
    fun copyFile(from: File, to: File): Boolean = from.isFile && copy(from.inputStream(), to)
}
