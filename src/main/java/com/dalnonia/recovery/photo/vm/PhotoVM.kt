package com.dalnonia.recovery.photo.vm

import android.app.Application
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.utils.DeepScanHelper
import com.dalnonia.recovery.common.utils.FileDeduplicator
import com.dalnonia.recovery.common.vm.BaseVM
import com.dalnonia.search.model.BaseFile
import java.io.File
import unnamed.MediaType
import unnamed.SearchClient
import unnamed.StorageStats
import unnamed.TypedScanCallback

/**
 * Photo scan screen state: the photos found so far, published keyed by the ScanStatus ordinal they
 * belong to (CONTINUE while scanning, FINISH at the end); a rescan keeps the earlier results.
 */
class PhotoVM(application: Application) : BaseVM(application) {
    private val photoList = mutableListOf<BaseFile>()
    private val result = MutableLiveData<Map<Int, List<BaseFile>>>()
    private val deduplicator = FileDeduplicator()
    private var scanStartTime = 0L

    fun scanResult(): LiveData<Map<Int, List<BaseFile>>> = result

    fun startScan(isDeep: Boolean) {
        DeepScanHelper.getInstance().setPhotoDeepScan(isDeep)
        searchClient?.stop()
        val client = SearchClient.Builder().setDeepScan(isDeep).setRecursive(true)
            .setScanPaths(StorageStats.getStorageRoots(getApplication()), object : TypedScanCallback {
                override fun onStart() {
                    scanStartTime = System.currentTimeMillis()
                    scanStatus.postValue(ScanStatus.START.ordinal)
                }

                override fun onFailed() {
                    scanStatus.postValue(ScanStatus.FAILED.ordinal)
                }

                override fun scanType(): MediaType = MediaType.PHOTO

                override fun acceptFile(file: File): Boolean =
                    deduplicator.checkNewFile(file.absolutePath, file.length(), file)

                override fun acceptDocument(file: DocumentFile): Boolean =
                    deduplicator.checkNewFile(file.uri.toString(), file.length(), file)

                override fun onProgress(files: List<BaseFile>) {
                    result.postValue(mapOf(ScanStatus.CONTINUE.ordinal to files))
                }

                override fun onFinished(files: List<BaseFile>, folders: List<String>, stopped: Boolean) {
                    val merged = mergeList(files, photoList)
                    photoList.clear()
                    photoList.addAll(merged)
                    if (!stopped) {
                        scanStatus.postValue(ScanStatus.FINISH.ordinal)
                        result.postValue(mapOf(ScanStatus.FINISH.ordinal to merged))
                    }
                    EventUtils.logMapEventNew(
                        getApplication(), "DataRecovery", "Trigger_ScanEnd", EventUtils.core_func_name,
                        mapOf(
                            "Label1" to if (stopped) "Stop" else "Finish",
                            "Label2" to "${(System.currentTimeMillis() - scanStartTime) / 1000}s",
                            "Label3" to merged.size.toString()
                        )
                    )
                }
            }).build()
        client.start()
        searchClient = client
    }

    override fun recoveryChange(current: Int, total: Int, name: String?, path: String?) {
        recoverListener?.onChange(RecoverType.SD_PHOTO.value, current, total, name, path)
    }
}
