/*
 * Watches a root directory and, when a subdirectory is created in it, asks
 * FileMonitor.watchDirectory to watch it with the root's type and model class.
 */
package unnamed

import android.os.FileObserver
import com.dalnonia.search.model.BaseFile

class DirectoryMoveObserver(private val path: String, private val type: String, private val cls: Class<out BaseFile>) : FileObserver(path, FileObserver.ALL_EVENTS) {
    override fun onEvent(event: Int, name: String?) {
        // 1073742080 = IN_ISDIR (0x40000000) | CREATE: a subdirectory was created
        if (event == 1073742080 && name != null) FileMonitor.watchDirectory("$path/$name", type, cls)
    }
}
