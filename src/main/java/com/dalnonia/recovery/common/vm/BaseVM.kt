package com.dalnonia.recovery.common.vm

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalnonia.recovery.common.model.OnRecoverProgressChangeListener
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.model.SortData
import com.dalnonia.recovery.common.utils.DateFormatUtil
import com.dalnonia.recovery.common.utils.DeepScanHelper
import com.dalnonia.search.model.BaseFile
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppPaths
import unnamed.FreeChanceHelper
import unnamed.ItemType
import unnamed.MediaType
import unnamed.Recovery
import unnamed.RecoveryCallback
import unnamed.RecoveryProxy
import unnamed.SearchClient

/**
 * What the scan screens' view models share: the running scan, the filter chain (source ->
 * firstFilter, time -> secondFilter, size -> thirdFilter, sortFiles -> addedDataFile) and the
 * recovery of the checked files, held back behind the purchase for users who have not paid.
 */
open class BaseVM(application: Application) : AndroidViewModel(application) {
    var searchClient: SearchClient? = null
    val scanStatus = MutableLiveData<Int>()
    var recoverListener: OnRecoverProgressChangeListener? = null
    val firstFilter = MutableLiveData<List<BaseFile>>()
    val secondFilter = MutableLiveData<List<BaseFile>>()
    val thirdFilter = MutableLiveData<List<BaseFile>>()
    val addedDataFile = MutableLiveData<SortData>()
    private var pay = false
    private var mediaType: MediaType? = null
    private var pendingFiles: List<BaseFile> = emptyList()
    private var pendingDir = ""
    private var pendingBitmap: Bitmap? = null

    fun setPay(pay: Boolean) {
        this.pay = pay
    }

    fun isPay(): Boolean = pay

    /** Files handed in from elsewhere (a finished scan, the chat app's folders): sorted and shown. */
    fun updateScanData(list: List<BaseFile>, type: MediaType) {
        mediaType = type
        sortFiles(list)
    }

    /** The earlier results followed by the new files they lack (same path). */
    fun <T : BaseFile> mergeList(newList: List<T>, oldList: List<T>): MutableList<T> {
        val known = oldList.mapTo(HashSet()) { it.fileName }
        return (oldList + newList.filter { it.fileName !in known }).toMutableList()
    }

    fun stopScan() {
        searchClient?.pause()
        scanStatus.postValue(ScanStatus.STOP.ordinal)
    }

    fun continueScan() {
        searchClient?.resume()
        scanStatus.postValue(ScanStatus.CONTINUE.ordinal)
    }

    fun release() {
        searchClient?.stop()
    }

    // The filter chain. Folders of the chat apps are kept in the app's native path configuration,
    // which is not part of this build, so no file is known to come from one of them.
    private fun appFolders(): List<String> = emptyList()

    private fun filter(target: MutableLiveData<List<BaseFile>>, list: List<BaseFile>, keep: (BaseFile) -> Boolean) {
        viewModelScope.launch(Dispatchers.Default) { target.postValue(list.filter(keep)) }
    }

    private fun fromApp(file: BaseFile, folders: List<String>) = folders.any { file.fileName.orEmpty().contains(it, true) }

