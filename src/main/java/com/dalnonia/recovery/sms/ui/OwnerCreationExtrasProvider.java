package com.dalnonia.recovery.sms.ui;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import unnamed.Function0;
import unnamed.LazyValue;
import unnamed.Lambda;

/**
 * Extras from an explicit producer win. Otherwise the owner's defaults are used, and Empty if the
 * owner has none, so the result is never null.
 */
public final class OwnerCreationExtrasProvider extends Lambda implements Function0 {
    public final Function0 $extrasProducer;
    public final LazyValue $lazy;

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

        ViewModelStoreOwner owner = FragmentViewModelLazyKt._access$viewModels$lambda_1($lazy);
        // Owners that are not factory owners get no default extras.
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;

        if (factoryOwner != null) {
            extras = factoryOwner.getDefaultViewModelCreationExtras();
        } else {
            extras = CreationExtras.Empty.INSTANCE;
        }

        return extras;
    }

    public OwnerCreationExtrasProvider(Function0 extrasProducer, LazyValue lazy) {
        super(0);
        $extrasProducer = extrasProducer;
        $lazy = lazy;
    }

}
