/*
 * Supplies CreationExtras for a view model whose owner comes from a Lazy. It tries three sources
 * in order: a non-null result from the optional producer, then the owner's default extras, then
 * CreationExtras.Empty.
 */
package com.dalnonia.recovery.sms.ui;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;

public final class OwnerCreationExtrasProvider extends Lambda implements Function0 {
    public final Function0 $extrasProducer;
    public final Lazy $lazy;

    @Override
    public final CreationExtras invoke() {
        Function0 extrasSupplier = $extrasProducer;
        CreationExtras extras;
        if (extrasSupplier != null) {
            extras = (CreationExtras) extrasSupplier.invoke();
            if (extras != null) {
                return extras;
            }
        }

        // Reading the Lazy resolves the owner on first use. The history fragment passes this same
        // Lazy to the store and factory providers, so all three work from one owner.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) $lazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;

        if (factoryOwner != null) {
            extras = factoryOwner.getDefaultViewModelCreationExtras();
        } else {
            // This is the result for owners that do not implement
            // HasDefaultViewModelProviderFactory, such as a bare ViewModelStoreOwner.
            extras = CreationExtras.Empty.INSTANCE;
        }

        return extras;
    }

    public OwnerCreationExtrasProvider(Function0 extrasProducer, Lazy lazy) {
        super(0);
        $extrasProducer = extrasProducer;
        $lazy = lazy;
    }

}
