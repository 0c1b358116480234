/*
 * Keeps the list of recently deleted photos and videos stored in the app's recycle-bin folder. A
 * full scan reads that folder, while addFile and addDocumentFile move or copy single files into it
 * and queue the results in pendingFiles. drainPendingFiles empties that queue, and addNewFiles
 * merges items into recentFiles, re-sorts them and republishes them. Scan and merge results go out
 * through filesLiveData keyed by the FINISH ordinal. filterFiles narrows a list by
 * fileTypeLiveData and sorts it by sortType and sortOrder into firstFilter.
 */
package com.dalnonia.recovery.recentDelete.vm

import android.app.Application
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalnonia.recovery.common.constant.FileType
import com.dalnonia.recovery.common.constant.SortOrder
import com.dalnonia.recovery.common.constant.SortType
import com.dalnonia.recovery.common.constant.ViewMode
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.utils.FileDeduplicator
import com.dalnonia.recovery.common.vm.BaseVM
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.PhotoFile
import com.dalnonia.search.model.VideoFile
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppPaths
import unnamed.AppContextHolder
import unnamed.FileFilterOps
import unnamed.ItemType
import unnamed.MediaFileFilter
import unnamed.ResultCallback
import unnamed.SafUtils
import unnamed.StorageStats

class RecentDeletedVM(application: Application) : BaseVM(application) {

    /**
     * Replaced as a whole under synchronized(this) by scanRecentDeleted and addNewFiles; neither
     * edits it in place.
     */
    var recentFiles = mutableListOf<BaseFile>() // 最近删除的文件列表
    /**
     * Queue filled by addFile and addDocumentFile from IO threads; every access goes through
     * synchronized(pendingFiles).
     */
    val pendingFiles = ArrayList<BaseFile>()
    /**
     * Each post is a one-entry map whose key is ScanStatus.FINISH.ordinal and whose value is the
     * full sorted list.
     */
    var filesLiveData = MutableLiveData<Map<Int, List<BaseFile>>>()
    var viewModeLiveData = MutableLiveData(ViewMode.ICON)
    var fileTypeLiveData = MutableLiveData(FileType.ALL)

    var sortType: SortType = SortType.TIME
    var sortOrder: SortOrder = SortOrder.DESCEND

    /**
     * Holds the running filterFiles coroutine so that a newer call can cancel it first.
     */
    private var filterJob: Job? = null
    /**
     * Atomic because createPhotoFile and createVideoFile run on Default and IO threads at once.
     * Only scanRecentDeleted resets these counters, so later single-file adds keep adding to the
     * totals.
     */
    var photoCount = AtomicInteger(0)
    var videoCount = AtomicInteger(0)
    /**
     * Used only to compute the elapsed seconds in the end-of-scan event.
     */
    private var scanStartTime: Long = 0

    /**
     * Shared by the scan and both single-file add paths; in the add paths, a false result from
     * checkNewFile stops processing.
     */
    val deduplicator = FileDeduplicator()

    fun scanRecentDeleted() {
        viewModelScope.launch(Dispatchers.Default) {
            // Cleared first because toBaseFile increments these counters for each file it converts
            // in this scan.
            photoCount.set(0)
            videoCount.set(0)
            // 创建 RecycleBin 根目录对象
            val recycleRoot = File(AppPaths.getRecycleBinPathWithSep())
            // If listFiles below returns null (folder missing or unreadable), the chain falls back
            // to an empty list and FINISH is still posted.
            scanStartTime = System.currentTimeMillis()
            // 开始扫描
            val result = recycleRoot.listFiles()?.let { rootList ->
                (
                    rootList
                        // 过滤出所有文件
                        .filter { fileItem ->
                            fileItem.isFile
                        }
                        // 检查重复并转换为 BaseFile 对象
                        .mapNotNull { fileItem ->
                            deduplicator.checkNewFile(fileItem.absolutePath, fileItem.length(), fileItem)
                            // The Boolean from checkNewFile is ignored here, so every file is
                            // converted. toBaseFile returns null for anything that is neither an
                            // image nor a video, and mapNotNull drops it.
                            toBaseFile(fileItem)
                        }
                ).sorted()
            }?.onEach { fileItem ->
                fileItem.type = ItemType.ITEM_TYPE_RECENT_DELETED.value
            }?.toMutableList() ?: mutableListOf()

            // Taking the view model lock keeps this swap from interleaving with the
            // read-merge-write in addNewFiles.
            synchronized(this@RecentDeletedVM) {
                recentFiles = result
            }

            // 通知扫描完成并发布结果
            val scanStatus = scanStatus
            scanStatus.postValue(ScanStatus.FINISH.ordinal)
            filesLiveData.postValue(mapOf(ScanStatus.FINISH.ordinal to recentFiles))

            // Label2 is whole seconds from integer division, e.g. 2,999 ms gives "2s"; Label3 is
            // the number of converted files.
            EventUtils.logMapEventNew(
                getApplication<Application>(),
                "DataRecovery",
                "Trigger_ScanEnd",
                "RecentDel",
                mapOf(
                    "Label1" to "Finish",
                    "Label2" to "${(System.currentTimeMillis() - scanStartTime) / 1000}s",
                    "Label3" to recentFiles.size.toString()
                )
            )
        }
    }

