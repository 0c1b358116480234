/*
 * Returns the host activity's ViewModelStore, so ViewModels stored through it live with the
 * activity and are shared by fragments that use the same store.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SessionDetailFragmentViewModelStoreProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    public SessionDetailFragmentViewModelStoreProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.fragment.requireActivity().getViewModelStore();
    }
}
