/*
 * Returns, when invoked, the hosting activity's ViewModelStore, so view models resolved through it
 * are shared across the whole activity.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ActivityViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        // requireActivity throws IllegalStateException when the fragment is detached, so invoke
        // must only run after attachment.
        ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
        return store;
    }
}
