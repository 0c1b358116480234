/*
 * Shared persistence for experiments. Each subclass supplies a key and a value, and these methods
 * read or write that value in the private SharedPreferences file named experiment.
 */
package com.dalnonia.recovery.common.abtest;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BaseExperiment {
    public abstract String getUserKey();

    public abstract String getUserValue();

    public abstract void setUserKey(String userKey);

    public abstract void setUserValue(String userValue);

    public final String getLocalValue(Context context) {
        // A missing key returns the empty default, and the null check keeps the result non-null.
        String string = context.getSharedPreferences("experiment", 0).getString(getUserKey(), "");
        return string == null ? "" : string;
    }

    public final boolean isReady(Context context) {
        // True only once a non-empty value has been stored under the key.
        return getLocalValue(context).length() > 0;
    }

    public final void saveLocalValue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("experiment", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(getUserKey(), getUserValue());
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
        // following getLocalValue sees the new value.
        edit.apply();
    }
}
