/*
 * Returns the host activity's ViewModelStore, so view models created with it live in the
 * activity's store and are shared by everything using that store.
 */
package com.dalnonia.recovery.sms.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment $this_activityViewModels;

    @Override
    public final ViewModelStore invoke() {
        return $this_activityViewModels.requireActivity().getViewModelStore();
    }

    public ActivityViewModelStoreProvider(Fragment fragment) {
        super(0);
        $this_activityViewModels = fragment;
    }
}
