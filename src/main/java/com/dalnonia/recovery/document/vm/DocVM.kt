package com.dalnonia.recovery.document.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalnonia.recovery.common.model.OnRecoverProgressChangeListener
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.vm.BaseVM
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.DocFile
import unnamed.AppPaths
import unnamed.BillingManager
import unnamed.EnhanceStateListener
import unnamed.MediaType
import unnamed.SearchClient
import unnamed.StorageStats
import unnamed.TypedScanCallback

/**
 * The older document screen's scan and filters, on the shared BaseVM chain: type -> typeFilterData,
 * time -> timeFilterData, size -> sizeFilterData. States are ScanStatus values (1 scanning, 2
 * paused, 3 scanning again, 4 finished, 5 failed); scan results come keyed by the state they
 * belong to.
 */
class DocVM(application: Application) : BaseVM(application) {
    private val scanResultData = MutableLiveData<Map<Int, List<DocFile>>>()

    fun getScanResultData(): LiveData<Map<Int, List<DocFile>>> = scanResultData

    fun getScanStateData(): LiveData<Int> = scanStatus

    // The chain only ever holds the scanned documents.
    @Suppress("UNCHECKED_CAST")
    fun getTypeFilterData(): LiveData<List<DocFile>> = firstFilter as LiveData<List<DocFile>>

    @Suppress("UNCHECKED_CAST")
    fun getTimeFilterData(): LiveData<List<DocFile>> = secondFilter as LiveData<List<DocFile>>

    @Suppress("UNCHECKED_CAST")
    fun getSizeFilterData(): LiveData<List<DocFile>> = thirdFilter as LiveData<List<DocFile>>

    fun startScan() {
        val client = SearchClient.Builder().setRecursive(true)
            .setScanPaths(StorageStats.getStorageRoots(getApplication()), object : TypedScanCallback {
                override fun onStart() = scanStatus.postValue(ScanStatus.START.value)

                override fun onFailed() = scanStatus.postValue(ScanStatus.FAILED.value)

                override fun scanType() = MediaType.DOC

                override fun onProgress(files: List<BaseFile>) =
                    scanResultData.postValue(mapOf(ScanStatus.START.value to docs(files)))

                override fun onFinished(files: List<BaseFile>, folders: List<String>, stopped: Boolean) {
                    scanResultData.postValue(mapOf(ScanStatus.FINISH.value to docs(files)))
                    scanStatus.postValue(ScanStatus.FINISH.value)
                }
            }).build()
        searchClient = client
        client.start()
    }

    private fun docs(files: List<BaseFile>): List<DocFile> = files.filterIsInstance<DocFile>()

    fun pauseScan() {
        searchClient?.pause()
        scanStatus.postValue(ScanStatus.STOP.value)
    }

    fun resumeScan() {
        searchClient?.resume()
        scanStatus.postValue(ScanStatus.CONTINUE.value)
    }

    fun filterTypeAll(files: List<BaseFile>) = filterAllSource(files)

    /** "doc" keeps .doc and .docx, "xls" .xls and .xlsx, and so on. */
    fun filterByType(files: List<BaseFile>, type: String) = filterWithSuffix(files, listOf(".$type", ".${type}x"))

    /** Documents of none of the listed types. */
    fun filterTypeOther(files: List<BaseFile>) {
        val listed = TYPES.flatMap { listOf(".$it", ".${it}x") }
        firstFilter.postValue(files.filter { file -> listed.none { file.mimeType.orEmpty().endsWith(it, true) } })
    }

    fun filterTimeAll(files: List<BaseFile>) = filterAllTime(files)
    fun filterTimeWeek(files: List<BaseFile>) = filterSevenDate(files)
    fun filterTimeMonth(files: List<BaseFile>) = filterMonthDate(files)
    fun filterTimeSeason(files: List<BaseFile>) = filterThreeMonthDate(files)
    fun filterTimeHalfYear(files: List<BaseFile>) = filterHalfYearDate(files)
    fun filterTimeOther(files: List<BaseFile>) = filterOverHalfYearDate(files)

    fun filterSizeAll(files: List<BaseFile>) = filterAllSize(files)
    fun filterSizeOneMb(files: List<BaseFile>) = filterLessOneMB(files)
    fun filterSizeTenMb(files: List<BaseFile>) = filterOneMB2TenMB(files)
    fun filterSizeHundredMb(files: List<BaseFile>) = filterTenMB2HundredMB(files)
    fun filterSizeOther(files: List<BaseFile>) = filterOverHundredMB(files)

    /** Paid users recover at once; others are offered the purchase or their free recoveries. */
    fun recover(files: List<DocFile>, listener: OnRecoverProgressChangeListener) {
        BillingManager.queryPayStatus(EnhanceStateListener { status ->
            setPay(status == 1)
            exportFiles(files, AppPaths.documentDir(), listener, true)
        })
    }

    fun recoverWithFreeChances(count: Int) = freeUserRecovery(count)

    override fun recoveryChange(current: Int, total: Int, name: String?, path: String?) {
        recoverListener?.onChange(RecoverType.SD_DOC.value, total, current, name, path)
    }

    private companion object {
        val TYPES = listOf("doc", "txt", "ppt", "xls", "rar", "zip", "apk")
    }
}
