/*
 * Returns the host activity's default ViewModelProvider.Factory on each call, so activity-scoped
 * view models are built by the activity's own factory.
 */
package com.dalnonia.recovery.callLog.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import unnamed.Function0;
import unnamed.Lambda;

public final class ActivityViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
    }

    public ActivityViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