    fun filterAllSource(list: List<BaseFile>) = filter(firstFilter, list) { true }
    fun filterGallery(list: List<BaseFile>) = filter(firstFilter, list) { it.fileName.orEmpty().startsWith(AppPaths.dcim) }
    /** Photos taken from the thumbnail caches. */
    fun filterThumbnail(list: List<BaseFile>) = filter(firstFilter, list) { it.isFlagged }
    fun filterWhatsAppBusiness(list: List<BaseFile>) = filter(firstFilter, list) {
        it.fileName.orEmpty().startsWith(AppPaths.whatsAppBusinessPath()) || it.fileName.orEmpty().startsWith(AppPaths.whatsAppBusinessBackupPath())
    }
    fun filterLine(list: List<BaseFile>) = filter(firstFilter, list) { fromApp(it, appFolders()) }
    fun filterQQ(list: List<BaseFile>) = filter(firstFilter, list) { fromApp(it, appFolders()) }
    fun filterMessenger(list: List<BaseFile>) = filter(firstFilter, list) { fromApp(it, appFolders()) }
    fun filterFaceBook(list: List<BaseFile>) = filter(firstFilter, list) { fromApp(it, appFolders()) }
    fun filterTwitter(list: List<BaseFile>) = filter(firstFilter, list) { fromApp(it, appFolders()) }
    fun filterInstagram(list: List<BaseFile>) = filter(firstFilter, list) { fromApp(it, appFolders()) }
    fun filterWechat(list: List<BaseFile>) = filter(firstFilter, list) { fromApp(it, appFolders()) }
    fun filterViber(list: List<BaseFile>) = filter(firstFilter, list) { fromApp(it, appFolders()) }
    /** Everything outside the gallery and the chat apps' folders. */
    private fun filterOther(list: List<BaseFile>) = filter(firstFilter, list) { file ->
        val path = file.fileName.orEmpty()
        !path.startsWith(AppPaths.dcim) && !fromApp(file, appFolders()) &&
                !path.startsWith(AppPaths.whatsAppBusinessPath()) && !path.startsWith(AppPaths.whatsAppBusinessBackupPath())
    }
    fun filterOtherPhoto(list: List<BaseFile>) = filterOther(list.filterNot { it.isFlagged })
    fun filterOtherVideo(list: List<BaseFile>) = filterOther(list)
    fun filterOtherAudio(list: List<BaseFile>) = filterOther(list)
    /** Documents of none of the listed formats (the doc list's format "other"). */
    fun filterOtherDoc(list: List<BaseFile>) = filter(firstFilter, list) { file ->
        docSuffix(file).let { it.isNotEmpty() && DOC_FORMATS.none { format -> it.equals(format, true) } }
    }
    /** Documents whose name ends with one of the suffixes (".pdf", ...). */
    fun filterWithSuffix(list: List<BaseFile>, suffixes: List<String>) = filter(firstFilter, list) { file ->
        suffixes.any { file.mimeType.orEmpty().endsWith(it, true) }
    }
    /** Documents of one format: the text after the name's first dot (as FileFilterOps.filterByExtension). */
    fun filterWithSuffix(list: List<BaseFile>, suffix: String) = filter(firstFilter, list) { docSuffix(it).equals(suffix, true) }
    private fun docSuffix(file: BaseFile): String = file.mimeType.orEmpty().let { name ->
        if (name.indexOf('.') > 0) name.substring(name.indexOf('.') + 1) else ""
    }

    private fun filterSince(list: List<BaseFile>, from: Long, until: Long = Long.MAX_VALUE) =
        filter(secondFilter, list) { it.dateModified in from until until }

    private fun daysAgo(days: Int) = todayStart() - days * DAY

    private fun todayStart(): Long = DateFormatUtil.INSTANCE.getDateByStr(
        DateFormatUtil.PATTERN_YMD, DateFormatUtil.getStrByDate(DateFormatUtil.PATTERN_YMD, Date())
    ).time

    fun filterAllTime(list: List<BaseFile>) = filterSince(list, Long.MIN_VALUE)
    fun filterToday(list: List<BaseFile>) = filterSince(list, todayStart())
    fun filterYesterday(list: List<BaseFile>) = filterSince(list, daysAgo(1), todayStart())
    fun filterSevenDate(list: List<BaseFile>) = filterSince(list, daysAgo(7))
    fun filterMonthDate(list: List<BaseFile>) = filterSince(list, daysAgo(30))
    fun filterThreeMonthDate(list: List<BaseFile>) = filterSince(list, daysAgo(90))
    fun filterHalfYearDate(list: List<BaseFile>) = filterSince(list, daysAgo(180))
    fun filterOverHalfYearDate(list: List<BaseFile>) = filterSince(list, Long.MIN_VALUE, daysAgo(180))

    private fun filterSize(list: List<BaseFile>, from: Long, until: Long = Long.MAX_VALUE) =
        filter(thirdFilter, list) { it.size in from until until }

    fun filterAllSize(list: List<BaseFile>) = filterSize(list, Long.MIN_VALUE)
    fun filterLessTenKB(list: List<BaseFile>) = filterSize(list, Long.MIN_VALUE, 10 * KB)
    fun filterTenKB2OneMB(list: List<BaseFile>) = filterSize(list, 10 * KB, MB)
    fun filterLessOneMB(list: List<BaseFile>) = filterSize(list, Long.MIN_VALUE, MB)
    fun filterOneMB2TenMB(list: List<BaseFile>) = filterSize(list, MB, 10 * MB)
    fun filterOverTenMB(list: List<BaseFile>) = filterSize(list, 10 * MB)
    fun filterLessTenMB(list: List<BaseFile>) = filterSize(list, Long.MIN_VALUE, 10 * MB)
    fun filterTenMB2HundredMB(list: List<BaseFile>) = filterSize(list, 10 * MB, 100 * MB)
    fun filterOverHundredMB(list: List<BaseFile>) = filterSize(list, 100 * MB)
    fun filterHundredMB2FiveHundredMB(list: List<BaseFile>) = filterSize(list, 100 * MB, 500 * MB)
    fun filterOverFiveHundredMB(list: List<BaseFile>) = filterSize(list, 500 * MB)