    /**
     * 处理扫描到的文件列表
     */
    fun onFilesScanned(
        fileList: List<BaseFile>,
        finishCallback: () -> Unit
    ) {
        // Passes three flags to the base class: group by time when the view mode is TIME, sort by
        // time when sortType is TIME, and ascending only for ASCEND.
        updateScanDataMultiType(
            fileList,
            viewModeLiveData.value == ViewMode.TIME,
            sortType == SortType.TIME,
            sortOrder == SortOrder.ASCEND
        )

        // Calls made while scanStatus does not yet read FINISH only update the data and skip the
        // callback.
        if (scanStatus.value == ScanStatus.FINISH.ordinal) {
            finishCallback()
        }
    }

    /**
     * 添加新增文件到视图状态
     */
    fun addNewFiles(newFiles: List<BaseFile>, finish: (() -> Unit)? = null) {
        // An empty batch invokes finish at once on the caller's thread, while a non-empty batch
        // invokes it later on the main thread.
        if (newFiles.isEmpty()) {
            finish?.invoke()
            return
        }
        viewModelScope.launch(Dispatchers.Default) {
            newFiles.forEach { file ->
                file.type = ItemType.ITEM_TYPE_RECENT_DELETED.value
            }
            // Concatenating and then sorting builds a new list with no duplicate check; e.g. 3
            // stored plus 2 new items yield 5 items in BaseFile's natural order. That same list is
            // posted.
            val merged = synchronized(this@RecentDeletedVM) {
                recentFiles = (recentFiles + newFiles).sorted().toMutableList()
                recentFiles
            }

            val scanStatus = scanStatus
            scanStatus.postValue(ScanStatus.FINISH.ordinal)
            filesLiveData.postValue(mapOf(ScanStatus.FINISH.ordinal to merged))
            withContext(Dispatchers.Main) {
                finish?.invoke()
            }
        }
    }



    // ================== 公共功能 ==================
    /**
     * 文件到 BaseFile 对象转换
     */
    private fun toBaseFile(file: File): BaseFile? {
        val path = file.absolutePath
        val isImageName = MediaFileFilter.instance.isImageName(path)
        val isVideoName = MediaFileFilter.instance.isVideoName(path)
        // Name checks run before content checks, so a name that looks like an image becomes a
        // photo without decoding. A file with no known extension becomes a PhotoFile only if it
        // decodes, otherwise a VideoFile if isValidVideo passes, otherwise null and uncounted.
        return when {
            isImageName ->
                createPhotoFile(file, path)

            isVideoName ->
                createVideoFile(file, path)
            // 检查文件实际内容
            MediaFileFilter.instance.isDecodableImageFile(path) ->
                createPhotoFile(file, path)

            MediaFileFilter.instance.isValidVideo(path) ->
                createVideoFile(file, path)

            else -> null
        }
    }

    private fun createPhotoFile(file: File, path: String): PhotoFile {
        val photo = PhotoFile().apply { fillFileInfo(this, file, path) }
        photoCount.incrementAndGet()
        return photo
    }

    private fun createVideoFile(file: File, path: String): VideoFile {
        val video = VideoFile().apply {
            fillFileInfo(this, file, path)
            // Reads the duration from disk when the object is created, so this does file I/O on
            // the converting worker thread.
            this.duration = StorageStats.getDuration(path)
        }
        videoCount.incrementAndGet()
        return video
    }

