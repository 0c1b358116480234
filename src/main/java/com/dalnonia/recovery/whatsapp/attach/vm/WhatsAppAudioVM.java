/*
 * Scan results are handed to BaseVM's updateScanData tagged as audio. Recovery progress reported
 * through recoveryChange is forwarded to the registered listener, tagged with the WhatsApp audio
 * recover type.
 */
package com.dalnonia.recovery.whatsapp.attach.vm;

import android.app.Application;

import com.dalnonia.recovery.common.model.OnRecoverProgressChangeListener;
import com.dalnonia.recovery.common.model.RecoverType;
import com.dalnonia.recovery.common.vm.BaseVM;

import java.util.List;

import unnamed.MediaType;

public final class WhatsAppAudioVM extends BaseVM {

    public final void scanAudioFiles(List fileList) {
        this.updateScanData(fileList, MediaType.AUDIO);
    }

    @Override
    public void recoveryChange(int current, int total, String currentFileName, String path) {
        OnRecoverProgressChangeListener listener1 = this.getRecoverListener();
        if (listener1 != null) {
            listener1.onChange(RecoverType.WHATSAPP_AUDIO.getValue(), current, total, currentFileName, path);
        }
    }

    public WhatsAppAudioVM(Application application) {
        super(application);
    }
}
