package com.dalnonia.recovery.common.vm

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dalnonia.recovery.common.model.gson.BaseResult
import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.JsonUtils

/** Sends the feedback form to the feedback server; the result is 0 when it was taken. */
class FeedbackVM(application: Application) : AndroidViewModel(application) {
    private val resultData = MutableLiveData<Int?>()

    fun getResultData(): MutableLiveData<Int?> = resultData

    fun submit(email: String, content: String) {
        val body = mapOf<String, Any>(
            "email" to email,
            "content" to content,
            "version" to "3.5.11",
            "model" to Build.MODEL,
            "system_version" to Build.VERSION.RELEASE
        )
        ApiClient.getInstance().request("https://api.service.example/v1/feedback", body, object : ApiCallback<BaseResult<Any>> {
            override fun parse(body: String?): BaseResult<Any>? = JsonUtils.fromJson(body, BaseResult::class.java)

            override fun onFailure(code: String?, error: String?) {
                resultData.postValue(null)
            }

            override fun onSuccess(result: BaseResult<Any>?) {
                resultData.postValue(if (result != null && result.isSuccess) 0 else result?.status)
            }
        })
    }
}
