/*
 * Scans recycle-bin and app trash folders for deleted photos and videos, then passes the results
 * to the UI through LiveData. startSearch builds a trash-only, recursive SearchClient. Its
 * callbacks remove duplicate names, tag each item as a recycle-bin item and post partial lists
 * under the CONTINUE key of scanData. onFinished merges the final lists with the cached result of
 * the previous scan and posts them under FINISH. Separately, startFilteredScan filters a given
 * list by fileType, and sortAndPost orders the result and pushes it to firstFilter.
 */
package com.dalnonia.recovery.recycleBin.vm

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
import com.dalnonia.recovery.common.utils.DeepScanHelper
import com.dalnonia.recovery.common.utils.DeviceUtils
import com.dalnonia.recovery.common.utils.FileDeduplicator
import com.dalnonia.recovery.common.vm.BaseVM
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.PhotoFile
import com.dalnonia.search.model.VideoFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppPaths
import unnamed.FileFilterOps
import unnamed.ItemType
import unnamed.MediaFileFilter
import unnamed.ResultCallback
import unnamed.ScanCallback
import unnamed.SearchClient
import java.io.File

class RecycleBinVM(application: Application) : BaseVM(application) {

    /**
     * Set in onStart and read when the scan-end event is logged, where the elapsed time is
     * reported in whole seconds.
     */
    private var scanStartTime = 0L
    var photoCount = 0
    var videoCount = 0

    private var scanJob: Job? = null
    /**
     * Holds the merged result of the last finished scan; each later onFinished merges its new
     * lists into it with mergeList and then replaces its contents.
     */
    private val cachedFiles = ArrayList<BaseFile>()

    /**
     * Each posted map has a single key, the ordinal of either ScanStatus.CONTINUE or
     * ScanStatus.FINISH, mapped to the file list for that stage.
     */
    var scanData = MutableLiveData<Map<Int, List<BaseFile>>>()
    var viewMode = MutableLiveData(ViewMode.ICON)
    var fileType = MutableLiveData(FileType.ALL)
    /**
     * Both this and sortOrder are read by sortAndPost and updateScanData at call time, so a change
     * only affects later calls.
     */
    var sortType = SortType.TIME
    var sortOrder = SortOrder.DESCEND

    /**
     * One instance serves both acceptFile and acceptDocument for the life of the view model; files
     * are keyed by path or URI string plus length.
     */
    private val deduplicator = FileDeduplicator()

    /**
     * A null list posts null. For example, sizes 3, 1, 2 with SIZE and ASCEND post 1, 2, 3.
     */
    private fun sortAndPost(list: List<BaseFile>?) {
        val sortedList = when (sortType) {
            SortType.TIME -> {
                if (sortOrder == SortOrder.ASCEND) list?.sortedBy { it.dateModified }
                else list?.sortedByDescending { it.dateModified }
            }
            SortType.SIZE -> {
                if (sortOrder == SortOrder.ASCEND) list?.sortedBy { it.size }
                else list?.sortedByDescending { it.size }
            }
        }
        firstFilter.postValue(sortedList)
    }

    /**
     * Latest partial lists from the scanner; each partial callback combines both, photos first, so
     * one media type's update still carries the other's last known list.
     */
    private var photos: List<PhotoFile>? = null
    private var videos: List<VideoFile>? = null

    /**
     * The three flags passed on are: grouping by time in the view, sorting by time, and ascending
     * order. finishCallback runs only when the scan status already equals FINISH.
     */
    fun updateScanData(fileList: List<BaseFile>, finishCallback: () -> Unit) {
        updateScanDataMultiType(
            fileList,
            viewMode.value == ViewMode.TIME,
            sortType == SortType.TIME,
            sortOrder == SortOrder.ASCEND
        )
        if (scanStatus.value == ScanStatus.FINISH.ordinal) finishCallback()
    }

    fun startFilteredScan(list: List<BaseFile>?) {
        // Cancels any earlier filter job before a new one is launched.
        scanJob?.cancel()

        // A null fileType throws here instead of picking a default predicate.
        val predicate: (BaseFile) -> Boolean = when (fileType.value) {
            FileType.ALL -> ({ _ -> true })
            FileType.PICTURE -> ({ it is PhotoFile })
            FileType.VIDEO -> ({ it is VideoFile })
            null -> throw NoWhenBranchMatchedException()
        }

        scanJob = viewModelScope.launch {
            FileFilterOps().filterByPredicate(list, predicate, object : ResultCallback {
                override fun onSuccess(results: List<BaseFile>) {
                    sortAndPost(results)
                }

                override fun onFailed(reason: String) {
                    // On failure an empty list is posted, so observers never keep showing an older
                    // filter result.
                    firstFilter.postValue(emptyList())
                }
            })
        }
    }

    override fun recoveryChange(current: Int, total: Int, path: String?, name: String?) {
        // path must be non-null or this throws. The image check runs first, so a path that matches
        // both checks is reported as a photo, and a path that matches neither is not reported at
        // all.
        if (MediaFileFilter.instance.isDecodableImageFile(path!!)) recoverListener?.onChange(
            RecoverType.SD_PHOTO.value, current, total, path, name
        )
        else if (MediaFileFilter.instance.isVideoFile(File(path))) recoverListener?.onChange(
            RecoverType.SD_VIDEO.value, current, total, path, name
        )
    }

