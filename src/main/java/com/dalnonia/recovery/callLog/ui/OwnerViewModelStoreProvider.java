/*
 * Returns the ViewModelStore of the owner held by the lazy, resolving that owner on first call, so
 * view models live as long as that owner's store.
 */
package com.dalnonia.recovery.callLog.ui;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import unnamed.Function0;
import unnamed.Lambda;
import unnamed.Lazy;

public final class OwnerViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy lazy;

    @Override
    public final ViewModelStore invoke() {
        return FragmentViewModelLazyKt._access$viewModels$lambda_1(this.lazy).getViewModelStore();
    }

    public OwnerViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.lazy = lazy;
    }
}
