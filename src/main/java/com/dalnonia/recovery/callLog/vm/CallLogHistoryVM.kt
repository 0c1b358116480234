package com.dalnonia.recovery.callLog.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppPaths

/** The earlier call log exports (the CallLog.csv files), newest first. */
class CallLogHistoryVM : ViewModel() {
    private val exports = MutableLiveData<List<File>>()

    fun exports(): LiveData<List<File>> = exports

    fun loadExports() {
        viewModelScope.launch {
            exports.value = withContext(Dispatchers.IO) {
                File(AppPaths.callLogDir()).listFiles().orEmpty()
                    .map { File(it, "CallLog.csv") }
                    .filter { it.isFile }
                    .sortedByDescending { it.parentFile!!.name }
            }
        }
    }
}