    fun startSearch(deepScan: Boolean) {
        // The same flag drives both photo and video deep scanning.
        DeepScanHelper.getInstance().isVideoDeepScan = deepScan
        DeepScanHelper.getInstance().isPhotoDeepScan = deepScan
        // Stops any previous client so two scans never post into the same LiveData.
        searchClient?.stop()

        // The device recycle-bin paths come first, followed by the two app paths.
        val paths = DeviceUtils.getRecycleBinPath() +
                listOf(AppPaths.primaryPath(), AppPaths.secondaryPath())

        val client = SearchClient.Builder()
            .setDeepScan(deepScan)
            .setTrashOnly(true)
            .setRecursive(true)
            .scanPaths(paths, object : ScanCallback {
                override fun onStart() {
                    scanStartTime = System.currentTimeMillis()
                    scanStatus.postValue(ScanStatus.START.ordinal)
                }

                override fun onVideosFound(list: List<BaseFile>?) {
                    // distinctBy keeps the first file for each normalizedName, so two videos with
                    // the same normalized name leave one.
                    videos = (list as List<VideoFile>?)?.distinctBy { it.normalizedName }
                    videos?.forEach { it.type = ItemType.ITEM_TYPE_RECYCLE_BIN.value }

                    val fileList = ArrayList<BaseFile>()
                    photos?.let { fileList.addAll(it) }
                    videos?.let { fileList.addAll(it) }

                    // This throws if the scanner passes a null list.
                    videoCount = videos!!.size
                    scanData.postValue(hashMapOf(ScanStatus.CONTINUE.ordinal to fileList))
                }

                override fun onPhotosFound(list: List<BaseFile>?) {
                    photos = (list as List<PhotoFile>?)?.distinctBy { it.normalizedName }
                    photos?.forEach { it.type = ItemType.ITEM_TYPE_RECYCLE_BIN.value }

                    val fileList = ArrayList<BaseFile>()
                    photos?.let { fileList.addAll(it) }
                    videos?.let { fileList.addAll(it) }

                    photoCount = photos!!.size
                    scanData.postValue(hashMapOf(ScanStatus.CONTINUE.ordinal to fileList))
                }

                // If absolutePath is null, the file is accepted without asking the deduplicator.
                override fun acceptFile(file: File): Boolean {
                    return deduplicator.checkNewFile(
                        file.absolutePath ?: return true,
                        file.length(),
                        file
                    )
                }

                override fun acceptDocument(file: DocumentFile): Boolean {
                    return deduplicator.checkNewFile(
                        file.uri.toString(),
                        file.length(),
                        file
                    )
                }

                override fun onFailed() {
                    scanStatus.postValue(ScanStatus.FAILED.ordinal)
                }

                override fun onFinished(
                    photos: List<BaseFile>?,
                    videos: List<BaseFile>?,
                    photo: List<BaseFile>?,
                    video: List<BaseFile>?,
                    interrupted: Boolean
                ) {
                    // Videos are added before photos, and each list has duplicate names removed
                    // separately.
                    val fileList = ArrayList<BaseFile>()
                    videos?.let { fileList.addAll(it.distinctBy { v -> v.normalizedName }) }
                    photos?.let { fileList.addAll(it.distinctBy { p -> p.normalizedName }) }

                    val mergedList =
                        if (cachedFiles.isNotEmpty()) mergeList(fileList, cachedFiles) else fileList

                    // Counts come from the raw lists before names are merged; five photos with two
                    // sharing a name give photoCount 5 but four photo entries.
                    photoCount = photos!!.size
                    videoCount = videos!!.size

                    // The cache is replaced with the merged list, so the next finished scan merges
                    // against this result.
                    cachedFiles.clear()
                    cachedFiles.addAll(mergedList)

                    if (!interrupted) {
                        // Report the final result shortly after the scan has ended
                        CoroutineScope(Dispatchers.Default).launch {
                            delay(1000)
                            scanStatus.postValue(ScanStatus.FINISH.ordinal)
                            val map = hashMapOf(ScanStatus.FINISH.ordinal to mergedList)
                            // The type tag is applied again so entries carried over from the cache
                            // are also marked as recycle-bin items.
                            map[ScanStatus.FINISH.ordinal]?.forEach {
                                it.type = ItemType.ITEM_TYPE_RECYCLE_BIN.value
                            }
                            scanData.postValue(map)
                        }
                    }

                    // Logged whether the scan was interrupted or finished; for example, 2500 ms
                    // elapsed gives Label2 "2s", and Label3 is the merged list size.
                    EventUtils.logMapEventNew(
                        getApplication(), "DataRecovery", "Trigger_ScanEnd",
                        EventUtils.core_func_name, mapOf(
                            "Label1" to if (interrupted) "Stop" else "Finish",
                            "Label2" to "${(System.currentTimeMillis() - scanStartTime) / 1000}s",
                            "Label3" to "${mergedList.size}"
                        )
                    )
                }
            }).build()

        client.start()
        // The client is kept so the next startSearch can stop it.
        searchClient = client
    }
}
