/*
 * Chooses the view model factory for an owner held in a Lazy. The owner's own default factory is
 * preferred, and the fragment's default factory is the fallback.
 */
package com.dalnonia.recovery.sms.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;

public final class OwnerViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment $this_viewModels;
    public final Lazy $lazy;

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) $lazy.getValue();
        // The instanceof check yields null for owners without a default factory, which sends
        // control to the fragment fallback below.
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        ViewModelProvider.Factory f;
        if (factoryOwner != null) {
            if ((f = factoryOwner.getDefaultViewModelProviderFactory()) != null) {
                return f;


            }
        }

        // This is also reached when the owner offers a factory but returns null for it.
        f = this.$this_viewModels.getDefaultViewModelProviderFactory();
        return f;
    }

    public OwnerViewModelFactoryProvider(Fragment fragment, Lazy lazy) {
        super(0);
        $this_viewModels = fragment;
        $lazy = lazy;
    }

}
