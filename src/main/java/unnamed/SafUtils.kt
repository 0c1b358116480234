package unnamed

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import java.io.File

/** Helpers for files reached through the saved document tree (Android/data). */
object SafUtils {
    /**
     * The document under [root], the tree granted for Android/data, at [path]: absolute, or relative
     * to the storage root ("Android/data/..."). Null for a path outside the tree or a missing
     * segment.
     */
    fun findFile(root: DocumentFile, path: String): DocumentFile? {
        val treePath = AppPaths.restrictedRootPath().removePrefix(AppPaths.SD_PATH).trim('/')
        val relative = path.removePrefix(AppPaths.SD_PATH).trim('/')
        if (!relative.startsWith(treePath)) return null
        var current: DocumentFile = root
        for (segment in relative.removePrefix(treePath).split('/').filter { it.isNotEmpty() }) {
            current = current.findFile(segment) ?: return null
        }
        return current
    }

    /** Copies the document's content into [target]; false when it cannot be read or written. */
    fun copyDocument(context: Context, file: DocumentFile, target: File): Boolean {
        val input = try {
            context.contentResolver.openInputStream(file.uri)
        } catch (e: Exception) {
            null
        } ?: return false
        return StorageStats.copy(input, target)
    }
}
