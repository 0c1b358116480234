/*
 * Generic scan callback in which T is the type of each progress update and also of the final
 * result.
 */
package com.dalnonia.recovery.common.model;

/**
 * 扫描回调
 */
public interface OnScanCallback<T> {
    void onStart();

    void onProgress(T data);

    void onFinish(T list);

    void onFailed(String errorMsg);

    // Empty default behaviour shared by implementors
    final class DefaultImpls {
        /**
         * DefaultImpls holds static no-op bodies that take the callback as their first argument,
         * so an implementor can forward to them for any method it does not need.
         */
        public static <T> void onStart(OnScanCallback<T> callback) {
        }

        public static <T> void onProgress(OnScanCallback<T> callback, T data) {
        }

        public static <T> void onFinish(OnScanCallback<T> callback, T list) {
        }

        public static <T> void onFailed(OnScanCallback<T> callback, String errorMsg) {
        }
    }
}
