/*
 * Records each file moved into one directory with the type and model class given at construction.
 * This happens only if storage permission is granted when the event arrives, and all other events
 * are ignored.
 */
package unnamed

import android.os.FileObserver
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.search.model.BaseFile
import java.io.File

class PathObserver(private val path: String, private val type: String, private val cls: Class<out BaseFile>) : FileObserver(path, FileObserver.ALL_EVENTS) {
    override fun onEvent(event: Int, name: String?) {
        if (event == MOVED_TO && PermissionUtil.hasStoragePermission(AppContextHolder.instance.context!!)) {
            val file = File("$path/$name")
            FileMonitor.insertFile(file, type, cls)
        }
    }
}
