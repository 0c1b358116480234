/*
 * Returns the host activity's ViewModelStore each time it is invoked, so ViewModels kept there are
 * shared at activity scope and outlive this fragment; requireActivity throws if the fragment is
 * detached at that moment.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.fragment.requireActivity().getViewModelStore();
    }
}