    /**
     * size and dateModified are captured once here and are the keys that sortFilesAndPost later
     * sorts by.
     */
    private fun fillFileInfo(target: BaseFile, file: File, path: String) {
        target.apply {
            fileName = path
            mimeType = file.name
            size = file.length()
            dateModified = file.lastModified()
        }
    }


    // 过滤

    private fun acceptAll(f: BaseFile): Boolean {
        return true
    }

    private fun isPhoto(f: BaseFile): Boolean {
        return f is PhotoFile
    }

    private fun isVideo(f: BaseFile): Boolean {
        return f is VideoFile
    }

    fun filterFiles(
        allResults: List<BaseFile>?
    ) {
        // 取消旧的过滤任务
        filterJob?.cancel()

        // The predicate is chosen on the calling thread; a null fileTypeLiveData value throws
        // NoWhenBranchMatchedException before any coroutine starts.
        val filterAction: (BaseFile) -> Boolean = when (fileTypeLiveData.value) {
            FileType.ALL -> ::acceptAll
            FileType.PICTURE -> ::isPhoto
            FileType.VIDEO -> ::isVideo
            null -> throw NoWhenBranchMatchedException()
        }

        // viewModelScope.launch without a dispatcher starts on the main thread.
        filterJob = viewModelScope.launch {

            val searcher = FileFilterOps()

            val callback = object : ResultCallback {
                override fun onSuccess(result: MutableList<out BaseFile>) {
                    sortFilesAndPost(result)
                }

                override fun onFailed(errorMsg: String?) {
                    // On failure the shown list is cleared instead of keeping the previous result.
                    firstFilter.postValue(emptyList())
                }
            }

            searcher.filterByPredicate(
                allResults,
                filterAction,
                callback
            )
        }
    }

    private fun sortFilesAndPost(list: MutableList<out BaseFile>?) {
        // sortedWith is stable and returns a new list, so items with equal dates or sizes keep
        // their filtered order. A null list yields null, which is posted as is.
        val result = when (sortType) {
            SortType.TIME -> {
                if (sortOrder == SortOrder.ASCEND) {
                    list?.sortedWith(compareBy { it.dateModified })
                } else {
                    list?.sortedWith(compareByDescending { it.dateModified })
                }
            }

            SortType.SIZE -> {
                if (sortOrder == SortOrder.ASCEND) {
                    list?.sortedWith(compareBy { it.size })
                } else {
                    list?.sortedWith(compareByDescending { it.size })
                }
            }
        }

        firstFilter.postValue(result)
    }

