/*
 * Returns the ViewModelStore of the owner held by the Lazy, resolving that owner on the first
 * call, so the view model is kept in that owner's store.
 */
package com.dalnonia.recovery.sms.ui;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;

public final class OwnerViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy $lazy;

    @Override
    public final ViewModelStore invoke() {
        return ((ViewModelStoreOwner) $lazy.getValue()).getViewModelStore();
    }

    public OwnerViewModelStoreProvider(Lazy lazy) {
        super(0);
        $lazy = lazy;
    }


}
