package com.dalnonia.recovery.sms.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.dalnonia.recovery.sms.model.SmsGroup
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppPaths
import unnamed.JsonUtils

/** The earlier SMS exports: one entry per export folder, newest first, with the exported threads. */
class SmsHistoryVM : ViewModel() {
    private val histories = MutableLiveData<List<Pair<String, List<SmsGroup>>>>()

    fun histories(): LiveData<List<Pair<String, List<SmsGroup>>>> = histories

    fun loadHistories() {
        viewModelScope.launch {
            histories.value = withContext(Dispatchers.IO) {
                val type = object : TypeToken<List<SmsGroup>>() {}.type
                File(AppPaths.smsDir()).listFiles().orEmpty()
                    .filter { File(it, "original.json").isFile }
                    .sortedByDescending { it.name }
                    .map { dir -> dir.name to JsonUtils.fromJson<List<SmsGroup>>(File(dir, "original.json").readText(), type) }
            }
        }
    }
}