    /**
     * Newest first, grouped by day: resultList holds a date row (ITEM_TYPE_DATE, of the same class
     * as the files) before each day's files; fileMap and dateMap give each day's files and row.
     */
    fun sortFiles(list: List<BaseFile>) {
        val files = ArrayList(list)
        viewModelScope.launch(Dispatchers.Default) {
            val sorted = files.sorted()
            val result = ArrayList<BaseFile>()
            val fileMap = LinkedHashMap<String, MutableList<BaseFile>>()
            val dateMap = LinkedHashMap<String, BaseFile>()
            for (file in sorted) {
                val day = DateFormatUtil.getStrByDate(DateFormatUtil.PATTERN_YMD, Date(file.dateModified))
                if (day !in dateMap) {
                    val header = file.javaClass.getDeclaredConstructor().newInstance().apply {
                        type = ItemType.ITEM_TYPE_DATE.value
                        dateModified = file.dateModified
                    }
                    dateMap[day] = header
                    fileMap[day] = ArrayList()
                    result.add(header)
                }
                fileMap[day]!!.add(file)
                result.add(file)
            }
            addedDataFile.postValue(SortData(sorted, result, fileMap, dateMap))
        }
    }

    /**
     * The recycle-bin and recently-deleted lists: the time view as sortFiles (newest first under
     * date rows), the icon and list views one flat list by date or by size, either order.
     */
    fun updateScanDataMultiType(list: List<BaseFile>, timeMode: Boolean, byTime: Boolean, ascending: Boolean) {
        if (timeMode) return sortFiles(list)
        val key: (BaseFile) -> Long = if (byTime) { file -> file.dateModified } else { file -> file.size }
        val sorted = if (ascending) list.sortedBy(key) else list.sortedByDescending(key)
        addedDataFile.postValue(SortData(sorted, sorted, emptyMap(), emptyMap()))
    }

    private fun isDeepScan(): Boolean = when (mediaType) {
        MediaType.PHOTO -> DeepScanHelper.getInstance().isPhotoDeepScan
        MediaType.VIDEO -> DeepScanHelper.getInstance().isVideoDeepScan
        MediaType.AUDIO -> DeepScanHelper.getInstance().isAudioDeepScan
        else -> false
    }

    /**
     * Saves the files into dir. With checkPay and no purchase the files wait and the listener is
     * asked to offer the purchase (or, after a quick scan, a free recovery: freeUserRecovery).
     */
    fun exportFiles(list: List<BaseFile>, dir: String, listener: OnRecoverProgressChangeListener, checkPay: Boolean, bitmap: Bitmap? = null) {
        recoverListener = listener
        if (checkPay && !pay && list.isNotEmpty()) {
            pendingFiles = ArrayList(list)
            pendingDir = dir
            pendingBitmap = bitmap
            listener.onLaunchBilling(isDeepScan(), true)
            return
        }
        recover(list, dir, bitmap)
    }

    /** Recovers up to count of the waiting files, using up that many free recoveries. */
    fun freeUserRecovery(count: Int) {
        val files = pendingFiles.take(count)
        if (files.isEmpty()) return
        FreeChanceHelper.saveFreeCount(getApplication(), FreeChanceHelper.FREE_RECOVERIES - count + files.size)
        recover(files, pendingDir, pendingBitmap)
    }

    /** With a bitmap (an enhanced photo) the one file is saved as that picture. */
    private fun recover(list: List<BaseFile>, dir: String, bitmap: Bitmap?) {
        val listener = recoverListener
        var saved = 0
        val callback = object : RecoveryCallback {
            override fun onSelectEmpty() { listener?.onSelectEmpty() }
            override fun onStoragePermission() { listener?.onStoragePermission() }
            override fun onStorageSizeNotEnough(megabytes: Int) { listener?.onStorageSizeNotEnough(megabytes) }
            override fun onStart(count: Int) { listener?.onRecoverStart() }
            override fun onProgress(progress: Int, count: Int) { recoveryChange(progress, count, null, null) }
            override fun onFileSaved(progress: Int, count: Int, name: String?, savePath: String?) {
                saved++
                recoveryChange(progress, count, name, savePath)
            }
            override fun onCancel() { listener?.onRecoverCancel() }
            override fun onFinish() { listener?.onRecoverFinish(saved) }
        }
        viewModelScope.launch {
            val recovery: Recovery = RecoveryProxy.getInstance()
            if (bitmap != null) {
                recovery.recoverFile(list[0], dir, bitmap, callback)
            } else {
                recovery.recoverFiles(list, dir, callback, mediaType?.name ?: dir)
            }
        }
    }

    /** One file done: current of total, its name and where it was saved. */
    open fun recoveryChange(current: Int, total: Int, name: String?, path: String?) {
    }

    private companion object {
        const val KB = 1024L
        const val MB = 1024 * KB
        const val DAY = 24 * 60 * 60 * 1000L
        val DOC_FORMATS = listOf("rar", "zip", "doc", "xls", "ppt", "txt", "apk")
    }
}
