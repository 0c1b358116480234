/*
 * Runs a recursive video scan over the device's storage roots through a SearchClient and publishes
 * the results to the UI through LiveData. startScan stops any earlier client and builds a new one
 * whose callback posts START, streams partial lists under the CONTINUE key, and on finish combines
 * the found paths with the accumulated videoList before posting the FINISH map and logging the
 * duration and count. Both accept callbacks filter candidates through the same FileDeduplicator.
 * Recovery progress is forwarded to the listener tagged as SD video.
 */
package com.dalnonia.recovery.video.vm

import android.app.Application
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.MutableLiveData
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.utils.DeepScanHelper
import com.dalnonia.recovery.common.utils.FileDeduplicator
import com.dalnonia.recovery.common.vm.BaseVM
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.VideoFile
import java.io.File
import unnamed.MediaType
import unnamed.SearchClient
import unnamed.StorageStats
import unnamed.TypedScanCallback

class VideoVM(application: Application) : BaseVM(application) {

    /**
     * Holds results across scans; when it is non-empty, a later scan's paths are passed through
     * mergeList with it instead of replacing it outright.
     */
    private val videoList = mutableListOf<VideoFile>()
    /**
     * Set in onStart so onFinished can report elapsed whole seconds; 125400 ms becomes "125s"
     * because of integer division.
     */
    private var scanStartTime = 0L
    /**
     * Lives as long as the view model, so startScan does not reset it between scans.
     */
    private val fileDeduplicator = FileDeduplicator()

    // Scan results keyed by ScanStatus ordinal (CONTINUE for partial, FINISH for final)
    var resultLiveData = MutableLiveData<Map<Int, List<VideoFile>>>()

    fun startScan(isDeep: Boolean) {
        DeepScanHelper.getInstance().setVideoDeepScan(isDeep)
        // The previous client is stopped before the new one is built, and searchClient is
        // reassigned only after the new client has started.
        searchClient?.stop()
        val storages = StorageStats.getStorageRoots(getApplication<Application>())
        val newSearchClient = SearchClient.Builder().setDeepScan(isDeep).setRecursive(true).setScanPaths(storages, object : TypedScanCallback {
            override fun onStart() {
                scanStartTime = System.currentTimeMillis()
                scanStatus.postValue(ScanStatus.START.ordinal)
            }

            override fun scanType(): MediaType = MediaType.VIDEO

            override fun onFailed() {
                scanStatus.postValue(ScanStatus.FAILED.ordinal)
            }

            override fun onFinished(paths: List<BaseFile>, folders: List<String>, isStop: Boolean) {
                var newList: List<*>? = paths
                if (videoList.isNotEmpty()) {
                    newList = mergeList(paths, videoList)
                }
                videoList.clear()
                videoList.addAll(newList as List<VideoFile>)
                // A stopped scan still updates videoList but posts no FINISH status or result map;
                // the end event is logged in both cases, labelled Stop or Finish.
                if (!isStop) {
                    scanStatus.postValue(ScanStatus.FINISH.ordinal)
                    val map = hashMapOf<Int, List<VideoFile>>()
                    map[ScanStatus.FINISH.ordinal] = newList
                    resultLiveData.postValue(map)
                }
                EventUtils.logMapEventNew(
                    getApplication<Application>(), "DataRecovery", "Trigger_ScanEnd",
                    EventUtils.core_func_name,
                    mapOf(
                        Pair("Label1", if (isStop) "Stop" else "Finish"),
                        Pair("Label2", ((System.currentTimeMillis() - scanStartTime) / 1000).toString() +"s"),
                        Pair("Label3", newList.size.toString()),
                    )
                )
            }

            override fun onProgress(list: List<BaseFile>) {
                val map = hashMapOf<Int, List<VideoFile>>()
                // Partial lists go out under CONTINUE without touching videoList, so only
                // onFinished changes the accumulated list.
                map[ScanStatus.CONTINUE.ordinal] = list as List<VideoFile>
                resultLiveData.postValue(map)
            }

            override fun acceptFile(file: File): Boolean {
                // Files without a path are always accepted
                val path = file.absolutePath ?: return true
                return fileDeduplicator.checkNewFile(path, file.length(), file)
            }

            override fun acceptDocument(file: DocumentFile): Boolean {
                // Storage Access Framework entries have no file path, so the URI string serves as
                // the dedup key.
                val path = file.uri.toString()
                return fileDeduplicator.checkNewFile(path, file.length(), file)
            }
        }).build()
        newSearchClient.start()
        searchClient = newSearchClient
    }

    fun updateScanFiles(fileList: List<VideoFile>) {
        updateScanData(fileList, unnamed.MediaType.VIDEO)
    }

    override fun recoveryChange(
        index: Int,
        size: Int,
        path: String?,
        savePath: String?
    ) {
        // Tags copy progress with RecoverType.SD_VIDEO so the listener can tell this source from
        // others.
        recoverListener?.onChange(RecoverType.SD_VIDEO.value, index, size, path, savePath)
    }

}
