package com.dalnonia.recovery.sms.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import unnamed.Function0;
import unnamed.LazyValue;
import unnamed.Lambda;

/**
 * Prefers the owner's own default factory and falls back to this fragment's factory when the owner
 * supplies none.
 */
public final class OwnerViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment $this_viewModels;
    public final LazyValue $lazy;

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelStoreOwner owner = FragmentViewModelLazyKt._access$viewModels$lambda_1($lazy);
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        ViewModelProvider.Factory f;
        if (factoryOwner != null) {
            if ((f = factoryOwner.getDefaultViewModelProviderFactory()) != null) {
                return f;


            }
        }

        // Reached when the owner is not a factory owner or returned null.
        f = this.$this_viewModels.getDefaultViewModelProviderFactory();
        return f;
    }

    public OwnerViewModelFactoryProvider(Fragment fragment, LazyValue lazy) {
        super(0);
        $this_viewModels = fragment;
        $lazy = lazy;
    }

}
