/*
 * Callback with three outcomes; only onSuccess receives a resulting path.
 */
package com.dalnonia.recovery.common.utils;

public interface OnSilkConvertListener {
    void onFailed();

    void onPass();

    void onSuccess(String newPath);
}
