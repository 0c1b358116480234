package com.dalnonia.recovery.whatsapp.chat.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalnonia.recovery.common.utils.BackupUtils
import com.dalnonia.recovery.whatsapp.chat.model.gson.CodeAuthModel
import com.dalnonia.recovery.whatsapp.chat.model.gson.SmsAuthModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.KeyResult

/** The SMS/voice code step of the key server, then the key itself. Null: the server was not reached. */
class SmsAuthVM(application: Application) : AndroidViewModel(application) {
    val smsAuthData = MutableLiveData<SmsAuthModel?>()
    val authResultData = MutableLiveData<CodeAuthModel?>()
    val keyResultData = MutableLiveData<KeyResult>()
    val eteSettingData = MutableLiveData<Boolean>()

    fun requestSmsCode(country: String, phone: String) = requestCode(country, phone, "sms")

    fun requestVoiceCode(country: String, phone: String) = requestCode(country, phone, "voice")

    private fun requestCode(country: String, phone: String, method: String) {
        viewModelScope.launch(Dispatchers.IO) {
            smsAuthData.postValue(KeyServer.post("v1/wa/code/request",
                mapOf("country" to country, "phone" to phone, "method" to method), SmsAuthModel::class.java)?.body)
        }
    }

    fun verifyCode(country: String, phone: String, code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            authResultData.postValue(KeyServer.post("v1/wa/code/verify",
                mapOf("country" to country, "phone" to phone, "code" to code), CodeAuthModel::class.java)?.body)
        }
    }

    fun fetchKey(country: String, phone: String, orderId: String, purchaseToken: String) {
        viewModelScope.launch(Dispatchers.IO) {
            keyResultData.postValue(KeyServer.requestKey(getApplication(), country, phone, orderId, purchaseToken))
        }
    }

    /** Back from the chat app: an end-to-end backup made there lets the user take that way instead. */
    fun onResume() {
        viewModelScope.launch(Dispatchers.IO) {
            eteSettingData.postValue(BackupUtils.INSTANCE.isEteBackupChange(getApplication()))
        }
    }
}
