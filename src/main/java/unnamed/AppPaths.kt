package unnamed

import android.os.Environment
import java.io.File

/**
 * Every path the app reads or writes: the storage roots, the folders recovered files are saved to
 * (one per kind, under DCIM), the app's own working folders, the chat apps' folders and the
 * system and gallery trash folders. Computed on each call, since the storage root is only known at
 * run time.
 */
object AppPaths {
    @JvmStatic
    val SD_PATH: String get() = Environment.getExternalStorageDirectory().absolutePath
    @JvmStatic
    val dcim: String get() = "$SD_PATH/DCIM"

    // Where recovered files are saved, one folder per kind (the recover-finish dialog names them)
    @JvmStatic
    fun recoverRoot(): String = "$dcim/UltData"
    @JvmStatic
    fun exportDir(): String = "${recoverRoot()}/Photo"
    @JvmStatic
    fun getRecoverDir(): String = "${recoverRoot()}/Video"
    @JvmStatic
    fun getExportPath(): String = "${recoverRoot()}/Audio"
    @JvmStatic
    fun documentDir(): String = "${recoverRoot()}/Document"
    @JvmStatic
    fun recycleBinDir(): String = "${recoverRoot()}/RecycleBin"
    @JvmStatic
    fun recentDeletedDir(): String = "${recoverRoot()}/RecentDeleted"
    @JvmStatic
    fun whatsAppPhotoDir(): String = "${recoverRoot()}/WhatsApp/Photos"
    @JvmStatic
    fun whatsAppVideoDir(): String = "${recoverRoot()}/WhatsApp/Videos"
    @JvmStatic
    fun getAlternateExportPath(): String = "${recoverRoot()}/WhatsApp/Audios"
    @JvmStatic
    fun whatsAppDocDir(): String = "${recoverRoot()}/WhatsApp/Documents"
    @JvmStatic
    val WHATSAPP_AUDIO_BACKUP_DIR: String get() = getAlternateExportPath()
    /** Photos recovered from the thumbnail caches of a deep scan. */
    @JvmStatic
    fun getDeepScanPhotoPicturePath(): String = exportDir()
    @JvmStatic
    fun getNormalScanPictureFilePath(): String = exportDir()
    /** Exported chats, messages and call logs. */
    @JvmStatic
    fun getWhatsappHistoryPath(): String = "${recoverRoot()}/WhatsApp/Chats"
    @JvmStatic
    fun getWhatsappBusinessHistoryPath(): String = "${recoverRoot()}/WhatsApp Business/Chats"
    @JvmStatic
    fun smsDir(): String = "${recoverRoot()}/SMS"
    @JvmStatic
    fun callLogDir(): String = "${recoverRoot()}/CallLog"

    // The app's own working folders
    @JvmStatic
    fun getBaseDir(): String {
        val context = AppContextHolder.getInstance().context!!
        return (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath
    }
    @JvmStatic
    fun getTempDir(): String = "${getBaseDir()}/temp"
    @JvmStatic
    fun getLogDir(): String = "${getBaseDir()}/log"
    @JvmStatic
    fun chatDirPath(): String = "${getBaseDir()}/chat"
    /** Files the recently-deleted monitor keeps after they left the trash. */
    @JvmStatic
    val recycleBinRoot: String get() = "${getBaseDir()}/RecycleBin"
    @JvmStatic
    fun getRecycleBinPathWithSep(): String = "$recycleBinRoot${File.separator}"
    /** Copies of what lies in the trash folders, taken while it is still there. */
    @JvmStatic
    fun backupDir(): String = "${getBaseDir()}/RecycleBinBackup"
    /** Where the monitors' archived copies are taken back from. */
    @JvmStatic
    fun getSSDByWriteRootDirPathWithSep(): String = "${backupDir()}${File.separator}"
    @JvmStatic
    fun getRootMoveDirPathWithSep(): String = "${backupDir()}${File.separator}"

    // Storage volumes
    @JvmStatic
    fun primaryPath(): String = SD_PATH
    /** The removable volume's root, or "" without one. */
    @JvmStatic
    fun secondaryPath(): String = StorageStats.getStorageRoots(AppContextHolder.getInstance().context!!)
        .firstOrNull { it != SD_PATH } ?: ""
    /** Android/data, readable on Android 11+ only through the saved document tree. */
    @JvmStatic
    fun restrictedRootPath(): String = "$SD_PATH/Android/data"

    // Chat apps: the folders of their local chat backups (msgstore*.crypt12/14/15)
    @JvmStatic
    fun whatsAppPath(): String = "$SD_PATH/Android/media/com.whatsapp/WhatsApp/Databases"
    @JvmStatic
    fun whatsAppBackupPath(): String = "$SD_PATH/WhatsApp/Databases"
    @JvmStatic
    fun whatsAppBusinessPath(): String = "$SD_PATH/Android/media/com.whatsapp.w4b/WhatsApp Business/Databases"
    @JvmStatic
    fun whatsAppBusinessBackupPath(): String = "$SD_PATH/WhatsApp Business/Databases"
    /** The folders holding the chat apps' received and sent media (the attachments). */
    @JvmStatic
    fun whatsAppMediaPaths(): List<String> =
        listOf("$SD_PATH/Android/media/com.whatsapp/WhatsApp/Media", "$SD_PATH/WhatsApp/Media")
    @JvmStatic
    fun whatsAppBusinessMediaPaths(): List<String> =
        listOf("$SD_PATH/Android/media/com.whatsapp.w4b/WhatsApp Business/Media", "$SD_PATH/WhatsApp Business/Media")

    // System and gallery trash folders
    @JvmStatic
    val localTrashPath: String get() = "$SD_PATH/.Trash"
    /** The same folder as a document path ("primary:" form, matched against decoded URIs). */
    @JvmStatic
    val localTrashDocumentPath: String get() = "primary:.Trash"
    @JvmStatic
    val samsungRecycle1: String get() = "$SD_PATH/Android/data/com.sec.android.gallery3d/files/.Trash"
    @JvmStatic
    val samsungRecycle2: String get() = "Android/data/com.sec.android.gallery3d/files/.Trash"
    @JvmStatic
    val vivoRecycle1: String get() = "$SD_PATH/.vivoRecycleBin"
    @JvmStatic
    val vivoRecycle2: String get() = "Android/data/com.vivo.gallery/files/.RecycleBin"
    @JvmStatic
    fun xiaomiTrashDir(): String = "$SD_PATH/Android/data/com.miui.gallery/files/trashBin"
    @JvmStatic
    fun xiaomiSecondTrashDir(): String = "$SD_PATH/MIUI/Gallery/cloud/.trashBin"
    @JvmStatic
    fun asusTrashDir(): String = "$SD_PATH/Android/data/com.asus.gallery/files/.Trash"
    @JvmStatic
    fun samsungTrashDir(): String = samsungRecycle1
    @JvmStatic
    fun samsungSecondTrashDir(): String = "$SD_PATH/DCIM/.Trash"
    @JvmStatic
    fun vivoTrashDir(): String = vivoRecycle1
    @JvmStatic
    fun vivoSecondTrashDir(): String = "$SD_PATH/Android/data/com.vivo.gallery/files/.RecycleBin"
    @JvmStatic
    fun huaweiTrashDir(): String = "$SD_PATH/Pictures/.Gallery2/recycle"
    @JvmStatic
    fun oneplusTrashDir(): String = "$SD_PATH/Android/data/com.oneplus.gallery/files/.Trash"
}
