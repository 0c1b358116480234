/*
 * Listener for one recovery run: its start, progress, finish and cancel, plus billing,
 * storage-permission, empty-selection and low-storage outcomes.
 */
package com.dalnonia.recovery.common.model;

public interface OnRecoverProgressChangeListener {

    void onRecoverStart();
    /**
     * Storage amounts arrive as ints, while the file counts arrive as Strings.
     */
    void onChange(int status, int recoveredStorage, int notRecoveredStorage, String recoveredCount, String notRecoveredCounts);
    void onRecoverFinish(int recoveredStorage);
    void onLaunchBilling(boolean isGoogleSuccess, boolean isPurchased);
    void onRecoverCancel();
    void onStoragePermission();
    void onSelectEmpty();
    void onStorageSizeNotEnough(int fileSize);

}
