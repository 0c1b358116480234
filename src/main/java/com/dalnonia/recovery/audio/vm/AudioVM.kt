/*
 * Runs the audio recovery scan over every storage root and publishes its results to the UI.
 * startScan stops the earlier client and builds a new SearchClient whose callback times the scan,
 * passes each candidate through the shared deduplicator, posts partial lists while scanning and,
 * on finish, merges with the files already held. Partial and final lists reach observers through
 * fileListLiveData, alongside scanStatus.
 */
package com.dalnonia.recovery.audio.vm

import android.app.Application
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.MutableLiveData
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.utils.DeepScanHelper
import com.dalnonia.recovery.common.utils.FileDeduplicator
import com.dalnonia.recovery.common.vm.BaseVM
import com.dalnonia.search.model.AudioFile
import com.dalnonia.search.model.BaseFile
import java.io.File
import unnamed.MediaType
import unnamed.SearchClient
import unnamed.StorageStats
import unnamed.TypedScanCallback

class AudioVM(application: Application) : BaseVM(application) {
    /**
     * Results kept between scans; a finished scan is merged with this list when it is not empty,
     * so a rescan builds on earlier results.
     */
    val audioFiles: MutableList<AudioFile> = arrayListOf()
    /**
     * Holds a single entry whose key tells observers the list kind: the CONTINUE ordinal for an
     * in-progress list, the FINISH ordinal for the final one.
     */
    val fileListLiveData = MutableLiveData<Map<Int, MutableList<AudioFile>>>()
    private var scanStartTime: Long = 0
    /**
     * Shared by acceptFile and acceptDocument, which ask it whether each path and length pair is
     * new.
     */
    val deduplicator = FileDeduplicator()

    /**
     * 音频扫描
     *
     * @param deepScan 是否深度扫描
     */
    fun startScan(deepScan: Boolean) {
        DeepScanHelper.getInstance().setAudioDeepScan(deepScan)
        // Stops the previous client before replacing it, so only the newest one is held.
        searchClient?.stop()
        val paths = StorageStats.getStorageRoots(getApplication())
        searchClient = SearchClient.Builder()
            .setDeepScan(deepScan)
            .setRecursive(true)
            .setScanPaths(paths, object : TypedScanCallback {
                override fun onStart() {
                    // Start time feeds the duration label logged in onFinished.
                    scanStartTime = System.currentTimeMillis()
                    scanStatus.postValue(ScanStatus.START.ordinal)
                }

                override fun scanType(): MediaType {
                    return MediaType.AUDIO
                }

                override fun onFailed() {
                    scanStatus.postValue(ScanStatus.FAILED.ordinal)
                }

                override fun onFinished(
                    audioFiles: List<BaseFile>,
                    removedFiles: List<String>,
                    isCancel: Boolean
                ) {
                    var fileList = audioFiles
                    // When earlier results exist, the new list is merged with them, and audioFiles
                    // is then refilled from the result.
                    if (this@AudioVM.audioFiles.isNotEmpty()) {
                        fileList = mergeList(audioFiles, this@AudioVM.audioFiles)
                    }

                    this@AudioVM.audioFiles.clear()
                    this@AudioVM.audioFiles.addAll(fileList as List<AudioFile>)

                    // A cancelled scan still updates audioFiles and logs the event, but posts
                    // neither FINISH nor a final list.
                    if (!isCancel) {
                        scanStatus.postValue(ScanStatus.FINISH.ordinal)
                        val map = HashMap<Int, MutableList<AudioFile>>()
                        map[ScanStatus.FINISH.ordinal] = fileList as MutableList<AudioFile>
                        fileListLiveData.postValue(map)
                    }
                    // Duration is whole seconds by integer division, so 2,500 ms is logged as
                    // "2s"; Label1 is Stop for a cancelled scan.
                    EventUtils.logMapEventNew(
                        getApplication(), "DataRecovery", "Trigger_ScanEnd",
                        EventUtils.core_func_name, mapOf(
                            "Label1" to if (isCancel) "Stop" else "Finish",
                            "Label2" to "${(System.currentTimeMillis() - scanStartTime) / 1000}s",
                            "Label3" to fileList.size.toString()
                        )
                    )
                }

                override fun acceptFile(file: File): Boolean {
                    val absolutePath: String = file.absolutePath
                        ?: return true
                    return deduplicator.checkNewFile(absolutePath, file.length(), file)
                }

                override fun acceptDocument(file: DocumentFile): Boolean {
                    // A document has no file path, so its URI string serves as the deduplication
                    // key.
                    val absolutePath: String = file.uri.toString()
                    return deduplicator.checkNewFile(absolutePath, file.length(), file)
                }

                override fun onProgress(audioFiles: List<BaseFile>) {
                    val map = HashMap<Int, MutableList<AudioFile>>()
                    map[ScanStatus.CONTINUE.ordinal] = audioFiles as MutableList<AudioFile>
                    fileListLiveData.postValue(map)
                }
            })
            .build()
        searchClient?.start()
    }

    fun updateAudioFiles(fileList: MutableList<AudioFile>) {
        // Delegates to the base class, tagged with the AUDIO media type.
        updateScanData(fileList, MediaType.AUDIO)
    }

    override fun recoveryChange(
        count: Int,
        successCount: Int,
        fileToRecover: String?,
        recoverPath: String?
    ) {
        recoverListener?.onChange(
            RecoverType.SD_AUDIO.value,
            count,
            successCount,
            fileToRecover,
            recoverPath
        )
    }
}
