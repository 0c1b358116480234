/*
 * Scan results are handed to BaseVM's updateScanData tagged as photos. Recovery progress reported
 * through recoveryChange is forwarded to the registered listener, tagged with the WhatsApp photo
 * recover type.
 */
package com.dalnonia.recovery.whatsapp.attach.vm;

import android.app.Application;

import com.dalnonia.recovery.common.model.OnRecoverProgressChangeListener;
import com.dalnonia.recovery.common.model.RecoverType;
import com.dalnonia.recovery.common.vm.BaseVM;

import java.util.List;

import unnamed.MediaType;

public final class WhatsAppPhotoVM extends BaseVM {

    public final void scanPhotoFiles(List fileList) {
        this.updateScanData(fileList, MediaType.PHOTO);
    }

    @Override
    public void recoveryChange(int current, int total, String currentFileName, String path) {
        OnRecoverProgressChangeListener listener = this.getRecoverListener();
        if (listener != null) {
            listener.onChange(RecoverType.WHATSAPP_PHOTO.getValue(), current, total, currentFileName, path);
        }
    }

    public WhatsAppPhotoVM(Application application) {
        super(application);
    }
}
