package com.dalnonia.recovery.whatsapp.chat.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import unnamed.Action;
import unnamed.KotlinLambda;

/**
 * Supplies the activity's ViewModelStore, giving activity-wide scope; requireActivity throws if
 * the fragment is not attached when first resolved.
 */
public final class ActivityViewModelStoreProvider extends KotlinLambda implements Action {
    public final Fragment fragment;

    public ActivityViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
        return store;
    }
}
