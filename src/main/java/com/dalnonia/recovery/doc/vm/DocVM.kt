/*
 * Runs a recursive document scan over every storage root and publishes its state to LiveData for
 * the UI. SearchClient drives the TypedScanCallback: onStart records the start time, and
 * acceptFile and acceptDocument filter candidates through one shared FileDeduplicator. onProgress
 * streams CONTINUE batches, and onFinished merges the result into docs and posts FINISH. Because
 * docs and the deduplicator are fields, they outlive a single scan within this ViewModel. Recovery
 * progress is forwarded to the listener tagged as SD_DOC.
 */
package com.dalnonia.recovery.doc.vm

import android.app.Application
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.MutableLiveData
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.utils.FileDeduplicator
import com.dalnonia.recovery.common.vm.BaseVM
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.DocFile
import java.io.File
import unnamed.MediaType
import unnamed.SearchClient
import unnamed.StorageStats
import unnamed.TypedScanCallback

class DocVM(application: Application) : BaseVM(application) {

    /**
     * Epoch milliseconds set in onStart and used only to report the scan duration.
     */
    private var scanStartTime = 0L

    /**
     * Holds the latest completed result; a later scan's list is merged into it rather than
     * replacing it.
     */
    private val docs = arrayListOf<DocFile>()
    /**
     * Each posted map carries one key: CONTINUE for a partial batch, or FINISH for the final
     * merged list.
     */
    var scanResult: MutableLiveData<Map<ScanStatus, List<DocFile>>> =
        MutableLiveData<Map<ScanStatus, List<DocFile>>>()
        private set

    private val deduplicator = FileDeduplicator()

    fun startScan() {
        val entries = StorageStats.getStorageRoots(getApplication())
        val searchClient = SearchClient.Builder().setRecursive(true)
            .setScanPaths(entries, object : TypedScanCallback {
                override fun onStart() {
                    scanStartTime = System.currentTimeMillis()
                    // postValue is used because LiveData accepts it from any thread, unlike
                    // setValue.
                    scanStatus.postValue(ScanStatus.START.ordinal)
                }

                override fun onFailed() {
                    scanStatus.postValue(ScanStatus.FAILED.ordinal)
                }

                override fun acceptFile(file: File): Boolean {
                    // Files without a path are accepted as new
                    val absolutePath = file.absolutePath ?: return true
                    // Paths and URIs share one deduplicator, so file-system results and
                    // document-tree results are checked against the same set of keys.
                    return deduplicator.checkNewFile(absolutePath, file.length(), file)
                }

                override fun acceptDocument(file: DocumentFile): Boolean {
                    return file.getUri().toString().let {
                        deduplicator.checkNewFile(
                            it,
                            file.length(), file
                        )
                    }
                }

                override fun onProgress(files: List<BaseFile>?) {
                    val map = HashMap<ScanStatus, List<DocFile>>()
                    // Each progress batch is posted as it arrives, so observers receive increments
                    // rather than a running total.
                    map[ScanStatus.CONTINUE] = files!! as List<DocFile>
                    scanResult.postValue(map)
                }

                override fun onFinished(root: List<BaseFile>?, all: List<String>?, isStop: Boolean) {
                    // With no earlier result, the new root list is kept as it is; otherwise
                    // mergeList combines it with the stored docs.
                    val list = if (docs.isNotEmpty()) {
                        mergeList(root!!, docs)
                    } else {
                        root
                    }
                    docs.clear()
                    docs.addAll(list as List<DocFile>)
                    // A stopped scan still updates docs and is logged, but it posts no FINISH
                    // status or result.
                    if (!isStop) {
                        scanStatus.postValue(ScanStatus.FINISH.ordinal)
                        val map = HashMap<ScanStatus, List<DocFile>>()
                        map[ScanStatus.FINISH] = list as List<DocFile>
                        scanResult.postValue(map)
                    }
                    // Duration is whole seconds by integer division: a start of 1000 ms and an end
                    // of 13500 ms give 12500 / 1000 = "12s". Label3 is the size of the merged
                    // list.
                    EventUtils.logMapEventNew(
                        getApplication(),
                        "DataRecovery",
                        "Trigger_ScanEnd",
                        EventUtils.core_func_name,
                        mapOf(
                            "Label1" to if (isStop) "Stop" else "Finish",
                            "Label2" to "${(System.currentTimeMillis() - scanStartTime) / 1000}s",
                            "Label3" to list.size.toString()
                        )
                    )
                }

                // Tells SearchClient which media type this callback collects.
                override fun scanType(): MediaType {
                    return MediaType.DOC
                }
            }).build()
        searchClient.start()
        // Assigned after start(), so this field only ever holds a client that has already been
        // started.
        this.searchClient = searchClient
    }

    fun updateScanFiles(fileList: List<DocFile>) {
        // Delegates to BaseVM with MediaType.DOC, so the shared update logic treats these files as
        // documents.
        updateScanData(fileList, MediaType.DOC)
    }

    override fun recoveryChange(step: Int, total: Int, title: String?, message: String?) {
        // Null-safe call: when no listener is registered, the progress update is dropped.
        recoverListener?.onChange(
            RecoverType.SD_DOC.value,
            step,
            total,
            title,
            message
        )
    }
}
