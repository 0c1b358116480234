/*
 * Supplies CreationExtras for a view model scoped to a lazily resolved store owner. A non-null
 * result from the optional producer is used first. Otherwise the owner's default extras are used
 * when it has a default factory, and CreationExtras.Empty is used when it does not.
 */
package com.dalnonia.recovery.callLog.ui;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import unnamed.Function0;
import unnamed.Lambda;
import unnamed.Lazy;

public final class OwnerCreationExtrasProvider extends Lambda implements Function0 {
    public final Function0 producer;
    public final Lazy lazy;

    @Override
    public final CreationExtras invoke() {
        Function0 extrasProducer = this.producer;
        CreationExtras extras;
        if (extrasProducer != null) {
            extras = (CreationExtras)extrasProducer.invoke();
            if (extras != null) {
                return extras;
            }
        }

        // Reading the lazy creates the owner on first use; when the same lazy goes to the store
        // and factory providers, all three work with one owner instance.
        ViewModelStoreOwner owner = FragmentViewModelLazyKt._access$viewModels$lambda_1(this.lazy);
        HasDefaultViewModelProviderFactory factory;
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            factory = (HasDefaultViewModelProviderFactory)owner;
        } else {
            factory = null;
        }

        if (factory != null) {
            extras = factory.getDefaultViewModelCreationExtras();
        } else {
            // An owner that does not implement HasDefaultViewModelProviderFactory gets empty
            // extras rather than null.
            extras = CreationExtras.Empty.INSTANCE;
        }

        return extras;
    }

    public OwnerCreationExtrasProvider(Function0 producer, Lazy lazy) {
        super(0);
        this.producer = producer;
        this.lazy = lazy;
    }
}
