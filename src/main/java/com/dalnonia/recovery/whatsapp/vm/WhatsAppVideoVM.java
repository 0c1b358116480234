/*
 * Recovers a chosen list of videos. loadFiles saves the list and listener, then asks
 * BillingManager for a pay status and, based on it, starts recovery, requests storage permission,
 * reports an empty selection or asks for billing. loadMore reuses the saved list and listener to
 * recover only its first entries and saves a new free count. scan hands the list to RecoverManager
 * as WHATSAPP_VIDEO and passes RecoverCallback events on to the listener; stop releases that
 * manager.
 */
package com.dalnonia.recovery.whatsapp.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.dalnonia.recovery.common.model.OnRecoverProgressChangeListener;
import com.dalnonia.recovery.common.model.RecoverType;
import com.dalnonia.recovery.common.utils.PermissionUtil;
import com.dalnonia.search.model.VideoFile;

import java.util.ArrayList;
import java.util.List;

import unnamed.EnhanceStateListener;
import unnamed.BillingManager;
import unnamed.FreeChanceHelper;
import unnamed.RecoverManager;
import unnamed.RecoverCallback;

public class WhatsAppVideoVM extends AndroidViewModel {

    /**
     * Listener saved by loadFiles; loadMore reports through it because it takes no listener
     * itself.
     */
    public OnRecoverProgressChangeListener callback;

    /**
     * Videos saved by loadFiles; loadMore recovers a prefix of them.
     */
    public List<VideoFile> files = new ArrayList<>();

    public WhatsAppVideoVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Static forwarder to scan, called inside the pay-status callback, where the view model is
     * reached as WhatsAppVideoVM.this.
     */
    public static void dispatchScan(WhatsAppVideoVM vm, List list, OnRecoverProgressChangeListener recoverListener) {
        vm.scan(list, recoverListener);
    }

    /**
     * The fields are overwritten before the null check, so a null list clears the earlier
     * selection and then skips the billing query.
     */
    public void loadFiles(List<VideoFile> videos, OnRecoverProgressChangeListener recoverListener) {
        files = videos;
        callback = recoverListener;
        if (files == null) return;
        BillingManager.INSTANCE.queryPayStatus(new EnhanceStateListener() {
            @Override
            public void onResult(int payStatus) {
                // Status 1 checks emptiness, then permission, and only then recovers the whole
                // list. Any other status checks permission and then asks for billing instead.
                if (payStatus == 1) {
                    if (videos.isEmpty()) {
                        if (null != recoverListener) {
                            recoverListener.onSelectEmpty();
                        }
                        return;
                    }
                    if (!PermissionUtil.hasStoragePermission(getApplication())) {
                        if (null != recoverListener) {
                            recoverListener.onStoragePermission();
                        }
                    } else {
                        dispatchScan(WhatsAppVideoVM.this,videos, recoverListener);
                    }
                } else {
                    // Empty lists are reported before permission is checked, the same order as the
                    // status 1 branch.
                    if (!videos.isEmpty()) {
                        if (PermissionUtil.hasStoragePermission(getApplication())) {
                            if (null != recoverListener) {
                                recoverListener.onLaunchBilling(false, false);
                            }
                        } else {
                            if (null != recoverListener) {
                                recoverListener.onStoragePermission();
                            }
                        }
                    } else {
                        if (null != recoverListener) {
                            recoverListener.onSelectEmpty();
                        }
                    }
                }
            }
        });
    }

    /**
     * Recovers at most maxCount videos from the front of files; zero or a negative value changes
     * nothing. Example: with 3 stored videos and maxCount 3, all three are recovered and 2 - 3 + 3
     * = 2 is saved. With 2 stored and maxCount 4, both are recovered and 2 - 4 + 2 = 0 is saved.
     */
    public void loadMore(int maxCount) {
        if (maxCount > 0) {
            // A new list receives the entries, so scan is not handed the subList view of files.
            List<VideoFile> loadFiles = new ArrayList<>();
            if (maxCount <= files.size()) {
                loadFiles.addAll(files.subList(0, maxCount));
            } else {
                loadFiles.addAll(files);
            }
            scan(loadFiles, callback);
            FreeChanceHelper.saveFreeCount(getApplication(), 2 - maxCount + loadFiles.size());
        }
    }

    /**
     * Each callback checks the listener for null, so recovery still runs when no listener was
     * given.
     */
    public final void scan(List<VideoFile> files, OnRecoverProgressChangeListener recoverListener) {
        RecoverManager.getInstance().recoverFiles(files, RecoverType.WHATSAPP_VIDEO, new RecoverCallback() {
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
                    // Errors go to onChange with 5 first; the audio, doc and photo view models use
                    // 6, 7 and 4.
                    recoverListener.onChange(5, errorCode, progress, fileName, filePath);
                }
            }
        });
    }

    /**
     * Releases the RecoverManager instance that scan obtains through getInstance.
     */
    public void stop() {
        RecoverManager.getInstance().release();
    }
}
