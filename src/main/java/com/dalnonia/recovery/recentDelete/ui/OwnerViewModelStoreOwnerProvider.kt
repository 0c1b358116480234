/*
 * Supplies a ViewModelStoreOwner from an untyped producer; the cast throws if the value is not
 * one.
 */
package com.dalnonia.recovery.recentDelete.ui

import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreOwnerProvider(
    private val producer: () -> Any?,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
