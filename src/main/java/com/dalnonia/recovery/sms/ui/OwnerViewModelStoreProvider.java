package com.dalnonia.recovery.sms.ui;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import unnamed.Function0;
import unnamed.LazyValue;
import unnamed.Lambda;

public final class OwnerViewModelStoreProvider extends Lambda implements Function0 {
    public final LazyValue $lazy;

    @Override
    public final ViewModelStore invoke() {
        // Resolves the owner through the shared lazy, so store, extras and factory all use one
        // owner instance.
        return FragmentViewModelLazyKt._access$viewModels$lambda_1($lazy).getViewModelStore();
    }

    public OwnerViewModelStoreProvider(LazyValue lazy) {
        super(0);
        $lazy = lazy;
    }


}
