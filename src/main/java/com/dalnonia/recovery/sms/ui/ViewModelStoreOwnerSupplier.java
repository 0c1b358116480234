/*
 * Adapts a producer into one that yields a ViewModelStoreOwner by casting its result. The
 * fragment's owner Lazy calls this on its first read.
 */
package com.dalnonia.recovery.sms.ui;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreOwnerSupplier extends Lambda implements Function0 {
    public final Function0 $ownerProducer;

    public ViewModelStoreOwnerSupplier(Function0 ownerProducer) {
        super(0);
        $ownerProducer = ownerProducer;
    }


    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) $ownerProducer.invoke();
    }
}
