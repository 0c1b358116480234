package com.dalnonia.recovery.whatsapp.chat.vm

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalnonia.recovery.common.utils.BackupUtils
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.whatsapp.chat.model.gson.AuthResultModel
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.KeyResult

/**
 * The phone number step: the country list, the check against the backup (which carries the last
 * two digits of its owner's number), and the key server's phone check, code request and key.
 */
class PhoneCountryVM(application: Application) : AndroidViewModel(application) {
    private val phoneCheckResult = MutableSharedFlow<Boolean>()
    private val authResult = MutableSharedFlow<AuthResultModel?>()
    private val keyResult = MutableSharedFlow<KeyResult?>()
    private val verifyCodeResult = MutableSharedFlow<AuthResultModel?>()
    private val countryName = MutableLiveData<String?>()
    private val countryCode = MutableLiveData<String?>()
    private val backupCreated = MutableLiveData<Boolean>()

    fun phoneCheckResult(): Flow<Boolean> = phoneCheckResult
    fun authResult(): Flow<AuthResultModel?> = authResult
    fun keyResult(): MutableSharedFlow<KeyResult?> = keyResult
    fun verifyCodeResult(): Flow<AuthResultModel?> = verifyCodeResult
    fun countryName(): LiveData<String?> = countryName
    fun countryCode(): LiveData<String?> = countryCode
    fun backupCreated(): LiveData<Boolean> = backupCreated

    /** Starts with the country of the SIM card, or else of the device's language. */
    fun loadData() {
        val telephony = getApplication<Application>().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val iso = telephony?.simCountryIso?.takeIf { it.isNotEmpty() } ?: Locale.getDefault().country
        val name = Locale("", iso).getDisplayCountry(Locale.ENGLISH)
        DataHelper.instance.countryList?.firstOrNull { it.name == name }?.let {
            countryName.value = it.name
            countryCode.value = it.code
        }
    }

    fun searchCountryByCode(code: String) {
        countryName.value = DataHelper.instance.countryList?.firstOrNull { it.code == code }?.name ?: ""
    }

    /** False when the backup names the last two digits of its owner's number and [phone] has others. */
    fun checkPhone(phone: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val path = BackupUtils.INSTANCE.getBackupPath(getApplication())
            val suffix = path?.takeIf { it.isNotEmpty() }?.let { BackupCrypto.readHeader(File(it))?.phoneSuffix }
            phoneCheckResult.emit(suffix == null || phone.endsWith(suffix))
        }
    }

    /** Whether the server already knows the account as verified, so no code is needed. */
    fun authPhone(country: String, phone: String) {
        viewModelScope.launch(Dispatchers.IO) {
            authResult.emit(KeyServer.post("v1/wa/auth", mapOf("country" to country, "phone" to phone), AuthResultModel::class.java)?.body)
        }
    }

    /** Starts the verification; its type says whether an image code comes first ("code_checkpoint"). */
    fun requestVerifyCode(country: String, phone: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = KeyServer.post("v1/wa/verify", mapOf("country" to country, "phone" to phone), AuthResultModel::class.java)
            verifyCodeResult.emit(result?.takeIf { it.isSuccess }?.body)
        }
    }

    fun requestKey(country: String, phone: String, orderId: String, token: String) {
        viewModelScope.launch(Dispatchers.IO) {
            keyResult.emit(KeyServer.requestKey(getApplication(), country, phone, orderId, token))
        }
    }

    fun checkEteBackup() {
        viewModelScope.launch(Dispatchers.IO) {
            backupCreated.postValue(BackupUtils.INSTANCE.isEteBackupChange(getApplication()))
        }
    }
}
