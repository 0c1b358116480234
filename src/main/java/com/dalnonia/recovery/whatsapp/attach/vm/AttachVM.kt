/*
 * Runs a scan for recoverable WhatsApp files and publishes the results through LiveData for the UI
 * to observe. startScan builds a ScanCallback that posts each found list into one of four lists
 * and reports START, FINISH or FAILED through scanStatus. On finish it also posts the combined
 * count and logs an analytics event with the elapsed time. The callback goes to a business or a
 * regular slot on the SearchClient builder, depending on the detected WhatsApp type, and onCleared
 * stops the last scanner started.
 */
package com.dalnonia.recovery.whatsapp.attach.vm

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.search.model.BaseFile
import unnamed.ScanCallback
import unnamed.SearchClient
import unnamed.WhatsappConstants.WhatsappType

class AttachVM(application: Application) : AndroidViewModel(application) {

    /**
     * listOne to listFour receive, in order, the lists from onPhotosFound, onVideosFound,
     * onAudiosFound and onDocsFound, and the four lists of onFinished then overwrite them.
     */
    val listOne = MutableLiveData<List<Any>>()

    val listTwo = MutableLiveData<List<Any>>()

    val listThree = MutableLiveData<List<Any>>()

    val listFour = MutableLiveData<List<Any>>()

    private var scanner: SearchClient? = null

    /**
     * Holds the int value of a ScanStatus: START, FINISH or FAILED.
     */
    val scanStatus = MutableLiveData<Int>()

    val totalCount = MutableLiveData<Int>()

    /**
     * Set in onStart and read in onFinished to compute the scan duration.
     */
    private var scanStartTime: Long = 0

    fun startScan(context: Context) {
        EventUtils.logEvent(getApplication(), "WhatsAppRecover", "WhatsApp_Scan", "")
        val callback = object : ScanCallback {
            override fun onPhotosFound(list: List<BaseFile>) {
                // postValue lets the callback run on a background thread and still deliver the
                // value to observers on the main thread.
                listOne.postValue(list)
            }

            override fun onVideosFound(list: List<BaseFile>) {
                listTwo.postValue(list)
            }

            override fun onAudiosFound(list: List<BaseFile>) {
                listThree.postValue(list)
            }

            override fun onDocsFound(list: List<BaseFile>) {
                listFour.postValue(list)
            }

            override fun onStart() {
                scanStartTime = System.currentTimeMillis()
                scanStatus.postValue(ScanStatus.START.value)
            }

            override fun onFinished(list: List<BaseFile>?, listTwo: List<BaseFile>?, listThree: List<BaseFile>?, listFour: List<BaseFile>?, stop: Boolean) {
                this@AttachVM.listOne.postValue(list)
                this@AttachVM.listTwo.postValue(listTwo)
                this@AttachVM.listThree.postValue(listThree)
                this@AttachVM.listFour.postValue(listFour)

                // Each list is force-unwrapped, so a null list throws here. Example: 3 + 2 + 0 + 1
                // gives a total of 6.
                val total = list!!.size + listTwo!!.size + listThree!!.size + listFour!!.size
                totalCount.postValue(total)
                scanStatus.postValue(ScanStatus.FINISH.value)
                // Label2 uses integer division, so 12,500 ms becomes "12s".
                EventUtils.logMapEventNew(getApplication(),"DataRecovery",
                    "Trigger_ScanEnd",
                    EventUtils.core_func_name,
                    mapOf(
                        "Label1" to if (stop) "Stop" else "Finish","Label2" to "${(System.currentTimeMillis() -  scanStartTime)/1000}s","Label3" to total.toString()
                    ))
            }

            override fun onFailed() {
                scanStatus.postValue(ScanStatus.FAILED.value)
            }
        }

        val builder = SearchClient.Builder()
        when (DataHelper.instance.getWhatsappType(context)) {
            WhatsappType.WHATSAPP_BUSINESS -> {
                builder.setBusinessCallback(callback)
            }
            else -> {
                builder.setCallback(callback)
            }
        }
        val newScanner = builder.build()
        newScanner.start()
        // Only the latest scanner is kept, and that is the one onCleared stops.
        scanner = newScanner
    }

    override fun onCleared() {
        super.onCleared()
        // Does nothing if startScan never ran.
        scanner?.stop()
    }
}
