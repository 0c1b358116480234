/*
 * Returns, when invoked, the hosting activity's default ViewModelProvider.Factory, so a view model
 * lookup builds its instances with the activity's factory.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import unnamed.Action;
import unnamed.KotlinLambda;

public final class ViewModelFactoryProvider extends KotlinLambda implements Action {
    public final Fragment fragment;

    public ViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // requireActivity throws if the fragment is detached, so invoke must run only after
        // attachment.
        ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        return factory;
    }
}
