/*
 * Recovers one photo together with a bitmap, behind a pay-status check. preparePreview asks
 * BillingManager for the status; with 1 and storage permission it calls previewPhoto, otherwise it
 * requests permission or billing. previewMore skips the billing query, checks permission, recovers
 * the photo and saves a new free count. previewPhoto passes file and bitmap to RecoverManager as
 * WHATSAPP_PHOTO and relays each callback event to the listener. The class keeps no state between
 * calls.
 */
package com.dalnonia.recovery.whatsapp.vm;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.dalnonia.recovery.common.model.OnRecoverProgressChangeListener;
import com.dalnonia.recovery.common.model.RecoverType;
import com.dalnonia.recovery.common.utils.PermissionUtil;
import com.dalnonia.search.model.PhotoFile;

import unnamed.EnhanceStateListener;
import unnamed.BillingManager;
import unnamed.FreeChanceHelper;
import unnamed.RecoverManager;
import unnamed.RecoverCallback;

public class WhatsAppPhotoPreviewVM extends AndroidViewModel {

    public WhatsAppPhotoPreviewVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Static forwarder, called from inside the pay-status callback.
     */
    public static void dispatchPreview(WhatsAppPhotoPreviewVM vm, PhotoFile file, Bitmap bitmap, OnRecoverProgressChangeListener recoverListener) {
        vm.previewPhoto(file, bitmap, recoverListener);
    }

    /**
     * A null file returns before billing is queried, so the callback receives nothing.
     */
    public void preparePreview(PhotoFile file, Bitmap bitmap, OnRecoverProgressChangeListener callback) {
        if (file == null) {
            return;
        }
        BillingManager.INSTANCE.queryPayStatus(new EnhanceStateListener() {
            @Override
            public void onResult(int payStatus) {
                // Only status 1 leads to the permission check and then the preview.
                if (payStatus == 1) {
                    if (!PermissionUtil.hasStoragePermission(getApplication())) {
                        if (null != callback) {
                            callback.onStoragePermission();
                        }
                    } else {
                        dispatchPreview(WhatsAppPhotoPreviewVM.this, file, bitmap, callback);
                    }
                } else {
                    // Any other status asks for billing with true as the first flag, where the
                    // list view models pass false; permission is not checked on this path.
                    if (null != callback) {
                        callback.onLaunchBilling(true, false);
                    }
                }
            }
        });
    }

    /**
     * Without storage permission this only reports onStoragePermission. With permission, maxCount
     * of zero or less does nothing. One photo is recovered, so the saved count is 2 - maxCount +
     * 1: maxCount 1 saves 2, and maxCount 2 saves 1.
     */
    public void previewMore(int maxCount, PhotoFile file, Bitmap bitmap, OnRecoverProgressChangeListener recoverListener) {
        if (PermissionUtil.hasStoragePermission(getApplication())) {
            if (maxCount > 0) {
                previewPhoto(file, bitmap, recoverListener);
                FreeChanceHelper.saveFreeCount(getApplication(), 2 - maxCount + 1);
            }
        } else {
            if (null != recoverListener) {
                recoverListener.onStoragePermission();
            }
        }
    }

    /**
     * Each callback checks the listener for null; errors reach onChange with 4, the same value the
     * photo list view model uses.
     */
    public final void previewPhoto(PhotoFile photoFile, Bitmap bitmap, OnRecoverProgressChangeListener recoverListener) {
        RecoverManager.getInstance().recoverPhoto(photoFile, RecoverType.WHATSAPP_PHOTO, bitmap, new RecoverCallback() {
            @Override
            public void onStart() {
                if (null != recoverListener) {
                    recoverListener.onRecoverStart();
                }
            }

            @Override
            public void onFinish() {
                // onFinish reaches the listener as onRecoverCancel, and onProgress below as
                // onStorageSizeNotEnough.
                if (null != recoverListener) {
                    recoverListener.onRecoverCancel();
                }
            }

            @Override
            public void onProgress(int progress) {
                if (null != recoverListener) {
                    recoverListener.onStorageSizeNotEnough(progress);
                }
            }

            @Override
            public void onRecovered(int did) {
                if (null != recoverListener) {
                    recoverListener.onRecoverFinish(did);
                }
            }

            @Override
            public void onEmpty() {
                if (null != recoverListener) {
                    recoverListener.onSelectEmpty();
                }
            }

            @Override
            public void onError(int errorCode, int progress, String fileName, String filePath) {
                if (null != recoverListener) {
                    recoverListener.onChange(4, errorCode, progress, fileName, filePath);
                }
            }
        });
    }
}