    fun addDocumentFile(
        documentFile: DocumentFile,
        isRecycleBinDocumentFile: (DocumentFile) -> Boolean,
        isRoot: Boolean,
        finish: (() -> Unit)?
    ) {
        // Both guards run on the caller's thread before any I/O; a rejected document is dropped
        // without calling finish.
        if (!isRecycleBinDocumentFile.invoke(documentFile)) return

        val path = documentFile.uri.toString()
        if (!deduplicator.checkNewFile(path, documentFile.length(), documentFile)) return

        viewModelScope.launch(Dispatchers.IO) {
            val targetPath = documentFile.uri.toString()
            val isSdPath = targetPath.startsWith(AppPaths.SD_PATH)
            // For SD-prefixed URIs the name is the last segment of the URI string; otherwise it is
            // the DocumentFile name, or "UnknownFile" when that is null.
            val fileName = if (isSdPath) {
                File(documentFile.uri.toString()).name
            } else {
                documentFile.name ?: "UnknownFile"
            }

            val dstFile = File(AppPaths.getRecycleBinPathWithSep(), fileName)

            // For SD paths with isRoot false, nothing is moved or copied; the item is queued only
            // if a same-named file already sits in the recycle bin.
            if (isSdPath) {
                // SD卡根目录的文件
                if (isRoot) {
                    // 直接移动到应用最近删除目录
                    val srcFile =
                        File(AppPaths.getSSDByWriteRootDirPathWithSep(), fileName)
                    // A root file is taken from the write-root copy folder. If the recycle bin
                    // already has that name, the copy is deleted and nothing is queued; otherwise
                    // the copy is renamed into place. A missing copy ends the coroutine.
                    if (srcFile.exists() && srcFile.isFile) {
                        if (dstFile.exists()) {
                            srcFile.delete()
                            return@launch
                        } else {
                            srcFile.renameTo(dstFile)
                        }
                    } else {
                        return@launch
                    }
                }
            } else {
                if (isRoot) {
                    // 如果是从SD卡根目录移动过来的，需要从复制目录读取数据
                    val srcFile = File(AppPaths.getSSDByWriteRootDirPathWithSep(), fileName)
                    if (srcFile.exists() && srcFile.isFile) {
                        if (dstFile.exists()) {
                            srcFile.delete()
                            return@launch
                        } else {
                            srcFile.renameTo(dstFile)
                        }

                    } else {
                        return@launch
                    }
                } else {
                    // Copies through SAF only when the destination name is free, so an existing
                    // recycle-bin file is never overwritten and nothing is queued.
                    if (!dstFile.exists()) {
                        SafUtils.copyDocument(
                            AppContextHolder.getInstance().context!!,
                            documentFile,
                            dstFile
                        )
                    } else {
                        return@launch
                    }
                }
            }

            // Whether the rename or copy succeeded is judged only by dstFile.exists(). A file that
            // toBaseFile rejects is dropped, and finish is not called.
            if (dstFile.exists()) {
                toBaseFile(dstFile)?.let { value ->
                    synchronized(pendingFiles) {
                        pendingFiles.add(value)
                        // finish runs on an IO thread while the pendingFiles lock is held.
                        finish?.invoke()
                    }
                }
            }
        }
    }

    fun addFile(
        newFile: File,
        isRecycleBinFile: (File) -> Boolean,
        isRoot: Boolean,
        finish: (() -> Unit)?
    ) {
        if (!isRecycleBinFile.invoke(newFile)) return

        val path = newFile.absolutePath
        if (!deduplicator.checkNewFile(path, newFile.length(), newFile)) return

        viewModelScope.launch(Dispatchers.IO) {
            val targetFile = File(AppPaths.getRecycleBinPathWithSep(), newFile.name)
            // Root files come from the root-move folder, not from newFile itself.
            if (isRoot) {
                // 如果是从SD卡根目录移动过来的，需要从复制目录读取数据
                val srcFile = File(AppPaths.getRootMoveDirPathWithSep(), newFile.name)
                if (srcFile.exists() && srcFile.isFile) {
                    // Unlike addDocumentFile, a name clash deletes the source without returning,
                    // so the existing recycle-bin file is still converted and queued below.
                    if (targetFile.exists()) {
                        srcFile.delete()
                    } else {
                        srcFile.renameTo(targetFile)
                    }

                } else {
                    return@launch
                }
            } else {
                if (!targetFile.exists()) {
                    // Reached only when targetFile is absent, so the overwrite flag has no effect;
                    // an I/O error throws inside the coroutine.
                    newFile.copyTo(
                        targetFile,
                        true
                    )
                } else {
                    return@launch
                }
            }

            if (targetFile.exists()) {
                toBaseFile(targetFile)?.let { value ->
                    synchronized(pendingFiles) {
                        pendingFiles.add(value)
                        finish?.invoke()
                    }
                }
            }
        }
    }

    fun drainPendingFiles(): List<BaseFile> {
        // Copying and clearing happen under one lock, so each queued item is returned by exactly
        // one drain. Items added afterwards wait for the next call.
        synchronized(pendingFiles) {
            if (pendingFiles.isEmpty()) return emptyList()
            val snapshot = pendingFiles.toList()
            pendingFiles.clear()
            return snapshot
        }
    }

    override fun recoveryChange(current: Int, total: Int, path: String?, name: String?) {
        // path must be non-null or the !! throws. Images are detected by decoding the content, and
        // files matching neither check produce no progress callback.
        if (MediaFileFilter.instance.isDecodableImageFile(path!!)) {
            recoverListener?.onChange(RecoverType.SD_PHOTO.value, current, total, path, name)
        } else if (MediaFileFilter.instance.isVideoFile(File(path))) {
            recoverListener?.onChange(RecoverType.SD_VIDEO.value, current, total, path, name)
        }
    }
}
