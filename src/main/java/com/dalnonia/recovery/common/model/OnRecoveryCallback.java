/*
 * Callbacks for one recovery job: start, progress, finish with a time and a result flag, and
 * separate failure paths.
 */
package com.dalnonia.recovery.common.model;

public interface OnRecoveryCallback {
    void onStart();

    void onProgress(int progress, int filesSize);

    void onFinish(int time, boolean result);

    void onStoragePermission();

    void onFail(String msg);

    void onSelectEmpty();

    void onStorageSizeNotEnough(int filesSize);
}
