package com.dalnonia.recovery.whatsapp.chat.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalnonia.recovery.whatsapp.chat.model.gson.Country

/** Filters the country list by name or by the start of the calling code. */
class SearchVM : ViewModel() {
    private val searchList = MutableLiveData<List<Country>>()

    fun getSearchList(): LiveData<List<Country>> = searchList

    fun search(list: List<Country>, keyword: String) {
        val code = keyword.removePrefix("+")
        searchList.value = list.filter { it.name.contains(keyword, true) || it.code.startsWith(code) }
    }
}
