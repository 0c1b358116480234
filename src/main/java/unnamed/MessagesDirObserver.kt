/*
 * Watches the messaging root and starts a ClassifyingObserver on the messages folder of each newly
 * created child directory.
 */
package unnamed

import android.os.FileObserver

class MessagesDirObserver(path: String) : FileObserver(path, FileObserver.ALL_EVENTS) {
    override fun onEvent(event: Int, name: String?) {
        // 1073742080 = IN_ISDIR (0x40000000) | CREATE: a subdirectory was created
        if (event == 1073742080 && name != null) FileMonitor.watchMessages("${AppPaths.messagesRootDir()}/$name/messages")
    }
}
