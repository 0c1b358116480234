/*
 * Registers FileObserver instances on fixed storage and messaging directories and turns the files
 * they report into records saved through FileInserter. watchStorageDirectories is the entry point.
 * The observers it creates call back into insertFile, watchDirectory or watchMessages as events
 * arrive. startObserver starts every observer and keeps it in the shared observers list.
 * detectFileType and the two extension lists let ClassifyingObserver map a file header to a
 * document or audio category.
 */
package unnamed

import android.os.Build
import android.os.FileObserver
import com.dalnonia.search.model.AudioFile
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.DocFile
import com.dalnonia.search.model.PhotoFile
import com.dalnonia.search.model.VideoFile
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object FileMonitor {
    /**
     * Each type string detectFileType can return appears in exactly one of these two lists. The
     * comparison is case-sensitive, so PDF must stay upper case both here and in the header table.
     */
    val docExtensions = arrayOf("PDF", "txt", "doc", "docx", "rtf", "csv")
    val audioExtensions = arrayOf("aa3", "aac", "ac3", "amr", "flac", "m4a", "mp3", "ogg", "wma")
    /**
     * Keeping these references matters because a FileObserver that is garbage collected stops
     * reporting events.
     */
    val observers = mutableListOf<FileObserver>()

    fun watchDirectory(path: String, type: String, cls: Class<out BaseFile>) {
        val dir = File(path)
        // A missing directory gets no observer, so it stays unwatched if it is created later,
        // unless a parent DirectoryMoveObserver adds it.
        if (!dir.exists()) return

        PathObserver(path, type, cls).also { startObserver(it) }
    }

    fun watchMessages(path: String) {
        ClassifyingObserver(path).also { startObserver(it) }
    }

    /**
     * Covers only one level. Each existing immediate subdirectory gets a PathObserver through
     * watchDirectory, and the root gets a DirectoryMoveObserver that does the same for
     * subdirectories created later; deeper directories are not watched.
     */
    fun watchDirectoryRecursive(path: String, type: String, cls: Class<out BaseFile>) {
        val dir = File(path)
        if (!dir.exists()) return

        // Watch subdirectories first
        dir.listFiles()?.forEach { subDir ->
            if (subDir.isDirectory) {
                val subPath = "$path/${subDir.name}"
                watchDirectory(subPath, type, cls)
            }
        }
        // Watch the main directory
        DirectoryMoveObserver(path, type, cls).also { startObserver(it) }
    }

    /**
     * Reads at most four bytes, renders them as eight upper-case hex digits and returns the type
     * of the table entry whose key prefixes that string. Bytes that a short read leaves unfilled
     * stay zero, so an empty file gives 00000000, which matches no key and returns Unknown.
     * Example: a file starting 25 50 44 46 gives 25504446 and so PDF.
     */
    fun detectFileType(path: String): String {
        val fis = FileInputStream(path)
        val bytes = ByteArray(4)
        fis.read(bytes)
        fis.close()
        val headerHex = bytes.joinToString("") { toHexByte(it) }
        // Every key has eight digits, the same length as headerHex, so startsWith only succeeds on
        // an exact match of the whole header.
        return arrayOf(
            "25504446" to "PDF",
            "31313100" to "txt",
            "2D2D2D2D" to "txt",
            "32303233" to "txt",
            "D0CF11E0" to "doc",
            "504B0304" to "docx",
            "7B5C7274" to "rtf",
            "EFBBBF4E" to "csv",
            "49474546" to "doc",
            "49443302" to "aa3",
            "FFF15080" to "aac",
            "0B77304B" to "ac3",
            "2321414D" to "amr",
            "664C6143" to "flac",
            "00000020" to "m4a",
            "49443303" to "mp3",
            "4F676753" to "ogg",
            "3026B275" to "wma"
        ).toMap().entries.firstOrNull { (headerPrefix, _) -> headerHex.startsWith(headerPrefix) }?.value ?: "Unknown"
    }

    /**
     * %02X pads to two digits, and for a Byte the formatter adds 256 to a negative value, so -1
     * becomes FF and each byte yields exactly two characters.
     */
    fun toHexByte(b: Byte) = String.format("%02X", b)

    fun watchStorageDirectories() {
        watchDirectory(AppPaths.primaryPhotoDir(), AppPaths.primaryPhotoType(), PhotoFile::class.java)
        watchDirectory(AppPaths.primaryExtraPhotoDir(), AppPaths.primaryPhotoType(), PhotoFile::class.java)
        watchDirectory(AppPaths.primaryVideoDir(), AppPaths.primaryVideoType(), VideoFile::class.java)
        watchDirectory(AppPaths.primaryExtraVideoDir(), AppPaths.primaryVideoType(), VideoFile::class.java)
        watchDirectoryRecursive(AppPaths.primaryVideoFolderRoot(), AppPaths.primaryVideoType(), VideoFile::class.java)
        watchDirectoryRecursive(AppPaths.primaryAudioFolderRoot(), AppPaths.primaryAudioType(), AudioFile::class.java)
        watchDirectory(AppPaths.primaryAudioDir(), AppPaths.primaryAudioType(), AudioFile::class.java)
        watchDirectory(AppPaths.primaryDocDir(), AppPaths.primaryDocType(), DocFile::class.java)
        watchDirectory(AppPaths.primaryExtraDocDir(), AppPaths.primaryDocType(), DocFile::class.java)
        watchDirectory(AppPaths.primaryPhotoDir() + "/Private", AppPaths.primaryPhotoType(), PhotoFile::class.java)
        watchDirectory(AppPaths.primaryVideoDir() + "/Private", AppPaths.primaryVideoType(), VideoFile::class.java)
        watchDirectory(AppPaths.primaryExtraVideoDir() + "/Private", AppPaths.primaryVideoType(), VideoFile::class.java)
        watchDirectory(AppPaths.primaryDocDir() + "/Private", AppPaths.primaryDocType(), DocFile::class.java)

        watchDirectory(AppPaths.primaryAltPhotoDir(), AppPaths.primaryPhotoType(), PhotoFile::class.java)
        watchDirectory(AppPaths.primaryAltVideoDir(), AppPaths.primaryVideoType(), VideoFile::class.java)
        watchDirectory(AppPaths.primaryAltExtraVideoDir(), AppPaths.primaryVideoType(), VideoFile::class.java)
        watchDirectoryRecursive(AppPaths.primaryAltVideoFolderRoot(), AppPaths.primaryVideoType(), VideoFile::class.java)
        watchDirectoryRecursive(AppPaths.primaryAltAudioFolderRoot(), AppPaths.primaryAudioType(), AudioFile::class.java)
        watchDirectory(AppPaths.primaryAltDocDir(), AppPaths.primaryDocType(), DocFile::class.java)

        watchDirectory(AppPaths.secondaryPhotoDir(), AppPaths.secondaryPhotoType(), PhotoFile::class.java)
        watchDirectory(AppPaths.secondaryExtraPhotoDir(), AppPaths.secondaryPhotoType(), PhotoFile::class.java)
        watchDirectory(AppPaths.secondaryVideoDir(), AppPaths.secondaryVideoType(), VideoFile::class.java)
        watchDirectory(AppPaths.secondaryExtraVideoDir(), AppPaths.secondaryVideoType(), VideoFile::class.java)
        watchDirectoryRecursive(AppPaths.secondaryVideoFolderRoot(), AppPaths.secondaryVideoType(), VideoFile::class.java)
        watchDirectoryRecursive(AppPaths.secondaryAudioFolderRoot(), AppPaths.secondaryAudioType(), AudioFile::class.java)
        watchDirectory(AppPaths.secondaryAudioDir(), AppPaths.secondaryAudioType(), AudioFile::class.java)
        watchDirectory(AppPaths.secondaryDocDir(), AppPaths.secondaryDocType(), DocFile::class.java)
        watchDirectory(AppPaths.secondaryExtraDocDir(), AppPaths.secondaryDocType(), DocFile::class.java)
        watchDirectory(AppPaths.secondaryPhotoDir() + "/Private", AppPaths.secondaryPhotoType(), PhotoFile::class.java)
        watchDirectory(AppPaths.secondaryVideoDir() + "/Private", AppPaths.secondaryVideoType(), VideoFile::class.java)
        watchDirectory(AppPaths.secondaryExtraVideoDir() + "/Private", AppPaths.secondaryVideoType(), VideoFile::class.java)
        watchDirectory(AppPaths.secondaryDocDir() + "/Private", AppPaths.secondaryDocType(), DocFile::class.java)
        watchDirectory(AppPaths.secondaryAltPhotoDir(), AppPaths.secondaryPhotoType(), PhotoFile::class.java)
        watchDirectory(AppPaths.secondaryAltVideoDir(), AppPaths.secondaryVideoType(), VideoFile::class.java)
        watchDirectory(AppPaths.secondaryAltExtraVideoDir(), AppPaths.secondaryVideoType(), VideoFile::class.java)
        watchDirectoryRecursive(AppPaths.secondaryAltVideoFolderRoot(), AppPaths.secondaryVideoType(), VideoFile::class.java)
        watchDirectoryRecursive(AppPaths.secondaryAltAudioFolderRoot(), AppPaths.secondaryAudioType(), AudioFile::class.java)
        watchDirectory(AppPaths.secondaryAltDocDir(), AppPaths.secondaryDocType(), DocFile::class.java)

        // Below API level 30 the messaging root is also watched, covering both its existing child
        // directories and those created later.
        if (Build.VERSION.SDK_INT < 30) {
            watchLegacyRoot()
            watchLegacyMessages()
        }
    }

    fun watchLegacyRoot() {
        if (!File(AppPaths.messagesRootDir()).exists()) return

        MessagesDirObserver(AppPaths.messagesRootDir()).also { startObserver(it) }
    }

    /**
     * Only existing child directories are visited. Each gets a ClassifyingObserver on its messages
     * subdirectory, which watchMessages starts without checking that the subdirectory exists.
     */
    fun watchLegacyMessages() {
        val rootDir = File(AppPaths.messagesRootDir())
        if (!rootDir.exists()) return

        rootDir.listFiles()?.forEach { wechatRoot ->
            if (wechatRoot.isDirectory) {
                val messagesPath = "${AppPaths.messagesRootDir()}/${wechatRoot.name}/messages"
                watchMessages(messagesPath)
            }
        }
    }

    /**
     * Builds one instance of cls through its no-argument constructor and fills mimeType, fileName
     * and normalizedName from the file's name, path and absolute path. It passes that instance as
     * a one-element list to FileInserter.scanFiles on a coroutine. The call returns before the
     * insert runs, and each call creates its own scope that nothing keeps or cancels.
     */
    fun insertFile(file: File, path: String, cls: Class<out BaseFile>, fileType: String = "") {
        val instance = cls.newInstance().apply {
            mimeType = file.name
            fileName = file.path
            normalizedName = file.absolutePath
        }
        val arrayList = arrayListOf<BaseFile>(instance)
        CoroutineScope(AppDispatchers.dispatcher()).launch {
            // Every listener callback is empty, so progress, completion, cancellation and storage
            // shortage from the scan are all ignored here.
            FileInserter.instance.scanFiles(arrayList, path, object : RecoverListener{
                override fun onRecoverStart() {
                }

                override fun onChange(i: Int, progressTotal: Int, restoreName: String, permission: String) {
                }

                override fun onRecoverFinish(recoverSize: Int) {
                }

                override fun onRecoverCancel() {
                }

                override fun onStorageSizeNotEnough(size: Int) {
                }

                override fun onSelectEmpty() {
                }
            }, fileType)
        }

    }

    /**
     * An observer that throws on start is logged and not added, so observers holds only watches
     * that actually started.
     */
    fun startObserver(observer: FileObserver) {
        try {
            observer.startWatching()
            observers.add(observer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
