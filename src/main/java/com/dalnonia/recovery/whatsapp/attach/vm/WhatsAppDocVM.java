/*
 * Scan results are handed to BaseVM's updateScanData tagged as documents. Recovery progress
 * reported through recoveryChange is forwarded to the registered listener, tagged with the
 * WhatsApp docs recover type.
 */
package com.dalnonia.recovery.whatsapp.attach.vm;

import android.app.Application;

import com.dalnonia.recovery.common.model.OnRecoverProgressChangeListener;
import com.dalnonia.recovery.common.model.RecoverType;
import com.dalnonia.recovery.common.vm.BaseVM;

import java.util.List;

import unnamed.MediaType;

public final class WhatsAppDocVM extends BaseVM {

    public final void scanDocFiles(List fileList) {
        this.updateScanData(fileList, MediaType.DOC);
    }

    @Override
    public void recoveryChange(int current, int total, String currentFileName, String path) {
        OnRecoverProgressChangeListener listener = this.getRecoverListener();
        if (listener != null) {
            listener.onChange(RecoverType.WHATSAPP_DOCS.getValue(), current, total, currentFileName, path);
        }
    }

    public WhatsAppDocVM(Application application) {
        super(application);
    }
}
