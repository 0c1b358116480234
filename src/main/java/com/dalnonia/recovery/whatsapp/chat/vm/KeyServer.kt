package com.dalnonia.recovery.whatsapp.chat.vm

import android.content.Context
import android.util.Base64
import com.dalnonia.recovery.common.model.gson.BaseResult
import com.dalnonia.recovery.common.utils.DataHelper
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.JsonUtils
import unnamed.KeyResult

/**
 * The backup-key server's calls: POST JSON to ApiClient's base URL, answered with
 * BaseResult{status, msg, body}. Null when the server could not be reached.
 */
internal object KeyServer {

    suspend fun <T> post(path: String, body: Map<String, Any>, bodyType: Class<T>): BaseResult<T>? {
        val type: Type = TypeToken.getParameterized(BaseResult::class.java, bodyType).type
        return suspendCoroutine { cont ->
            ApiClient.getInstance().request(path, body, object : ApiCallback<BaseResult<T>?> {
                override fun parse(body: String): BaseResult<T>? = JsonUtils.fromJson(body, type)
                override fun onFailure(code: String, error: String) = cont.resume(null)
                override fun onSuccess(result: BaseResult<T>?) = cont.resume(result)
            })
        }
    }

    class KeyBody {
        var key: String? = null
    }

    /**
     * Asks for the backup key of a verified, paying account (with the end-to-end password when the
     * user gave one) and keeps it in the cache as a key file.
     */
    suspend fun requestKey(context: Context, country: String, phone: String, orderId: String, token: String): KeyResult {
        val password = DataHelper.instance.getBackPwd(context) ?: ""
        val result = post("v1/wa/key", mapOf("country" to country, "phone" to phone, "orderId" to orderId,
            "token" to token, "password" to password), KeyBody::class.java)
            ?: return KeyResult(null, KeyResult.NETWORK_ERROR)
        val key = result.body?.key
        return when {
            result.isSuccess && key != null -> {
                val file = File(context.cacheDir, "key-$country$phone")
                file.writeBytes(Base64.decode(key, Base64.DEFAULT))
                KeyResult(file.path, KeyResult.SUCCESS)
            }
            result.status == 429 -> KeyResult(null, KeyResult.LIMITED)
            result.status == 403 -> KeyResult(null, KeyResult.BACK_REQUIRED)
            else -> KeyResult(null, KeyResult.ERROR)
        }
    }
}
