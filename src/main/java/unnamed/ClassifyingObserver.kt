/*
 * Sorts files arriving in one directory into audio, photo or document records for
 * FileMonitor.insertFile. A file moved in is classified by its .aac suffix, then by image
 * decoding, then by its header through FileMonitor.detectFileType; a created file is recorded as a
 * photo only when its name ends in .thumb.
 */
package unnamed

import android.os.FileObserver
import com.dalnonia.search.model.AudioFile
import com.dalnonia.search.model.DocFile
import com.dalnonia.search.model.PhotoFile
import java.io.File

class ClassifyingObserver(private val path: String) : FileObserver(path, FileObserver.ALL_EVENTS) {
    override fun onEvent(event: Int, name: String?) {
        // Only a bare MOVED_TO or CREATE matches these equality checks; other events, and events
        // carrying extra flag bits, are ignored.
        if (event == MOVED_TO) {
            if (name!!.endsWith(".aac")) {
                val file = File("$path/$name")
                FileMonitor.insertFile(file, AppPaths.messagesAudioType(), AudioFile::class.java)
                return
            }

            // A decodable image is recorded as a photo only and skips header detection.
            if (MediaTypeChecker.instance.isDecodableImageFile("$path/$name")) {
                val file = File("$path/$name")
                FileMonitor.insertFile(file, AppPaths.messagesPhotoType(), PhotoFile::class.java)
                return
            }

            val fileType = FileMonitor.detectFileType("$path/$name")
            // Each type detectFileType can return appears in exactly one of the two lists, so a
            // recognised header produces one insert; an unrecognised header falls back to a
            // document record.
            if (fileType != "Unknown") {
                if (FileMonitor.docExtensions.contains(fileType)) {
                    val file = File("$path/$name")
                    FileMonitor.insertFile(file, AppPaths.messagesDocType(), DocFile::class.java, fileType)
                }
                if (FileMonitor.audioExtensions.contains(fileType)) {
                    val file = File("$path/$name")
                    FileMonitor.insertFile(file, AppPaths.messagesAudioType(), AudioFile::class.java, fileType)
                }
            } else {
                val file = File("$path/$name")
                FileMonitor.insertFile(file, AppPaths.messagesDocType(), DocFile::class.java)
            }
            return
        } else if (event == CREATE) {
            if (name!!.endsWith(".thumb")) {
                val file = File("$path/$name")
                FileMonitor.insertFile(file, AppPaths.messagesPhotoType(), PhotoFile::class.java)
            }
        }
    }
}
