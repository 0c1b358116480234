/*
 * Forwards to the given producer, so the owner is looked up anew on each call.
 */
package com.dalnonia.recovery.recycleBin.ui

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return this.ownerProducer.invoke()
    }
}
