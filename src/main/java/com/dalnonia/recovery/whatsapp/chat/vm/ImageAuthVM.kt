package com.dalnonia.recovery.whatsapp.chat.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalnonia.recovery.whatsapp.chat.model.gson.AuthResultModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The image code the key server asks for first: a new image clears the typed code; a wrong code is
 * cleared with the server's reason; a failed call shows the load error.
 */
class ImageAuthVM : ViewModel() {
    private val authResult = MutableLiveData<AuthResultModel>()

    fun getAuthResult(): LiveData<AuthResultModel> = authResult

    fun refreshImage(country: String, phone: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val body = KeyServer.post("v1/wa/captcha", mapOf("country" to country, "phone" to phone), AuthResultModel::class.java)?.body
            authResult.postValue((body ?: AuthResultModel().apply { isLoadError = true }).apply { isCodeEmpty = true })
        }
    }

    fun authenticate(country: String, phone: String, code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val body = KeyServer.post("v1/wa/captcha/check", mapOf("country" to country, "phone" to phone, "code" to code),
                AuthResultModel::class.java)?.body
            authResult.postValue(when {
                body == null -> AuthResultModel().apply { isLoadError = true }
                body.isSuccess -> body.apply { isAuthSuccess = true }
                else -> body.apply { isCodeEmpty = true }
            })
        }
    }
}
