package unnamed

import android.app.Application
import android.os.Environment
import java.io.File

object FileListUtil {
    /** The names of all files on the primary storage (hidden folders and Android/ aside). */
    @JvmStatic
    fun getFileNames(application: Application): List<String> {
        val root = Environment.getExternalStorageDirectory()
        return root.walkTopDown()
            .onEnter { it == root || !(it.name.startsWith(".") || it.absolutePath == "${root.absolutePath}/Android") }
            .filter { it.isFile }
            .map { it.name }
            .toList()
    }
}
