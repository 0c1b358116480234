/*
 * Calls a producer and casts its result to ViewModelStoreOwner, so a generic producer can serve as
 * the owner source; a non-owner result fails with ClassCastException.
 */
package com.dalnonia.recovery.callLog.ui;

import androidx.lifecycle.ViewModelStoreOwner;

import unnamed.Function0;
import unnamed.Lambda;

public final class OwnerProvider extends Lambda implements Function0 {
    public final Function0 producer;

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner)this.producer.invoke();
    }

    public OwnerProvider(Function0 producer) {
        super(0);
        this.producer = producer;
    }
}
