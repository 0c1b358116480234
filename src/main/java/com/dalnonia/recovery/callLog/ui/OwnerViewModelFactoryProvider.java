/*
 * Chooses the factory for a view model scoped to a lazily resolved owner. The owner's default
 * factory is preferred, and the fragment's own default factory is the fallback.
 */
package com.dalnonia.recovery.callLog.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import unnamed.Function0;
import unnamed.Lambda;
import unnamed.Lazy;

public final class OwnerViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;
    public final Lazy lazy;

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory ownerFactory;
        // Reading the lazy may create the owner at this point.
        ViewModelStoreOwner owner = FragmentViewModelLazyKt._access$viewModels$lambda_1(this.lazy);
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            ownerFactory = ((HasDefaultViewModelProviderFactory)owner).getDefaultViewModelProviderFactory();
        } else {
            ownerFactory = null;
        }

        ViewModelProvider.Factory factory;
        // When the owner is the fragment itself, both branches give the fragment's factory; for a
        // bare ViewModelStoreOwner, ownerFactory is null and the fragment's factory is used.
        if (ownerFactory != null) {
            factory = ownerFactory;
        } else {
            factory = this.fragment.getDefaultViewModelProviderFactory();
        }

        return factory;
    }

    public OwnerViewModelFactoryProvider(Fragment fragment, Lazy lazy) {
        super(0);
        this.fragment = fragment;
        this.lazy = lazy;
    }
}
