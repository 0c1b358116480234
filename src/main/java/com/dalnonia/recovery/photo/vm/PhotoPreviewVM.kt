package com.dalnonia.recovery.photo.vm

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.model.OnRecoverProgressChangeListener
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.vm.BaseVM
import com.dalnonia.recovery.photo.ui.EnhanceCallback
import com.dalnonia.search.model.PhotoFile
import kotlinx.coroutines.launch
import unnamed.BitmapLoader

/**
 * The photo preview's work: recovering the shown photo (as its enhanced picture when the
 * "export enhanced" setting is on) and enhancing it.
 */
class PhotoPreviewVM(application: Application) : BaseVM(application) {

    /** subscribeEntry: opened from the subscription entry, so a subscription is what counts as paid. */
    fun export(file: PhotoFile, bitmap: Bitmap?, dir: String, listener: OnRecoverProgressChangeListener, subscribeEntry: Boolean) {
        val app = getApplication<Application>()
        viewModelScope.launch {
            setPay(isPay() ||
                if (subscribeEntry) OrderManager.instance.isSubscribeOrder(app)
                else OrderManager.instance.isOldFunctionPay(app)
            )
            val enhanced = bitmap?.takeIf { DataHelper.instance.getExportState(app) }
            exportFiles(listOf(file), dir, listener, true, enhanced)
        }
    }

    /** The free recovery of the photo that export put on hold. */
    fun freeRecovery(count: Int, file: PhotoFile, bitmap: Bitmap?) {
        freeUserRecovery(count)
    }

    fun enhancePhoto(path: String, callback: EnhanceCallback) {
        viewModelScope.launch {
            BitmapLoader.getInstance().loadAsync(path, getApplication(), callback)
        }
    }

    override fun recoveryChange(current: Int, total: Int, name: String?, path: String?) {
        recoverListener?.onChange(RecoverType.SD_PHOTO.value, current, total, name, path)
    }
}
